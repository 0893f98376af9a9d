/*
 * Model for a gold pile: it stores how many gold units the pile holds, uses the shared gold
 * sprites and a localized description, and is marked as not hazardous.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.dungeon.AreaCellActor;

public class GoldModel extends DeviceModel
{
    int amount = 12;

    public GoldModel(int amount, AreaCellActor area_cell_actor, int id)
    {
        super(area_cell_actor.getModel(), id);
        sprites = Assets.non_obj_sprites_map.get("gold");
        this.amount = amount;

        curr_dir = Constants.DIR.DL;
        harzardeous = false;
        name = "gold";
        description = Assets.getBundle("desc_gold");
    }
}
