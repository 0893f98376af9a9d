/*
 * Holds one level band of an ObjPool. The constructor turns each job name into an ObjListElt with
 * the band's shared level and team, and getRandomObjElt picks one of them uniformly.
 */
package com.bravedex.game.actors.dungeon;

import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

/**
 * The objects an ObjPool offers for dungeon levels min_level to max_level (0 = no upper bound).
 */
public class MonsterPoolElt {
    public int min_level;
    public int max_level;
    ArrayList<ObjListElt> obj_list = new ArrayList<ObjListElt>();

    public MonsterPoolElt() {
    }

    /**
     * Every object made this way gets the same level, whatever dungeon level inside the band it
     * appears on.
     */
    public MonsterPoolElt(int min_level, int max_level, int team, int level, String... jobs) {
        this.min_level = min_level;
        this.max_level = max_level;
        for (String job : jobs) {
            obj_list.add(new ObjListElt(job, level, team));
        }
    }

    public ObjListElt getRandomObjElt() {
        return obj_list.get(Randomizer.nextInt(obj_list.size()));
    }
}
