/*
 * The map actor for an ability master. The first constructor builds a new model for its cell and
 * level; the second takes a saved model and rebuilds its inventory's actors. Using the master
 * hands that inventory to the learn window.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class AbilityMasterActor extends DeviceActor {

    public AbilityMasterActor(AreaCellActor area_cell_actor, int level) {
        super(area_cell_actor);
        // Built after super so the actor's id exists to pass to the model.
        model = new AbilityMasterModel(area_cell_actor, level, id);
    }

    public AbilityMasterActor(AbilityMasterModel master_model, AreaCellActor area_cell_actor) {
        super(master_model, area_cell_actor);
        // A restored model's inventory gets its actors rebuilt, so the learn window has something
        // to show.
        master_model.inventory.makeActorsFromModels();
    }

    /**
     * Opens the ability-learn window on the master's abilities.
     */
    @Override
    public void activateDevice(DungeonGroup dungeon_group, AreaCellActor area_cell_actor) {
        Global.setAbilityLearnWindow(getModel().inventory);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The master always faces down-left.
        drawSprite(batch, Constants.DIR.DL);
    }

    @Override
    public AbilityMasterModel getModel() {
        return (AbilityMasterModel) model;
    }
}
