/*
 * Holds the data for a spike trap: a passable, hazardous device that starts deactivated and keeps
 * a hidden and a raised spike sprite, while setSpike pushes the spike state onto its actor.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.sprites.TextureRegionSprites;

public class SpikeTrapModel extends DeviceModel {

    //Fields
    boolean is_activated;
    TextureRegionSprites spike_hide;
    TextureRegionSprites spike;

    //Constructor
    public SpikeTrapModel(AreaCellActor area_cell_actor, int id) {
        super(area_cell_actor.getModel(), id);
        is_activated = false;
        // The cell stays passable (set below), so units may enter a cell flagged as dangerous.
        this.harzardeous = true;
        spike_hide =  Assets.texture_region_sprites_map.get("trap10000");
        spike = Assets.texture_region_sprites_map.get("trap10001");

        passable = true;
        name = "spike_trap";
        description = Assets.getBundle("desc_spike_trap");
    }

    //Events
    public void setSpike(boolean spike_out) {
        ((SpikeTrapActor)getActor()).spike_out  = spike_out ;
    }

}
