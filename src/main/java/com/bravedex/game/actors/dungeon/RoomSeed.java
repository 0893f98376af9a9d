/*
 * Lays out one room of a new run at random. The constructor picks a size, fills array with EMPTY,
 * then places what room_type calls for through put, putObstacles and putFlameTrap, which all share
 * array and room_size. A placement can fail without notice, so a room may hold fewer objects than
 * asked for.
 */
package com.bravedex.game.actors.dungeon;

import com.bravedex.game.Constants;
import com.bravedex.game.RoomShapeType;
import com.bravedex.game.utils.Randomizer;

import java.util.Arrays;

/**
 * What one room of a new run holds: its theme, size (walls included), doors (by DIR.v), type and
 * the object on each cell ([col][row], EMPTY where there is none). Things stand at least two cells
 * from the walls, and nothing that blocks stands on the middle row or column, so the doors in the
 * middle of the walls stay linked.
 */
public class RoomSeed implements Constants {
    public RoomShapeType room_shape_type;
    public boolean[] has_door;
    public ROOM_TYPE room_type;
    public int[] room_size;
    public OBJ[][] array;

    public RoomSeed(ROOM_TYPE room_type, boolean[] has_door, RoomShapeType room_shape_type, int dungeon_level) {
        this.room_type = room_type;
        this.has_door = has_door;
        this.room_shape_type = room_shape_type;
        // Each side is 8 to 10 cells with walls included, leaving 6 to 8 cells of floor across.
        room_size = new int[]{8 + Randomizer.nextInt(3), 8 + Randomizer.nextInt(3)};
        array = new OBJ[room_size[0]][room_size[1]];
        for (OBJ[] column : array) Arrays.fill(column, OBJ.EMPTY);

        switch (room_type) {
            case BOSS:
                put(OBJ.BOSS_MONSTER, false);
                put(OBJ.MONSTER, false);
                put(OBJ.MONSTER, false);
                break;
            case LAST_BOSS: put(OBJ.LAST_BOSS, false); break;
            case ENEMY:
                // Monster count grows with depth: on level 5 it is 2 + 2 + 0 or 1, so 4 or 5, less
                // any put that finds no cell.
                for (int n = 2 + dungeon_level / 2 + Randomizer.nextInt(2); n > 0; n--) put(OBJ.MONSTER, false);
                putObstacles(2);
                if (Randomizer.hitInRatio(.3f)) put(OBJ.EXPLOSIVE, true);
                if (Randomizer.hitInRatio(.3f)) put(OBJ.SPIKE_TRAP, false);
                if (Randomizer.hitInRatio(.3f)) putFlameTrap();
                break;
            case EMPTY:
                putObstacles(3);
                for (int n = 1 + Randomizer.nextInt(3); n > 0; n--) put(OBJ.GOLD, false);
                break;
            case CHEST:
                put(OBJ.ITEM, true);
                put(OBJ.WEAPON, true);
                break;
            case SCROLL: put(OBJ.SCROLL, false); break;
            case HEALING: put(OBJ.ANGEL, true); break;
            case SHOP: put(OBJ.SHOP, true); break;
            case HIRE: put(OBJ.MERC_SHOP, true); break;
            case SHRINE: put(OBJ.SHRINE, true); break;
            case MASTER: put(OBJ.ABILITY_MASTER, true); break;
            case ITEM_SHRINE: put(OBJ.ITEM_SHRINE, true); break;
            default: break;
        }
    }

    /**
     * Puts obj on a random free cell two or more cells from the walls (and, with off_middle, off
     * the middle row and column); nothing when none is found.
     */
    private int[] put(OBJ obj, boolean off_middle) {
        for (int i = 0; i < 50; i++) {
            // xx runs from 2 to room_size[0] - 3: for a side of 8 that is 2 to 5, with the middle
            // at 8 / 2 = 4. After 50 failed tries, null is returned and the caller carries on.
            int xx = 2 + Randomizer.nextInt(room_size[0] - 4), yy = 2 + Randomizer.nextInt(room_size[1] - 4);
            if (array[xx][yy] == OBJ.EMPTY && !(off_middle && (xx == room_size[0] / 2 || yy == room_size[1] / 2))) {
                array[xx][yy] = obj;
                return new int[]{xx, yy};
            }
        }
        return null;
    }

    private void putObstacles(int max) {
        // Places zero to max obstacles, then a fire bowl one time in five, all off the middle
        // lines.
        for (int n = Randomizer.nextInt(max + 1); n > 0; n--) put(OBJ.OBSTACLE, true);
        if (Randomizer.hitInRatio(.2f)) put(OBJ.FIRE_BOWL, true);
    }

    /**
     * A flame thrower statue with its button on the cell beside it (x+1).
     */
    private void putFlameTrap() {
        int[] statue = put(OBJ.FIRE_TRAP, true);
        if (statue == null) return;
        // The button must also stay at least two cells from the wall and go on an empty cell.
        // Otherwise the statue is taken back, so none stands without its button. On a side of 8, a
        // statue at x = 5 has no room (6 is not below 6) and is removed.
        if (statue[0] + 1 < room_size[0] - 2 && array[statue[0] + 1][statue[1]] == OBJ.EMPTY) {
            array[statue[0] + 1][statue[1]] = OBJ.FLAME_TRAP_BUTTON;
        } else {
            array[statue[0]][statue[1]] = OBJ.EMPTY;
        }
    }
}
