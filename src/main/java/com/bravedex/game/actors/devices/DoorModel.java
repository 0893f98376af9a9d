/*
 * Holds where a door leads and two flags; opened starts false and is set by other code.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

/**
 * A door to the room (to_xx, to_yy, to_zz). It opens once its room has no enemy left
 * (RoomGroup.checkEnemyAnnihilated); a boss door leads into or out of a boss room.
 */
public class DoorModel extends DeviceModel {
    public int to_xx, to_yy, to_zz;
    public boolean opened;
    public boolean boss_door;

    public DoorModel(AreaCellActor area_cell_actor, int to_xx, int to_yy, int to_zz, int id) {
        super(area_cell_actor.getModel(), id);
        this.to_xx = to_xx;
        this.to_yy = to_yy;
        this.to_zz = to_zz;
        name = "door";
    }

    /**
     * The only check DoorActor makes before changing rooms.
     */
    public boolean isOpened() {
        return opened;
    }
}
