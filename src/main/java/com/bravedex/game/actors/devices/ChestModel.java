/*
 * The chest's model: it blocks its cell, faces down-left and keeps the item name until opened.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Constants;
import com.bravedex.game.actors.dungeon.AreaCellActor;

/**
 * A closed chest holding one item (an ItemPool entry). Its skin is the room shape's chest_box_skin.
 */
public class ChestModel extends DeviceModel {
    /**
     * Turned into an EquipActor when ChestActor.activateDevice opens the chest.
     */
    String item;

    public ChestModel(AreaCellActor area_cell_actor, String item, int id) {
        super(area_cell_actor.getModel(), id);
        this.item = item;
        passable = false;
        curr_dir = Constants.DIR.DL;
        name = "chest";
    }
}
