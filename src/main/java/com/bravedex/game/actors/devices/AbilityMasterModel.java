/*
 * Builds the master's model: it blocks its cell, faces down-left and is stocked from the current
 * dungeon group at the given level.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.tables.AbilityInventory;

/**
 * A master who teaches abilities for gold, drawn from the run's ability pool at his level.
 */
public class AbilityMasterModel extends DeviceModel {
    AbilityInventory inventory;

    public AbilityMasterModel(AreaCellActor area_cell_actor, int level, int id) {
        super(area_cell_actor.getModel(), id);
        // Not passable, so no unit can stand on the master's cell.
        passable = false;
        curr_dir = Constants.DIR.DL;
        inventory = new AbilityInventory(null);
        // Needs Global.current_dungeon_group to be set before the model is constructed.
        inventory.setShopItem(level, Global.current_dungeon_group);
        sprites = Assets.non_obj_sprites_map.get("ability_master");
        name = "ability_master";
    }
}
