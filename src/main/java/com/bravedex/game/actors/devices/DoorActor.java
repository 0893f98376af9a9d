/*
 * Both entry paths end in activateDevice, which moves only through an opened door. Stepping onto
 * the door triggers only for player-team units.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;

/**
 * A door in a wall, drawn by its cell, or a stair on the floor (a door to another level), drawn
 * here with the model's sprite. Walking onto an open door, or clicking it, takes the party through.
 */
public class DoorActor extends DeviceActor {

    public DoorActor(AreaCellActor area_cell_actor, int to_xx, int to_yy, int to_zz) {
        super(area_cell_actor);
        model = new DoorModel(area_cell_actor, to_xx, to_yy, to_zz, id);
    }

    public DoorActor(DoorModel door_model, AreaCellActor area_cell_actor) {
        super(door_model, area_cell_actor);
    }

    @Override
    public void action(AreaCellModel area_cell) {
        // Enemy units on the door cell do not move the party.
        ObjActor obj = Global.getCurrentRoom().getObjActor(area_cell);
        if (obj != null && obj.getModel().getTeam() == 0) activateDevice(Global.current_dungeon_group, null);
    }

    @Override
    public void activateDevice(DungeonGroup dungeon_group, AreaCellActor area_cell_actor) {
        DoorModel door = getModel();
        // A closed door ignores use and stepping alike.
        if (door.isOpened()) dungeon_group.setRoom(door.to_xx, door.to_yy, door.to_zz);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Wall doors have no sprite and leave drawing to their cell.
        if (model.sprites != null) drawSprite(batch, Constants.DIR.DL);
    }

    @Override
    public DoorModel getModel() {
        return (DoorModel) model;
    }
}
