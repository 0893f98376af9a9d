/*
 * Builds and holds the state of a whole dungeon generated from a DungeonSeed. The seeded
 * constructor registers this model and a fresh DungeonStatus in Global and creates the player
 * team. It then builds a RoomGroup and its RoomModel for every non-null seed cell in a grid
 * indexed [xx][yy][zz], arranging each room's walls as it goes. Door changes come only after every
 * room exists, because they look rooms up in dungeonGroup.rooms. Commercial builds then link
 * levels with vertical doors, and every level's boss room doors are marked. The empty constructor
 * leaves fields at their defaults.
 */
package com.bravedex.game.actors.dungeon;

import com.esotericsoftware.kryo.serializers.VersionFieldSerializer;
import com.bravedex.game.AreaComputer;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.Team;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.tables.Slot;

public class DungeonModel implements Constants {

    /**
     * Mutable state of a running dungeon: the state machine, the teams, the current selection and
     * clicked cells, and the current room's coordinates, which start at -1.
     */
    public static class DungeonStatus {
        public GFSM state_machine;
        public Team[] team_lists;
        public Team player_team;
        public AreaComputer area_computer;
        public boolean enable_click = true;

        public Slot selected_slot;
        public int clicked_xx, clicked_yy;
        public int selected_xx, selected_yy;
        public ObjModel selected_model = null;
        public RoomModel current_room_model;

        public int room_xxx = -1, room_yyy = -1, room_zzz = -1;
        DIR from_dir = DIR.DL, to_dir = DIR.DL;

        /**
         * Removes the player team's objects from the current room's object grid. Objects with a
         * negative xx or yy are skipped, and nothing happens if the room, the team or its object
         * list is null.
         */
        public void removePlayerModelsFromRoom() {
            if (current_room_model != null && player_team != null && player_team.getObjs() != null) {
                for (ObjModel obj : player_team.getObjs()) {
                    if (obj != null && obj.xx >= 0 && obj.yy >= 0) {
                        current_room_model.obj_model_array[obj.xx][obj.yy] = null;
                    }
                }
            }
        }
    }


    /**
     * Room counts along x, y and z. Both room grids are sized dungeon_size[0] by dungeon_size[1]
     * by dungeon_size[2].
     */
    public int[] dungeon_size;
    /**
     * Row zz holds the xx and yy of level zz's initial or final room, and boss_room uses the same
     * layout.
     */
    int[][] initial_room, final_room;
    int[] final_boss_room;
    public RoomModel[][][] room_models;
    int[][] boss_room;

    public ItemPool item_pool;
    public ItemPool magic_equip_pool;
    public ItemPool equip_pool;
    public ItemPool scroll_pool;
    public ItemPool ability_pool;

    public ObjPool recruit_pool;

    public DungeonStatus dungeon_status;
    /**
     * Kryo's VersionFieldSerializer reads this field only from data at or above the tagged
     * version. Older data therefore keeps the NORMAL_MODE default.
     */
    @VersionFieldSerializer.Since(204400)
    public GAME_MODE game_mode = GAME_MODE.NORMAL_MODE;
    public boolean easy_mode = false;



    public DungeonModel() {
    }

    public DungeonModel(DungeonSeed dungeonSeed, DungeonGroup dungeonGroup) {
        this.game_mode = dungeonSeed.game_mode;
        initialize(dungeonSeed, dungeonGroup);
        // easy_mode is stored after initialize, but initialize has already passed the seed's flag
        // to the player team.
        easy_mode = dungeonSeed.easy_mode;
    }

    private void initialize(DungeonSeed dungeonSeed, DungeonGroup dungeonGroup) {
        //Before starting anything, sets current dungeon model.
        Global.current_dungeon_model = this;

        // The status is stored both here and in Global, so code reading Global sees this dungeon's
        // status.
        Global.dungeon_status = this.dungeon_status = new DungeonStatus();
        dungeon_status.area_computer = new AreaComputer();
        boss_room = dungeonSeed.boss_room;
        final_room = dungeonSeed.final_room;
        initial_room = dungeonSeed.initial_room;
        final_boss_room = dungeonSeed.final_boss_room;
        dungeon_status.state_machine = new GFSM(true);
        Global.setSelectedObj(null);
        // Two team slots are created, but only index 0, the player team, is filled here.
        dungeon_status.team_lists = new Team[2];
        dungeon_status.team_lists[0] = new Team(dungeonSeed.char_name_list, true, dungeonSeed.initial_items, dungeonSeed.easy_mode, dungeonSeed.initial_hire_point);
        Global.setPlayerTeam(dungeon_status.team_lists[0]);

        //Making room array and creates them
        dungeon_size = dungeonSeed.dungeon_size;
        // The group's room grid and room_models have the same shape. Cells the seed leaves null
        // stay null in both.
        dungeonGroup.rooms = new RoomGroup[dungeon_size[0]][dungeon_size[1]][dungeon_size[2]];
        room_models =  new RoomModel[dungeon_size[0]][dungeon_size[1]][dungeon_size[2]];

        //Weapons pools
        item_pool = dungeonSeed.item_pool;
        equip_pool = dungeonSeed.equip_pool;
        magic_equip_pool = dungeonSeed.magic_equip_pool;
        scroll_pool = dungeonSeed.scroll_pool;

        // Obj pool for hiring
        recruit_pool = dungeonSeed.recruit_pool;
        ability_pool = dungeonSeed.ability_pool;

        //creates each room
        for (int zz = 0; zz < dungeon_size[2]; zz++) {
            for (int yy = 0; yy < dungeon_size[1]; yy++) {
                for (int xx = 0; xx < dungeon_size[0]; xx++) {
                    if (dungeonSeed.room_array[xx][yy][zz] != null) {
                        // Each RoomGroup creates its own model, which room_models then shares.
                        dungeonGroup.rooms[xx][yy][zz] = new RoomGroup(dungeonSeed.room_array[xx][yy][zz].room_shape_type, xx, yy, zz, dungeonSeed);
                        room_models[xx][yy][zz] = dungeonGroup.rooms[xx][yy][zz].getModel();
                        dungeonGroup.rooms[xx][yy][zz].getMap().arrangeWalls(dungeonGroup.rooms[xx][yy][zz]);
                    }
                }
            }
        }
        //creates each's door
        if (Global.prod_type == Global.PROD_TYPE.COMMERCIAL) {
            // Every level zz except the last gets a door in its final room leading to level zz+1's
            // initial room, so that final room must exist. With 3 levels, doors go from 0 to 1 and
            // from 1 to 2.
            for (int zz = 0; zz < dungeon_size[2] - 1; zz++)
                dungeonGroup.rooms[final_room[zz][0]][final_room[zz][1]][zz].map.makeVerticalDoor(initial_room[zz + 1][0], initial_room[zz + 1][1], zz + 1, dungeonGroup.rooms[final_room[zz][0]][final_room[zz][1]][zz]);
        }

        //makes boss room door
        for (int zz = 0; zz < dungeon_size[2]; zz++)
            setBossRoomDoor(dungeonGroup.rooms, boss_room[zz][0], boss_room[zz][1], zz);
    }

    /**
     * Returns the room one step away on the same level, or null when the step leaves the xx/yy
     * grid or no room is there. DL adds 1 to yy, DR adds 1 to xx, UL subtracts 1 from xx and UR
     * subtracts 1 from yy. Any other direction returns the room at xx, yy itself. For example, UL
     * from xx 0 gives -1, so the result is null.
     */
    public RoomGroup getAdjacentRoom(RoomGroup[][][] rooms, int xx, int yy, int zz, DIR to_direction) {
        int to_xx = xx, to_yy = yy;
        switch(to_direction) {
            case DL:
                to_yy += 1;
                break;
            case DR:
                to_xx += 1;
                break;
            case UL:
                to_xx -= 1;
                break;
            case UR:
                to_yy -= 1;
                break;
            default:
        }
        if (to_xx < 0 || to_xx >= dungeon_size[0] || to_yy < 0 || to_yy >= dungeon_size[1]) return null;
        return rooms[to_xx][to_yy][zz];
    }

    /**
     * Marks every door of the boss room, and each neighbour's door on the facing side, as a boss
     * door. The code treats (jj + 2) % 4 as the side opposite jj, so 0 pairs with 2 and 1 pairs
     * with 3. Neighbours are checked even when the boss room itself is null.
     */
    public void setBossRoomDoor(RoomGroup[][][] rooms, int xx, int yy, int zz) {
        if (rooms[xx][yy][zz] != null) {
            for (int ii = 0; ii < 4; ++ii) {
                if ((rooms[xx][yy][zz].map.getDoor(ii) != null))
                    rooms[xx][yy][zz].map.getDoor(ii).getModel().setBossDoor();
            }
        }
        for (int jj = 0; jj < 4; ++jj) {
            DIR to_direction = DIR.toDIR(jj);
            RoomGroup room_group = getAdjacentRoom(rooms, xx, yy, zz, to_direction);
            if (room_group != null) {
                int opposite = (jj + 2) % 4;
                if ((room_group.map.getDoor(opposite) != null))
                    room_group.map.getDoor(opposite).getModel().setBossDoor();
            }

        }

    }
}
