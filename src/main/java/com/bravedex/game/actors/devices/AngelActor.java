/*
 * The healing shrine's actor. Using it opens a window, and the window's button heals the party
 * through activateHealingShrine. The model's activated flag is the only state: it blocks a second
 * window or heal and selects the used frame in draw.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class AngelActor extends DeviceActor {

    public AngelActor(AreaCellActor area_cell_actor) {
        super(area_cell_actor);
        model = new AngelModel(area_cell_actor, id);
    }

    public AngelActor(AngelModel angel_model, AreaCellActor area_cell_actor) {
        super(angel_model, area_cell_actor);
    }

    /**
     * Opens the healing shrine window, whose button calls activateHealingShrine.
     */
    @Override
    public void activateDevice(DungeonGroup dungeon_group, AreaCellActor area_cell_actor) {
        // Once activated, using the shrine does nothing.
        if (!getModel().activated) Global.setHealingShrineWindow(getModel());
    }

    /**
     * Restores every living party member to full HP, once; the room is then EMPTY.
     */
    public void activateHealingShrine(DungeonGroup dungeon_group) {
        // Guards against the button being pressed again, so the party is healed at most once per
        // shrine.
        if (getModel().activated) return;
        for (ObjModel obj : Global.getPlayerTeam().getObjs()) {
            // Skips empty slots, dead members and members whose actor is not an ObjActor.
            if (obj != null && obj.obj_state != 4 && obj.getActor() instanceof ObjActor) {
                SubAbilities.getSubAbility("full_hp").execute(dungeon_group, (ObjActor) obj.getActor(), null, null);
            }
        }
        // The flag is set only after the heal; the room type change needs a current room.
        getModel().activated = true;
        Global.getCurrentRoom().getModel().room_type = Constants.ROOM_TYPE.EMPTY;
    }

    /**
     * The down-left frame is an unused shrine, the up-right frame a used one.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The frame follows the flag, so the statue changes look as soon as it is used.
        drawSprite(batch, getModel().activated ? Constants.DIR.UR : Constants.DIR.DL);
    }

    @Override
    public AngelModel getModel() {
        return (AngelModel) model;
    }
}
