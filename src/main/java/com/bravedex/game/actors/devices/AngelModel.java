/*
 * The healing shrine's state: it blocks its cell, faces down-left and starts unused.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Constants;
import com.bravedex.game.actors.dungeon.AreaCellActor;

/**
 * The healing shrine (an angel statue): heals the whole party once. Its skin is the room shape's
 * healing_shrine_skin.
 */
public class AngelModel extends DeviceModel {
    /**
     * Set only by AngelActor.activateHealingShrine; false means the shrine can still heal.
     */
    boolean activated;

    public AngelModel(AreaCellActor area_cell_actor, int id) {
        super(area_cell_actor.getModel(), id);
        passable = false;
        curr_dir = Constants.DIR.DL;
        name = "angel_statue";
    }
}
