/*
 * Holds one room's actors and keeps three records of where each unit stands in step: obj_array of
 * actors, the RoomModel's obj_model_array, and each ObjModel's xx and yy. setObj,
 * changeActorPosition and removeObj change them; setRoom clears the party's old places and brings
 * it in at an entry cell. checkEnemyAnnihilated opens the map's doors once the enemy team is dead.
 * Cell lookups go through map, so map must be set before initializeRoomModels and before any
 * placement.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.RoomShapeType;
import com.bravedex.game.Team;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.BasicModel;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.DoorModel;
import com.bravedex.game.actors.devices.ItemActor;
import com.bravedex.game.utils.Coord;

import java.util.Comparator;

/**
 * The scene2d group of one room: its walls, doors, devices and units, drawn back to front, and
 * the grid [x][y] of the units standing on its cells.
 */
public class RoomGroup extends Group implements Constants {
    public MapActor map;
    RoomModel room_model;
    ObjActor[][] obj_array;

    /**
     * Farther cells (higher on screen) first; BOTTOM_OR_TOP puts an actor under or over the rest.
     */
    private static final Comparator<Actor> DRAW_ORDER = new Comparator<Actor>() {
        @Override
        public int compare(Actor a, Actor b) {
            int layer = layer(a) - layer(b);
            return layer != 0 ? layer : Float.compare(b.getY(), a.getY());
        }
    };

    private static int layer(Actor actor) {
        BasicModel model = actor instanceof BasicActor ? ((BasicActor) actor).getModel() : null;
        return model == null ? BOTTOM_OR_TOP.NORMAL.v : model.getBottomOrTopValue();
    }

    /**
     * A saved room; DungeonGroup then sets its map and calls initializeRoomModels.
     */
    public RoomGroup(RoomModel room_model) {
        this.room_model = room_model;
    }

    /**
     * A new room from the seed's room (xx, yy, zz).
     */
    public RoomGroup(RoomShapeType room_shape, int xx, int yy, int zz, DungeonSeed seed) {
        new RoomModel(room_shape, xx, yy, zz, seed, this);
    }

    /**
     * Makes actors for the saved units of the room.
     */
    public void initializeRoomModels(RoomModel room_model) {
        // map must already be set, because each unit's actor is made on map's cell; the grid takes
        // its size from the model's room_size.
        this.room_model = room_model;
        obj_array = new ObjActor[room_model.room_size[0]][room_model.room_size[1]];
        for (int yy = 0; yy < room_model.room_size[1]; yy++) {
            for (int xx = 0; xx < room_model.room_size[0]; xx++) {
                ObjModel obj = room_model.obj_model_array[xx][yy];
                // A room the party has left still names the cells its units stood on.
                if (obj != null && obj.getTeam() == 0 && room_model.player_list == null) room_model.obj_model_array[xx][yy] = null;
                else if (obj != null) setObj(xx, yy, new ObjActor(obj, map.getCellActor(xx, yy)));
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Sorting on every draw keeps the order right as actors change position.
        getChildren().sort(DRAW_ORDER);
        super.draw(batch, parentAlpha);
    }

    /**
     * Places the team at the side it entered by (from_dir), facing to_dir; a party that arrives
     * from another level (AB) or starts the run stands in the middle. Dead members stay out.
     */
    public void setRoom(Team team, DIR from_dir, DIR to_dir) {
        int[] size = room_model.room_size;
        // Units of the party left here on an earlier visit are no longer here.
        for (int yy = 0; yy < size[1]; yy++) {
            for (int xx = 0; xx < size[0]; xx++) {
                ObjModel obj = room_model.obj_model_array[xx][yy];
                if (obj != null && obj.getTeam() == 0) {
                    room_model.obj_model_array[xx][yy] = null;
                    obj_array[xx][yy] = null;
                }
            }
        }
        // The entry cell is one step inside the wall the party came through. In a 9 by 9 room,
        // entering from DR starts at (7, 4) and from UR at (4, 1); any other from_dir, such as AB,
        // gives the centre (4, 4).
        int entry_xx = from_dir == DIR.UL ? 1 : from_dir == DIR.DR ? size[0] - 2 : size[0] / 2;
        int entry_yy = from_dir == DIR.UR ? 1 : from_dir == DIR.DL ? size[1] - 2 : size[1] / 2;
        // Each member takes the free cell nearest the entry at that moment, so the party fills
        // outward from it; once no free cell is left, the rest are not placed.
        for (ObjModel obj : team.getObjs()) {
            if (obj == null || !(obj.getActor() instanceof ObjActor)) continue;
            // State 4 is treated as dead here, as in checkEnemyAnnihilated, and such actors are
            // taken off the stage.
            if (obj.obj_state == 4) {
                obj.getActor().remove();
                continue;
            }
            AreaCellModel cell = findNearestCell(entry_xx, entry_yy, true);
            if (cell == null) break;
            setObj(cell.xx, cell.yy, (ObjActor) obj.getActor());
            obj.setDirection(to_dir);
        }
        // A non-null player_list marks this as the room the party is in, which
        // initializeRoomModels checks.
        room_model.player_list = team;
        Global.dungeon_status.current_room_model = room_model;
        Global.dungeon_status.player_team = team;
    }

    /**
     * The movable cell without a device (and, with no_obj, without a unit) nearest to (xx, yy).
     */
    private AreaCellModel findNearestCell(int xx, int yy, boolean no_obj) {
        // Uses Manhattan distance with a strict < over the whole grid, so on a tie the first cell
        // in the scan (by y, then x) wins; the result is null when no cell qualifies. From (1, 4),
        // cells (1, 3) and (2, 4) both lie at distance 1, and (1, 3) wins because it comes first.
        AreaCellModel nearest = null;
        int nearest_distance = Integer.MAX_VALUE;
        for (int y = 0; y < obj_array[0].length; y++) {
            for (int x = 0; x < obj_array.length; x++) {
                int distance = Math.abs(x - xx) + Math.abs(y - yy);
                if (distance < nearest_distance && map.isMovableAndNoDeviceFloor(x, y) && (!no_obj || obj_array[x][y] == null)) {
                    nearest = map.getCellModel(x, y);
                    nearest_distance = distance;
                }
            }
        }
        return nearest;
    }

    /**
     * True when no enemy of the room is alive; the room's doors then open.
     */
    public boolean checkEnemyAnnihilated() {
        // Null slots and units in state 4 count as gone; any other unit keeps the doors shut.
        for (ObjModel obj : room_model.enemy_list.getObjs()) {
            if (obj != null && obj.obj_state != 4) return false;
        }
        // Opening repeats on every call that finds no enemy. It includes the stair slot when its
        // device is a DoorModel; cells with any other device are left alone.
        for (AreaCellActor door : map.door_list) {
            if (door != null && door.getModel().device_model instanceof DoorModel) {
                ((DoorModel) door.getModel().device_model).opened = true;
                door.getModel().is_blocked = false;
            }
        }
        return true;
    }

    public void removeRoom() {
        remove();
    }

    public void setObjArray(ObjActor[][] obj_array) {
        this.obj_array = obj_array;
    }

    /**
     * Writes all three records of the cell and moves the actor there at once. It does not clear
     * the unit's old cell; changeActorPosition does that first through removeObj. A unit already
     * in this group is not added again.
     */
    public void setObj(int xx, int yy, ObjActor obj_actor) {
        ObjModel obj = obj_actor.getModel();
        obj_array[xx][yy] = obj_actor;
        room_model.obj_model_array[xx][yy] = obj;
        obj.xx = xx;
        obj.yy = yy;
        obj_actor.setPosition(map.toScreenX(xx, yy), map.toScreenY(xx, yy));
        if (obj_actor.getParent() != this) addActor(obj_actor);
    }

    /**
     * Places a new unit (a hired mercenary) next to the selected unit.
     */
    public void setObj(ObjActor obj_actor) {
        setObjToEmptyCellFrom(obj_actor);
    }

    /**
     * Places the unit on the free cell nearest to the selected unit (or to the middle of the
     * room); false when the room is full.
     */
    public boolean setObjToEmptyCellFrom(ObjActor obj_actor) {
        // With nothing selected, a 9 by 9 room starts the search at (4, 4).
        ObjActor from = Global.getSelectedObj();
        AreaCellModel cell = from != null ? findNearestCell(from.getModel().xx, from.getModel().yy, true)
                : findNearestCell(obj_array.length / 2, obj_array[0].length / 2, true);
        if (cell == null) return false;
        setObj(cell.xx, cell.yy, obj_actor);
        return true;
    }

    /**
     * Moves the unit in the room's grid at once; its actor moves on its own.
     */
    public void changeActorPosition(ObjModel obj, int xx, int yy) {
        // Goes through removeObj, so the old cell is freed only if it still holds this unit.
        removeObj(obj);
        obj_array[xx][yy] = (ObjActor) obj.getActor();
        room_model.obj_model_array[xx][yy] = obj;
        obj.xx = xx;
        obj.yy = yy;
    }

    /**
     * Takes the unit off its cell in the room's grid; its actor stays in the room.
     */
    public void removeObj(ObjModel obj) {
        // The cell is cleared only when it still holds this very unit, so stale or negative
        // coordinates clear nothing and cannot wipe out another unit.
        if (obj.xx >= 0 && obj.yy >= 0 && obj.xx < obj_array.length && obj.yy < obj_array[0].length
                && room_model.obj_model_array[obj.xx][obj.yy] == obj) {
            obj_array[obj.xx][obj.yy] = null;
            room_model.obj_model_array[obj.xx][obj.yy] = null;
        }
    }

    public boolean isCellEmpty(int xx, int yy) {
        return map.isMovableAndNoDeviceFloor(xx, yy) && obj_array[xx][yy] == null;
    }

    /**
     * Up to n random empty cells, or null when there is none.
     */
    public Array<AreaCellModel> findEmptyCellsRandomly(int n) {
        // Collects the cells in grid order, then shuffles them. truncate keeps the first n, or all
        // of them when fewer than n are free.
        Array<AreaCellModel> cells = new Array<AreaCellModel>();
        for (int yy = 0; yy < obj_array[0].length; yy++) {
            for (int xx = 0; xx < obj_array.length; xx++) {
                if (isCellEmpty(xx, yy)) cells.add(map.getCellModel(xx, yy));
            }
        }
        if (cells.size == 0) return null;
        cells.shuffle();
        cells.truncate(n);
        return cells;
    }

    /**
     * Drops an item on the cell, or on the nearest cell free of devices.
     */
    public void setItem(int xx, int yy, EquipActor equip_actor, boolean dropped) {
        // Units may stand on the chosen cell; only blocked cells or cells with a device are
        // skipped, so an item never replaces another device. If no cell qualifies, the item is not
        // placed.
        AreaCellModel cell = findNearestCell(xx, yy, false);
        if (cell == null) return;
        AreaCellActor cell_actor = map.getCellActor(cell.xx, cell.yy);
        cell_actor.setDevice(new ItemActor(equip_actor, cell_actor), this);
    }

    public ObjActor getObjActor(int xx, int yy) {
        if (xx < 0 || yy < 0 || xx >= obj_array.length || yy >= obj_array[0].length) return null;
        return obj_array[xx][yy];
    }

    public ObjActor getObjActor(AreaCellModel cell) {
        return cell == null ? null : getObjActor(cell.xx, cell.yy);
    }

    public ObjActor getObjActor(AreaCellActor cell) {
        return cell == null ? null : getObjActor(cell.getModel());
    }

    public ObjActor getNearObjActor(AreaCellActor cell, int dir) {
        // A neighbour off the grid gives null through getObjActor's bounds check.
        Coord near = new Coord(cell.getModel().xx, cell.getModel().yy).getNear(dir);
        return getObjActor(near.x, near.y);
    }

    public AreaCellActor getNearCellActor(AreaCellActor cell, int dir) {
        Coord near = new Coord(cell.getModel().xx, cell.getModel().yy).getNear(dir);
        return map.getCellActor(near.x, near.y);
    }

    public AreaCellActor getCellActor(ObjActor obj_actor) {
        return map.getCellActor(obj_actor.getModel().xx, obj_actor.getModel().yy);
    }

    public AreaCellActor getCellActor(int xx, int yy) {
        return map.getCellActor(xx, yy);
    }

    public AreaCellModel getCellModel(int xx, int yy) {
        return map.getCellModel(xx, yy);
    }

    public Team getEnemyList() {
        return room_model.enemy_list;
    }

    public MapActor getMap() {
        return map;
    }

    public RoomModel getModel() {
        return room_model;
    }
}
