/*
 * The floor button of a fire trap. Any unit ending its move on it makes the linked statue run
 * inferno_trap. The link lives in the model, and an unlinked button does nothing.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;

public class FlameTrapButtonActor extends DeviceActor {

    public FlameTrapButtonActor(AreaCellActor area_cell_actor) {
        super(area_cell_actor);
        model = new FlameTrapButtonModel(area_cell_actor, id);
    }

    public FlameTrapButtonActor(FlameTrapButtonModel button_model, AreaCellActor area_cell_actor) {
        super(button_model, area_cell_actor);
    }

    /**
     * A unit stepping on the button makes the linked statue breathe fire (inferno_trap) the way it
     * faces.
     */
    @Override
    public void action(AreaCellModel area_cell) {
        AreaCellModel flame_thrower = getModel().flame_thrower;
        // Nothing happens without a linked statue cell or without a unit on the button; a unit of
        // any team triggers it.
        if (flame_thrower == null || Global.getCurrentRoom().getObjActor(area_cell) == null) return;
        // The statue is found as the unit standing on the linked cell, so a destroyed statue gives
        // no fire.
        ObjActor statue = Global.getCurrentRoom().getObjActor(flame_thrower);
        if (statue != null) {
            SubAbilities.getSubAbility("inferno_trap").execute(Global.current_dungeon_group, statue, null, null);
        }
    }

    /**
     * The button covers its floor tile (64x32, centred on the cell).
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The offset by half of 64x32 centres the tile; time 0 always draws the same frame.
        model.sprites.draw(batch, 0, 0, Constants.DIR.DL, getX() - 32, getY() - 16, 0, 1, 1, Color.WHITE);
    }

    @Override
    public FlameTrapButtonModel getModel() {
        return (FlameTrapButtonModel) model;
    }
}
