/*
 * Holds the button's sprite and the statue cell it fires.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;

/**
 * A floor button beside a flame thrower statue (OBJ.FIRE_TRAP); RoomModel links the two.
 */
public class FlameTrapButtonModel extends DeviceModel {
    /**
     * Null until setFlameThrower runs, and while null the button does nothing.
     */
    AreaCellModel flame_thrower;

    public FlameTrapButtonModel(AreaCellActor area_cell_actor, int id) {
        super(area_cell_actor.getModel(), id);
        sprites = Assets.texture_region_sprites_map.get("flame_trap_button");
        name = "flame_trap_button";
    }

    public void setFlameThrower(AreaCellModel flame_thrower) {
        this.flame_thrower = flame_thrower;
    }
}
