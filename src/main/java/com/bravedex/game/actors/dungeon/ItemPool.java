/*
 * Keeps parallel lists of entries and their [min, max] level ranges. addItem appends to both at
 * the same index, and getItem filters them for one dungeon level and picks uniformly among the
 * matches, so an entry added twice is twice as likely.
 */
package com.bravedex.game.actors.dungeon;

import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

/**
 * Items a run can hand out, each for a range of dungeon levels. An entry is a 2-character prefix
 * (its kind: "I:" item, "E:" equipment, "M:" magic equipment, "S:" scroll, "A:" ability) followed
 * by an equipment or ability key; EquipModel drops the prefix.
 */
public class ItemPool {
    ArrayList<String> item_list = new ArrayList<String>();
    ArrayList<int[]> level_list = new ArrayList<int[]>();

    /**
     * max_level 0 means no upper bound.
     */
    public void addItem(String entry, int min_level, int max_level) {
        item_list.add(entry);
        level_list.add(new int[]{min_level, max_level});
    }

    /**
     * A random entry whose level range holds level, or null when there is none.
     */
    public String getItem(int level) {
        ArrayList<String> candidates = new ArrayList<String>();
        for (int i = 0; i < item_list.size(); i++) {
            int[] range = level_list.get(i);
            // Both bounds are inclusive. An entry added with 3 and 5 is offered on levels 3, 4 and
            // 5, and one added with 3 and 0 is offered on level 3 and every deeper one.
            if (range[0] <= level && (range[1] == 0 || range[1] >= level)) {
                candidates.add(item_list.get(i));
            }
        }
        if (candidates.isEmpty()) return null;
        return candidates.get(Randomizer.nextInt(candidates.size()));
    }
}
