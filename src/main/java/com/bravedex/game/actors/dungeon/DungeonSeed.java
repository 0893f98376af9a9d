/*
 * Lays out a whole run as soon as it is constructed. It fills the item, equipment, scroll,
 * ability, recruit, monster and boss pools, then calls makeLevel once per level. makeLevel carves
 * a depth-first maze over a SIZE x SIZE grid, places the start, stair, boss and (on the last
 * level) last boss rooms, spreads the special rooms over the rest and turns every cell into a
 * RoomSeed. The chosen coordinates are kept in initial_room, final_room, boss_room and
 * final_boss_room.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.utils.Array;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.RoomShapeType;
import com.bravedex.game.utils.Coord;
import com.bravedex.game.utils.Randomizer;

/**
 * A new run: LEVELS levels of SIZE x SIZE rooms, each level a maze of rooms linked by doors.
 * A level starts in its initial room; its deepest room holds the stair to the next level (the
 * final room) and is reached only through the boss room. The last level's final room holds the
 * teleport to the last boss, whose room stands apart.
 */
public class DungeonSeed implements Constants {
    /**
     * These two constants size room_array, dungeon_size and the per-level coordinate arrays, so
     * changing them changes all of those together.
     */
    static final int LEVELS = 3, SIZE = 5;

    public int[] dungeon_size = {SIZE, SIZE, LEVELS};
    public RoomSeed[][][] room_array = new RoomSeed[SIZE][SIZE][LEVELS];
    /**
     * Each entry is the {x, y} of one level's room, indexed by level; final_boss_room holds {x, y,
     * z}.
     */
    public int[][] initial_room = new int[LEVELS][], final_room = new int[LEVELS][], boss_room = new int[LEVELS][];
    public int[] final_boss_room;

    public String[] char_name_list = {"knight", "archer", "wizard"};
    public String[] initial_items = {"minor_healing_potion", "minor_healing_potion"};
    public int initial_hire_point = 2;
    public boolean easy_mode;
    public GAME_MODE game_mode = GAME_MODE.NORMAL_MODE;

    public ItemPool item_pool = pool("I:", "minor_healing_potion 1 2", "large_healing_potion 2 0", "stone 1 0",
            "throwing_dagger 1 0", "bomb 2 0", "javelin 1 0", "throwing_axe 1 0", "fire_bottle 2 0", "green_stone 1 0",
            "grey_stone 1 0", "red_stone 1 0", "large_green_potion 2 0");
    public ItemPool equip_pool = pool("E:", "dagger 1 1", "short_sword 1 2", "bow 1 0", "staff 1 0",
            "wooden_shield 1 2", "leather_armor 1 2", "robe 1 0", "long_sword 2 0", "spear 2 0", "iron_shield 2 0",
            "chain_mail 2 0", "great_axe 3 0");
    public ItemPool magic_equip_pool = pool("M:", "ring_of_power 1 0", "amulet_of_mana 1 0", "iron_boots 1 0",
            "charm_of_purity 2 0");
    // What scrolls teach and the ability master offers.
    static final String[] LEARNABLE = {"fireball 1 0", "heal 1 0", "shoot_arrow 1 0", "shield_bash 1 0", "steal_gold 2 0",
            "lightning 1 0", "chain_lightning 2 0", "thunder_storm 3 0", "meteor 2 0", "burn 1 0", "inferno 2 0", "energy_ray 2 0",
            "shock 1 0", "ice_wall 2 0", "acid_blast 1 0", "vortex 2 0", "dispel 1 0", "teleport 2 0", "cure 1 0", "purify 1 0",
            "steadfast 1 0", "decay 2 0", "spirit_blast 2 0", "combo 1 0", "shield_strike 1 0", "thrust 1 0", "sonic_blade 2 0",
            "charge 1 0", "leap 1 0", "shove 1 0", "kick 1 0", "whirlwind 2 0", "defend 1 0", "volley 2 0", "aimed_shot 1 0",
            "boomerang 1 0", "hurl_weapon 1 0", "throw_weapon 1 0", "steal_equip 2 0", "evade 1 0", "defenders_heart 2 0",
            "natural_resistance 2 0", "leadership 2 0", "meditation 2 0", "fly 2 0", "raise_skeleton 2 0"};
    /**
     * Scrolls and abilities share one list under different prefixes, so each "S:" key has a
     * matching "A:" key.
     */
    public ItemPool scroll_pool = pool("S:", LEARNABLE);
    public ItemPool ability_pool = pool("A:", LEARNABLE);
    public ObjPool recruit_pool = new ObjPool(), monster_pool = new ObjPool(), boss_pool = new ObjPool();

    public DungeonSeed(boolean easy_mode) {
        this.easy_mode = easy_mode;
        recruit_pool.addMonsterPoolElt(new MonsterPoolElt(1, 1, 0, 1, "knight", "archer", "wizard", "priest", "thief"));
        recruit_pool.addMonsterPoolElt(new MonsterPoolElt(2, 0, 0, 2, "knight", "archer", "wizard", "priest", "thief"));
        monster_pool.addMonsterPoolElt(new MonsterPoolElt(1, 1, 1, 1, "jelly", "skeleton", "wolf", "goblin"));
        monster_pool.addMonsterPoolElt(new MonsterPoolElt(2, 2, 1, 2, "skeleton", "skeleton_archer", "wolf", "spider", "goblin", "bomb_jelly"));
        monster_pool.addMonsterPoolElt(new MonsterPoolElt(3, 0, 1, 3, "skeleton_archer", "living_armor", "spider", "goblin"));
        boss_pool.addMonsterPoolElt(new MonsterPoolElt(1, 1, 1, 3, "king_jelly"));
        boss_pool.addMonsterPoolElt(new MonsterPoolElt(2, 2, 1, 4, "ogre"));
        boss_pool.addMonsterPoolElt(new MonsterPoolElt(3, 14, 1, 5, "necromancer"));
        boss_pool.addMonsterPoolElt(new MonsterPoolElt(15, 0, 1, 8, "dragon"));

        // Assets.room_shape_types_map must be loaded before construction; each level draws one
        // shape from it and uses it for all of its rooms.
        RoomShapeType[] shapes = Assets.room_shape_types_map.values().toArray(new RoomShapeType[0]);
        for (int zz = 0; zz < LEVELS; zz++) {
            makeLevel(zz, shapes[Randomizer.nextInt(shapes.length)]);
        }
    }

    /**
     * Entries "key min_level max_level", each given the pool's prefix.
     */
    private static ItemPool pool(String prefix, String... entries) {
        ItemPool pool = new ItemPool();
        for (String entry : entries) {
            // An entry without two integers after the key throws while the pool is built; e.g.
            // "bomb 2 0" in the item pool becomes addItem("I:bomb", 2, 0).
            String[] parts = entry.split(" ");
            pool.addItem(prefix + parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        }
        return pool;
    }

    private void makeLevel(int zz, RoomShapeType room_shape) {
        // Each cell has exactly one Coord in grid, and its visited, next and possible_next fields
        // carry the maze state; depth counts carving steps from the start, and doors[x][y][dir]
        // uses the direction numbers worked out in the loop below.
        Coord[][] grid = new Coord[SIZE][SIZE];
        int[][] depth = new int[SIZE][SIZE];
        boolean[][][] doors = new boolean[SIZE][SIZE][4];
        ROOM_TYPE[][] types = new ROOM_TYPE[SIZE][SIZE];
        for (int yy = 0; yy < SIZE; yy++) {
            for (int xx = 0; xx < SIZE; xx++) {
                grid[xx][yy] = new Coord(xx, yy);
            }
        }
        Coord start = grid[Randomizer.nextInt(SIZE)][Randomizer.nextInt(SIZE)];
        if (zz == LEVELS - 1) {
            Coord last_boss;
            // Redrawn until it differs from the start; comparing references works because every
            // cell has a single Coord.
            do {
                last_boss = grid[Randomizer.nextInt(SIZE)][Randomizer.nextInt(SIZE)];
            } while (last_boss == start);
            // Taken out of the maze, so it gets no door.
            last_boss.visited = true;
            final_boss_room = new int[]{last_boss.x, last_boss.y, zz};
            // Typed here so the special-room shuffle below passes over it.
            types[last_boss.x][last_boss.y] = ROOM_TYPE.LAST_BOSS;
        }

        // Depth-first maze: each room gets a door to the room it was reached from, whose
        // direction is kept in next.
        Array<Coord> path = new Array<Coord>();
        Coord deepest = start;
        start.visited = true;
        path.add(start);
        // The path works as a stack: the top room carves into a random unvisited neighbour, and a
        // room with none is popped, so the loop ends once every room but the last boss's has been
        // reached.
        while (path.size > 0) {
            Coord current = path.peek();
            // Cleared every time, because a room comes back to the top after backtracking and its
            // old candidates may since have been visited.
            current.possible_next.clear();
            for (int dir = 0; dir < 4; dir++) {
                Coord near = current.getNear(dir);
                if (near.isInArea(SIZE, SIZE) && !grid[near.x][near.y].visited) current.possible_next.add(grid[near.x][near.y]);
            }
            if (current.possible_next.size == 0) {
                path.pop();
                continue;
            }
            Coord next = current.possible_next.random();
            // 0 is +y, 1 is +x, 2 is -y, 3 is -x; e.g. a step from (2,2) to (3,2) gives 1, and the
            // door on the far side gets (1 + 2) % 4 = 3.
            int dir = next.y > current.y ? 0 : next.x > current.x ? 1 : next.y < current.y ? 2 : 3;
            doors[current.x][current.y][dir] = true;
            doors[next.x][next.y][(dir + 2) % 4] = true;
            next.visited = true;
            next.next = (dir + 2) % 4;
            depth[next.x][next.y] = depth[current.x][current.y] + 1;
            // Strictly greater, so the first room reached at the greatest depth is kept.
            if (depth[next.x][next.y] > depth[deepest.x][deepest.y]) deepest = next;
            path.add(next);
        }
        // The deepest room ends a branch, so its only door leads to the boss room.
        Coord boss = deepest.getNear(deepest.next);
        initial_room[zz] = new int[]{start.x, start.y};
        final_room[zz] = new int[]{deepest.x, deepest.y};
        boss_room[zz] = new int[]{boss.x, boss.y};
        types[start.x][start.y] = ROOM_TYPE.START;
        types[deepest.x][deepest.y] = ROOM_TYPE.STAIR;
        // Written after START, so a boss room that is also the start room ends up typed BOSS.
        types[boss.x][boss.y] = ROOM_TYPE.BOSS;

        // The ten entries (EMPTY twice) go to the first ten shuffled free rooms and the rest
        // become ENEMY; e.g. 22 free rooms on a normal level give 12 enemy rooms, and 21 on the
        // last level give 11.
        ROOM_TYPE[] special = {ROOM_TYPE.SHOP, ROOM_TYPE.HIRE, ROOM_TYPE.HEALING, ROOM_TYPE.SHRINE, ROOM_TYPE.MASTER,
                ROOM_TYPE.CHEST, ROOM_TYPE.SCROLL, ROOM_TYPE.ITEM_SHRINE, ROOM_TYPE.EMPTY, ROOM_TYPE.EMPTY};
        Array<Coord> others = new Array<Coord>();
        for (int yy = 0; yy < SIZE; yy++) {
            for (int xx = 0; xx < SIZE; xx++) {
                if (types[xx][yy] == null) others.add(grid[xx][yy]);
            }
        }
        others.shuffle();
        for (int i = 0; i < others.size; i++) {
            types[others.get(i).x][others.get(i).y] = i < special.length ? special[i] : ROOM_TYPE.ENEMY;
        }

        for (int yy = 0; yy < SIZE; yy++) {
            for (int xx = 0; xx < SIZE; xx++) {
                // Each RoomSeed gets its type, its four door flags, the level's shape and the
                // level number counted from 1.
                room_array[xx][yy][zz] = new RoomSeed(types[xx][yy], doors[xx][yy], room_shape, zz + 1);
            }
        }
        if (zz == LEVELS - 1) {
            RoomSeed last = room_array[deepest.x][deepest.y][zz];
            // The teleport sits at the centre of the last level's stair room; integer division
            // puts it at [4][3] in a 9 x 7 room.
            last.array[last.room_size[0] / 2][last.room_size[1] / 2] = OBJ.BOSS_TELEPORT;
        }
    }
}
