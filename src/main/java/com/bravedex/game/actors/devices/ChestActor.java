/*
 * The chest's actor. Using it turns the chest into an ItemActor for its item on the same cell,
 * plays a sound and may mark the room as cleared of chests. Once opened, the chest actor is gone
 * for good.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.RoomModel;

public class ChestActor extends DeviceActor {

    public ChestActor(AreaCellActor area_cell_actor, String item) {
        super(area_cell_actor);
        model = new ChestModel(area_cell_actor, item, id);
    }

    public ChestActor(ChestModel chest_model, AreaCellActor area_cell_actor) {
        super(chest_model, area_cell_actor);
    }

    /**
     * Opening the chest leaves its item lying on the cell, to be picked up by walking there. A
     * chest room with no chest left becomes EMPTY.
     */
    @Override
    public void activateDevice(DungeonGroup dungeon_group, AreaCellActor area_cell_actor) {
        // The cell is unblocked so a unit can walk onto it and pick up the item.
        area_cell_actor.getModel().is_blocked = false;
        // The item device is installed on the cell before the chest removes itself from the stage.
        area_cell_actor.setDevice(new ItemActor(new EquipActor(getModel().item), area_cell_actor), Global.getCurrentRoom());
        remove();
        Assets.playSound("drop.wav");
        RoomModel room = Global.getCurrentRoom().getModel();
        // Checked after the item has taken the chest's place, so only a CHEST room with no other
        // chest becomes EMPTY.
        if (room.room_type == Constants.ROOM_TYPE.CHEST && !room.doesRoomHaveChest()) {
            room.room_type = Constants.ROOM_TYPE.EMPTY;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        drawSprite(batch, Constants.DIR.DL);
    }

    @Override
    public ChestModel getModel() {
        return (ChestModel) model;
    }
}
