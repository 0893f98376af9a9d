/*
 * Turns the selected action into three lists of cells that one overlay actor draws above the map.
 * area holds where the action may be aimed, target_path the route of a move, and target_list the
 * cells it hits, which callers set through setTargetList. computeArea fills area and, for the move
 * ability, came_from, a breadth-first tree rooted at the caster. computeTarget reads that tree, so
 * it gives a move path only after computeArea has run for the same caster. The overlay reads the
 * lists every frame, so changing a list changes the picture without another showOverlay call.
 */
package com.bravedex.game;

import java.util.HashMap;
import java.util.LinkedList;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.MapActor;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.utils.Coord;

/**
 * Works out, in the current room, where the selected action reaches and what it hits, on the
 * rules DrawRangeTable draws. The move ability's area is every empty cell a walk of at most its
 * range reaches, stepping DL, DR, UR or UL over movable floor and through allies; an ability's area
 * is the diamond (targeting_type 0) or the two axes (1) between targeting_min_range and its range,
 * the caster's own cell only with self_targeting, and only empty cells for one that lands the caster
 * there; the splash is a diamond (splash_type 0) between
 * splash_min_range and the splash range round the target, or a line of that many cells from it
 * outward (1 and 2). An overlay above the map shows the area blue, the path yellow and the
 * targets red.
 */
public class AreaComputer {
    /**
     * Alpha under 1 keeps the floor visible through the tiles; the path and target colors are
     * drawn over the area, in that order.
     */
    private static final Color AREA_COLOR = new Color(0.2f, 0.4f, 1f, 0.4f);
    private static final Color PATH_COLOR = new Color(1f, 1f, 0.2f, 0.5f);
    private static final Color TARGET_COLOR = new Color(1f, 0.2f, 0.2f, 0.5f);

    /**
     * Where the action may be aimed, drawn blue; isInArea searches it cell by cell.
     */
    private transient LinkedList<AreaCellModel> area = new LinkedList<AreaCellModel>();
    /**
     * Holds whatever list setTargetList last passed in, not a copy, so clearTargetList empties the
     * caller's list too.
     */
    private transient LinkedList<AreaCellModel> target_list = new LinkedList<AreaCellModel>();
    /**
     * The move path, destination first, built by computeTarget and drawn yellow over the area.
     */
    private transient LinkedList<AreaCellModel> target_path = new LinkedList<AreaCellModel>();
    /**
     * Each cell the last move area reached, with the cell it was reached from.
     */
    private transient HashMap<AreaCellModel, AreaCellModel> came_from = new HashMap<AreaCellModel, AreaCellModel>();
    /**
     * The last cell passed to computeTarget, null after clearTargetList.
     */
    private transient AreaCellModel target_center;
    /**
     * Built on the first showOverlay and reused; each showOverlay places it again.
     */
    private transient Actor overlay;

    /**
     * came_from stays, so a path can still be traced from the last move area.
     */
    public void clearArea() {
        area.clear();
    }

    /**
     * Also clears the area, so the overlay stays attached but draws nothing until the next
     * computeArea.
     */
    public void clearTargetList() {
        area.clear();
        target_list.clear();
        target_path.clear();
        came_from.clear();
        target_center = null;
    }

    /**
     * Fills the area of container used by caster and shows it.
     */
    public void computeArea(AbilityContainer container, ObjModel caster) {
        // Both are emptied first so cells of the previous action do not carry over.
        area.clear();
        came_from.clear();
        MapActor map = Global.current_dungeon_group.getCurrentMap();
        AreaCellModel start = map.getCellModel(caster.xx, caster.yy);
        // A caster off the map gets an empty area and no overlay.
        if (start == null) return;
        // The move ability is known by identity: it must be the very container held in
        // caster.move_ability.
        if (container == caster.move_ability) {
            RoomGroup room = Global.current_dungeon_group.getCurrentRoom();
            // frontier holds the cells first reached at the current step; the start maps to null,
            // which marks the root where computeTarget stops tracing.
            LinkedList<AreaCellModel> frontier = new LinkedList<AreaCellModel>();
            frontier.add(start);
            came_from.put(start, null);
            // One pass per step, so with a range of 3 the walk reaches cells at most 3 steps out;
            // a range of 0 leaves the area empty.
            for (int step = 0; step < container.getMaxRange(); step++) {
                LinkedList<AreaCellModel> next = new LinkedList<AreaCellModel>();
                for (AreaCellModel cell : frontier) {
                    for (int dir = 0; dir < 4; dir++) {
                        Coord next_coord = new Coord(cell.xx, cell.yy).getNear(dir);
                        AreaCellModel near = map.getCellModel(next_coord.x, next_coord.y);
                        // A cell already in came_from keeps the first, shortest route that reached
                        // it.
                        if (near != null && !came_from.containsKey(near) && isPassable(map, room, near, caster)) {
                            came_from.put(near, cell);
                            next.add(near);
                            // An ally's cell carries the walk on through next but is no place to
                            // stop, so it stays out of the area.
                            if (room.getObjActor(near.xx, near.yy) == null) area.add(near);
                        }
                    }
                }
                frontier = next;
            }
        } else if (container.action instanceof Ability) {
            Ability ability = (Ability) container.action;
            int range = container.getMaxRange();
            // Scans the square round the caster and keeps the Manhattan diamond; with range 2 and
            // targeting_type 1, (1, 1) is dropped for being off both axes and (0, 2) is kept.
            for (int x = -range; x <= range; x++) {
                for (int y = -range; y <= range; y++) {
                    int distance = Math.abs(x) + Math.abs(y);
                    if (distance <= range && (ability.targeting_type != 1 || x == 0 || y == 0) &&
                            (distance == 0 ? ability.self_targeting : distance >= ability.targeting_min_range) &&
                            (!ability.lands_on_target || Global.getCurrentRoom().isCellEmpty(caster.xx + x, caster.yy + y))) {
                        // addCell drops cells off the map or off the floor, so walls clip the
                        // diamond.
                        addCell(area, map, caster.xx + x, caster.yy + y);
                    }
                }
            }
        } else {
            // Any other action is aimed at the caster's own cell only.
            area.add(start);
        }
        showOverlay();
    }

    /**
     * The cells container hits when aimed at cell, the aimed cell first (a line runs outward from
     * it). For the move ability this is the destination, and the path to it is set, destination
     * first, without the mover's own cell.
     */
    public LinkedList<AreaCellModel> computeTarget(AbilityContainer container, AreaCellModel cell, ObjModel caster) {
        LinkedList<AreaCellModel> targets = new LinkedList<AreaCellModel>();
        // Set even for a null cell, so getTargetCenter always reports the last aim.
        target_center = cell;
        // Cleared on every call, so only a move aim shows a path.
        target_path.clear();
        // A null cell returns an empty list, skipping the one-cell fallback below.
        if (cell == null) return targets;
        MapActor map = Global.current_dungeon_group.getCurrentMap();
        if (container == caster.move_ability) {
            // Follows came_from back to the root, whose value is null; a cell the last move area
            // never reached also gives null, so its path is empty. With the start S reaching A and
            // then B, aiming at B gives [B, A].
            for (AreaCellModel step = cell; came_from.get(step) != null; step = came_from.get(step)) {
                target_path.add(step);
            }
        } else if (container.action instanceof Ability) {
            Ability ability = (Ability) container.action;
            // The splash range at the container's level.
            int range = ability.getSplashRange(container.getLevel());
            if (ability.splash_type == 1 || ability.splash_type == 2) {
                // The caster's direction toward the cell, as a one-cell map step such as (1, 0)
                // for DR.
                Vector2 step = caster.getDirectionTo(cell).toMapVector();
                // At least one cell, so a splash range of 0 still hits the aimed cell. With range
                // 3, step (1, 0) and the aimed cell (5, 5), the line is (5, 5), (6, 5), (7, 5); a
                // cell off the floor is skipped and the line goes on past it.
                for (int i = 0; i < Math.max(1, range); i++) {
                    addCell(targets, map, cell.xx + i * (int) step.x, cell.yy + i * (int) step.y);
                }
            } else {
                // Ring by ring from splash_min_range outward; ring 0 is the aimed cell itself,
                // added without the floor check, and ring d gives 4d cells, so range 1 from 0
                // gives five cells.
                for (int distance = ability.splash_min_range; distance <= range; distance++) {
                    if (distance == 0) targets.add(cell);
                    // One cell on each side of the ring per i, so each cell at that distance once.
                    for (int i = 0; i < distance; i++) {
                        addCell(targets, map, cell.xx + distance - i, cell.yy + i);
                        addCell(targets, map, cell.xx - i, cell.yy + distance - i);
                        addCell(targets, map, cell.xx - distance + i, cell.yy - i);
                        addCell(targets, map, cell.xx + i, cell.yy - distance + i);
                    }
                }
            }
        }
        // Move aims, other actions and splashes that fell wholly off the floor all come back as
        // the aimed cell alone.
        if (targets.isEmpty()) targets.add(cell);
        return targets;
    }

    public AreaCellModel getTargetCenter() {
        return target_center;
    }

    public LinkedList<AreaCellModel> getTargetList() {
        return target_list;
    }

    public LinkedList<AreaCellModel> getTargetPath() {
        return target_path;
    }

    public boolean isInArea(int xx, int yy) {
        // Compares coordinates, not identity.
        for (AreaCellModel cell : area) {
            if (cell.xx == xx && cell.yy == yy) return true;
        }
        return false;
    }

    public void setTargetList(LinkedList<AreaCellModel> target_list) {
        // Keeps the reference rather than a copy.
        this.target_list = target_list;
    }

    private static void addCell(LinkedList<AreaCellModel> list, MapActor map, int xx, int yy) {
        AreaCellModel cell = map.getCellModel(xx, yy);
        // getCellModel gives null off the map; isInFloor further drops cells that are not floor.
        if (cell != null && map.isInFloor(xx, yy)) list.add(cell);
    }

    /**
     * Movable floor (a door blocks its cell while it is shut), with no device that bars the way
     * and no unit of another team.
     */
    private static boolean isPassable(MapActor map, RoomGroup room, AreaCellModel cell, ObjModel mover) {
        if (!map.isMovableFloor(cell.xx, cell.yy)) return false;
        if (cell.device_model != null && !cell.device_model.passable) return false;
        ObjActor obj = room.getObjActor(cell.xx, cell.yy);
        // Teams are compared by reference; a unit of the mover's own team lets the walk pass
        // through.
        return obj == null || obj.getModel().getTeam() == mover.getTeam();
    }

    /**
     * Puts the overlay just above the current map, under the room's actors.
     */
    private void showOverlay() {
        DungeonGroup group = Global.current_dungeon_group;
        // Created once; its draw reads the fields each frame, so the lists it shows are always the
        // current ones.
        if (overlay == null) {
            overlay = new Actor() {
                @Override
                public void draw(Batch batch, float parentAlpha) {
                    drawCells(batch, area, AREA_COLOR);
                    drawCells(batch, target_path, PATH_COLOR);
                    drawCells(batch, target_list, TARGET_COLOR);
                    // The batch color is reset so that later draws are not tinted.
                    batch.setColor(Color.WHITE);
                }
            };
        }
        overlay.remove();
        // Placed against whichever map is current now, so the overlay follows a change of room.
        group.addActorAfter(group.getCurrentMap(), overlay);
    }

    private void drawCells(Batch batch, LinkedList<AreaCellModel> cells, Color color) {
        MapActor map = Global.current_dungeon_group.getCurrentMap();
        // Looked up in the sprite map on every draw.
        TextureRegion tile = Assets.texture_region_sprites_map.get("area_tile").region;
        batch.setColor(color);
        for (AreaCellModel cell : cells) {
            // Cells with no actor on the map are skipped.
            if (cell == null || map.getCellActor(cell.xx, cell.yy) == null) continue;
            // The tile is centred on the cell's screen point and raised by the cell actor's Z.
            batch.draw(tile, map.toScreenX(cell.xx, cell.yy) - tile.getRegionWidth() * 0.5f,
                    map.toScreenY(cell.xx, cell.yy) + map.getCellActor(cell.xx, cell.yy).getZ() - tile.getRegionHeight() * 0.5f);
        }
    }
}
