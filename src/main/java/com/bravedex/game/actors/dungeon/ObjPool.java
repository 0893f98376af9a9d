/*
 * Stores monster pool elements and, for a level, picks one whose level range covers it, then
 * returns that element's own random object.
 */
package com.bravedex.game.actors.dungeon;

import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

public class ObjPool {
    ArrayList<MonsterPoolElt> monster_list_list = new ArrayList<MonsterPoolElt>();

    public void addMonsterPoolElt(MonsterPoolElt monster_pool_elt) {
        monster_list_list.add(monster_pool_elt);
    }

    public ObjListElt getObj(int current_level) {
        ArrayList<MonsterPoolElt> candidates = new ArrayList<MonsterPoolElt>();
        for (MonsterPoolElt monster_pool_elt : monster_list_list) {
            // a max_level of 0 means the element has no upper level bound
            if ((monster_pool_elt.min_level <= current_level)
                && ((monster_pool_elt.max_level == 0) || (monster_pool_elt.max_level >= current_level))) {
                candidates.add(monster_pool_elt);
            }
        }
        // Each qualifying element is equally likely; e.g. at level 5, min 1 with max 0 qualifies,
        // but min 3 with max 4 does not.
        return candidates.get(Randomizer.nextInt(candidates.size())).getRandomObjElt();

    }
}
