/*
 * The boss teleport's model; it keeps the default passable flag, so units can step onto it and
 * trigger its action.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.actors.dungeon.AreaCellActor;

/**
 * The way to the last boss, in the last level's final room.
 */
public class BossTeleportModel extends DeviceModel {

    public BossTeleportModel(AreaCellActor area_cell_actor, int id) {
        super(area_cell_actor.getModel(), id);
        sprites = Assets.non_obj_sprites_map.get("boss_teleport");
        name = "boss_teleport";
    }
}
