/*
 * Builds and draws one room's cell grid. A new room's constructor makes the wall and floor cells,
 * then a MapModel, then the devices that the seed's array asks for. A saved room's constructor
 * sets only the size and origin, so initializeAreaCellArray must run before any cell lookup.
 * setMapOrigin fixes where cell (0, 0) lands, and the toScreen and toMap methods convert between
 * cells and screen points from it. makeDoor, makeVerticalDoor and arrangeWalls then shape the
 * walls, and the is-floor queries guard where units may go.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.RoomShapeType;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.AbilityMasterActor;
import com.bravedex.game.actors.devices.AngelActor;
import com.bravedex.game.actors.devices.BossTeleportActor;
import com.bravedex.game.actors.devices.ChestActor;
import com.bravedex.game.actors.devices.DeviceActor;
import com.bravedex.game.actors.devices.DoorActor;
import com.bravedex.game.actors.devices.FlameTrapButtonActor;
import com.bravedex.game.actors.devices.GoldActor;
import com.bravedex.game.actors.devices.ItemActor;
import com.bravedex.game.actors.devices.ItemShrineActor;
import com.bravedex.game.actors.devices.JanusShrineActor;
import com.bravedex.game.actors.devices.MercShopActor;
import com.bravedex.game.actors.devices.ShopActor;
import com.bravedex.game.actors.devices.ShrineActor;
import com.bravedex.game.actors.devices.SpikeTrapActor;
import com.bravedex.game.utils.Randomizer;

/**
 * The isometric map of one room: a grid of cells [x][y] whose border is wall, with doors in the
 * middle of the walls. DR is x+1 and DL is y+1, so x runs down-right on screen and y down-left.
 * The map draws the floor tiles; walls, doors and devices are drawn by their actors in the room.
 */
public class MapActor extends Actor implements Constants {
    /**
     * Tiles are diamonds twice as wide as tall, so one step in x moves a cell 32 px right and 16
     * px down.
     */
    static final int TILE_WIDTH = 64, TILE_HEIGHT = 32;

    /**
     * Indexed [xx][yy]. A saved map leaves null where its model has no cell, and the lookups and
     * draw here check for that.
     */
    public AreaCellActor[][] area_cell_array;
    /**
     * Indexed by DIR.v: the four wall doors, then the stair to the next level at AB.
     */
    public AreaCellActor[] door_list = new AreaCellActor[6];
    MapModel map_model;
    Floor ground;
    int[] map_size;
    /**
     * Screen point of cell (0, 0), set by setMapOrigin.
     */
    float origin_x, origin_y;

    /**
     * A saved room's map; initializeAreaCellArray then rebuilds its cells.
     */
    public MapActor(MapModel map_model, RoomGroup room_group) {
        this.map_model = map_model;
        setMapOrigin(map_model.map_size);
    }

    /**
     * A new room's map, with the devices the seed's array asks for.
     */
    public MapActor(RoomShapeType room_shape, RoomGroup room_group, int[] room_size, OBJ[][] array, ItemPool item_pool,
                    ItemPool equip_pool, ItemPool scroll_pool, ItemPool magic_equip_pool, ObjPool monster_pool,
                    int dungeon_level, boolean easy_mode) {
        room_group.map = this;
        setMapOrigin(room_size);
        ground = Assets.floor_map.get(room_shape.floor);
        Floor wall = Assets.floor_map.get(room_shape.wall);
        area_cell_array = new AreaCellActor[room_size[0]][room_size[1]];
        for (int yy = 0; yy < room_size[1]; yy++) {
            for (int xx = 0; xx < room_size[0]; xx++) {
                // Every cell of the outer ring gets the theme's wall floor and every other cell
                // gets the ground floor; makeDoor later cuts doors into this ring.
                boolean border = xx == 0 || yy == 0 || xx == room_size[0] - 1 || yy == room_size[1] - 1;
                area_cell_array[xx][yy] = new AreaCellActor(xx, yy, border ? wall : ground, room_group);
            }
        }
        map_model = new MapModel(room_shape, room_size, TILE_WIDTH, this);

        for (int yy = 0; yy < room_size[1]; yy++) {
            for (int xx = 0; xx < room_size[0]; xx++) {
                AreaCellActor cell = area_cell_array[xx][yy];
                DeviceActor device = null;
                switch (array[xx][yy]) {
                    case ANGEL: device = new AngelActor(cell); break;
                    // Either shrine kind, half the time each.
                    case SHRINE: device = Randomizer.hitInRatio(.5f) ? new ShrineActor(cell) : new JanusShrineActor(cell); break;
                    case ITEM: device = new ChestActor(cell, item_pool.getItem(dungeon_level)); break;
                    case WEAPON:
                        // Three chests in ten draw from the magic equipment pool, the rest from
                        // the plain one.
                        device = new ChestActor(cell, (Randomizer.hitInRatio(.3f) ? magic_equip_pool : equip_pool).getItem(dungeon_level));
                        break;
                    case SCROLL: device = new ItemActor(new EquipActor(scroll_pool.getItem(dungeon_level)), cell); break;
                    // Gold grows with depth: on level 3 a pile holds 15 plus nextInt(10), so 15 to
                    // 24.
                    case GOLD: device = new GoldActor(5 * dungeon_level + Randomizer.nextInt(10), cell); break;
                    case SPIKE_TRAP: device = new SpikeTrapActor(cell); break;
                    case FLAME_TRAP_BUTTON: device = new FlameTrapButtonActor(cell); break;
                    case SHOP: device = new ShopActor(cell, dungeon_level); break;
                    case MERC_SHOP: device = new MercShopActor(cell, dungeon_level, easy_mode); break;
                    case ABILITY_MASTER: device = new AbilityMasterActor(cell, dungeon_level); break;
                    case ITEM_SHRINE: device = new ItemShrineActor(dungeon_level, 3, magic_equip_pool, monster_pool, cell); break;
                    case BOSS_TELEPORT: device = new BossTeleportActor(cell); break;
                    default: break;
                }
                // Cells without a device keep their default blocking. A device that is not
                // passable blocks its cell, which isMovableFloor and the room's empty-cell
                // searches then skip.
                if (device != null) {
                    cell.setDevice(device, room_group);
                    cell.getModel().is_blocked = !device.getModel().passable;
                }
            }
        }
    }

    /**
     * Puts the room's middle cell at the middle of the 1280x960 dungeon.
     */
    private void setMapOrigin(int[] size) {
        map_size = size;
        // The room's centre in cell units; the origin is shifted so that this centre lands on
        // (640, 480). For a 9 by 9 room cx = cy = 4, giving an origin of (640, 608) and
        // toScreenY(4, 4) = 608 - 8 * 16 = 480. For 8 by 10, origin_x = 640 + 32 = 672.
        float cx = (size[0] - 1) * 0.5f, cy = (size[1] - 1) * 0.5f;
        origin_x = 640 + (cy - cx) * TILE_WIDTH * 0.5f;
        origin_y = 480 + (cx + cy) * TILE_HEIGHT * 0.5f;
    }

    /**
     * Reads map_size from the saved-room constructor, so that constructor must come first. Each
     * cell actor rebuilds its own device. ground ends as the floor of the last FLOOR cell in the
     * scan, and draw uses it for every tile. Door actors are found again from the saved door
     * cells' coordinates.
     */
    public void initializeAreaCellArray(MapModel map_model, RoomGroup room_group) {
        area_cell_array = new AreaCellActor[map_size[0]][map_size[1]];
        for (int yy = 0; yy < map_size[1]; yy++) {
            for (int xx = 0; xx < map_size[0]; xx++) {
                AreaCellModel cell = map_model.area_cell_models[xx][yy];
                if (cell == null) continue;
                area_cell_array[xx][yy] = new AreaCellActor(cell, room_group);
                area_cell_array[xx][yy].makeDeviceFromModel(room_group);
                if (cell.floor.floor_type == Floor.FloorType.FLOOR) ground = cell.floor;
            }
        }
        for (int i = 0; i < door_list.length; i++) {
            AreaCellModel door = map_model.door_list[i];
            if (door != null) door_list[i] = area_cell_array[door.xx][door.yy];
        }
    }

    /**
     * Turns each wall and door to the side of the room it stands on; the near walls (DL and DR
     * sides) are see-through so they hide nothing.
     */
    public void arrangeWalls(RoomGroup room_group) {
        for (int yy = 0; yy < map_size[1]; yy++) {
            for (int xx = 0; xx < map_size[0]; xx++) {
                AreaCellModel cell = getCellModel(xx, yy);
                if (cell == null || cell.floor.floor_type == Floor.FloorType.FLOOR) continue;
                // Corners go with the x sides: (0, 0) and (0, last) face UL, and both corners in
                // the last column face DR. Only the remaining wall cells are sorted by y.
                DIR side = xx == 0 ? DIR.UL : xx == map_size[0] - 1 ? DIR.DR : yy == 0 ? DIR.UR : DIR.DL;
                cell.wall_direction = side;
                cell.transparent = side == DIR.DL || side == DIR.DR;
                if (cell.floor.floor_type == Floor.FloorType.WALL) {
                    // Only plain walls get a random frame of their wall animation; other non-floor
                    // cells keep their wall_index as it is.
                    cell.wall_index = Randomizer.nextInt(cell.floor.wall_animation.size());
                }
            }
        }
    }

    /**
     * A door in the middle of the dir wall to the room (xx, yy) of this level. It stays closed
     * until the room has no enemy left.
     */
    public void makeDoor(DIR dir, int xx, int yy, RoomGroup room_group, RoomSeed room_seed) {
        // Picks the middle of the chosen side. In a 9-wide room a UL door sits at (0, 4) and a DR
        // door at (8, 4). On an 8-wide side, integer division gives index 4 of 0 to 7, one past
        // the centre.
        int x = dir == DIR.UL ? 0 : dir == DIR.DR ? map_size[0] - 1 : map_size[0] / 2;
        int y = dir == DIR.UR ? 0 : dir == DIR.DL ? map_size[1] - 1 : map_size[1] / 2;
        AreaCellActor cell = area_cell_array[x][y];
        cell.getModel().floor = Assets.floor_map.get(room_seed.room_shape_type.door);
        cell.getModel().wall_direction = dir;
        cell.getModel().wall_index = Floor.DOOR_TYPE.NORMAL.v;
        // Stays blocked until checkEnemyAnnihilated clears it for every door in door_list.
        cell.getModel().is_blocked = true;
        cell.setDevice(new DoorActor(cell, xx, yy, room_group.getModel().zzz), room_group);
        door_list[dir.v] = cell;
    }

    /**
     * A stair in the middle of the room down to the room (to_xx, to_yy, to_zz).
     */
    public void makeVerticalDoor(int to_xx, int to_yy, int to_zz, RoomGroup room_group) {
        // Unlike makeDoor, this uses the centre floor cell, keeps that cell's floor, and passes
        // the updated door_list to the model at once.
        AreaCellActor cell = area_cell_array[map_size[0] / 2][map_size[1] / 2];
        DoorActor stair = new DoorActor(cell, to_xx, to_yy, to_zz);
        stair.getModel().sprites = Assets.non_obj_sprites_map.get("stair");
        cell.setDevice(stair, room_group);
        cell.getModel().is_blocked = true;
        door_list[DIR.AB.v] = cell;
        map_model.setDoorModels(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws the one ground region under every cell that is not a plain wall, including door
        // and device cells. Each tile is offset by half a tile so it is centred on its cell
        // actor's position.
        for (AreaCellActor[] column : area_cell_array) {
            for (AreaCellActor cell : column) {
                if (cell != null && cell.getModel().floor.floor_type != Floor.FloorType.WALL) {
                    batch.draw(ground.region, cell.getX() - TILE_WIDTH * 0.5f, cell.getY() - TILE_HEIGHT * 0.5f);
                }
            }
        }
    }

    public float toScreenX(int xx, int yy) {
        return origin_x + (xx - yy) * TILE_WIDTH * 0.5f;
    }

    public float toScreenY(int xx, int yy) {
        return origin_y - (xx + yy) * TILE_HEIGHT * 0.5f;
    }

    /**
     * The cell under a screen point; a point off the map gives the nearest edge cell.
     */
    public int toMapXX(float x, float y) {
        // a is xx - yy and b is xx + yy in half-tile units, so (a + b) / 2 recovers xx, and adding
        // 0.5 before floor rounds to the nearest cell. For the centre of cell (2, 3), a = -1 and b
        // = 5, giving floor(2.5) = 2; toMapYY gives floor(3.5) = 3.
        float a = (x - origin_x) / (TILE_WIDTH * 0.5f), b = (origin_y - y) / (TILE_HEIGHT * 0.5f);
        return MathUtils.clamp(MathUtils.floor((a + b) * 0.5f + 0.5f), 0, map_size[0] - 1);
    }

    public int toMapYY(float x, float y) {
        float a = (x - origin_x) / (TILE_WIDTH * 0.5f), b = (origin_y - y) / (TILE_HEIGHT * 0.5f);
        return MathUtils.clamp(MathUtils.floor((b - a) * 0.5f + 0.5f), 0, map_size[1] - 1);
    }

    public AreaCellActor getCellActor(int xx, int yy) {
        // Out-of-range coordinates give null rather than an exception, so neighbour lookups can
        // step off the grid.
        if (xx < 0 || yy < 0 || xx >= map_size[0] || yy >= map_size[1]) return null;
        return area_cell_array[xx][yy];
    }

    public AreaCellModel getCellModel(int xx, int yy) {
        AreaCellActor cell = getCellActor(xx, yy);
        return cell == null ? null : cell.getModel();
    }

    public AreaCellModel getCellModel(ObjModel obj_model) {
        return getCellModel(obj_model.xx, obj_model.yy);
    }

    public AreaCellActor getDoor(int dir_v) {
        return door_list[dir_v];
    }

    public MapModel getModel() {
        return map_model;
    }

    /**
     * False off the map and on walls.
     */
    public boolean isInFloor(int xx, int yy) {
        AreaCellModel cell = getCellModel(xx, yy);
        return cell != null && cell.floor.floor_type != Floor.FloorType.WALL;
    }

    public boolean isMovableFloor(int xx, int yy) {
        // isInFloor runs first, so getCellModel is never null here.
        return isInFloor(xx, yy) && !getCellModel(xx, yy).is_blocked;
    }

    public boolean isMovableAndNoDeviceFloor(int xx, int yy) {
        // Units standing on the cell are not checked here; RoomGroup adds that test where it needs
        // it.
        return isMovableFloor(xx, yy) && getCellModel(xx, yy).device_model == null;
    }
}
