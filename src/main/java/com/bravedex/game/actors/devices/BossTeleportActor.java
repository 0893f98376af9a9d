/*
 * The boss teleport's actor: a player unit stepping onto it, or using it, moves the party into the
 * boss room through DungeonGroup.setBossRoom.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class BossTeleportActor extends DeviceActor {

    public BossTeleportActor(AreaCellActor area_cell_actor) {
        super(area_cell_actor);
        model = new BossTeleportModel(area_cell_actor, id);
    }

    public BossTeleportActor(BossTeleportModel teleport_model, AreaCellActor area_cell_actor) {
        super(teleport_model, area_cell_actor);
    }

    @Override
    public void action(AreaCellModel area_cell) {
        // Only player-team units trigger it. The cell actor is passed as null, which the override
        // below never reads.
        ObjActor obj = Global.getCurrentRoom().getObjActor(area_cell);
        if (obj != null && obj.getModel().getTeam() == 0) activateDevice(Global.current_dungeon_group, null);
    }

    /**
     * Takes the party to the last boss's room.
     */
    @Override
    public void activateDevice(DungeonGroup dungeon_group, AreaCellActor area_cell_actor) {
        // Ignores both arguments except the dungeon group.
        dungeon_group.setBossRoom();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        drawSprite(batch, Constants.DIR.DL);
    }

    @Override
    public BossTeleportModel getModel() {
        return (BossTeleportModel) model;
    }
}
