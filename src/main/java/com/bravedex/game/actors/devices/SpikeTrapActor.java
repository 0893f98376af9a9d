/*
 * Spikes hidden in the floor. A unit stepping on the cell takes a fifth of its maximum HP, and the
 * model's spike flag is set, then cleared again a second later by a delayed action on this actor.
 * Enemy deaths by spikes add to an achievement stat.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.achievementManagers.AchievementManager;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;

/**
 * Spikes hidden in the floor: a unit that steps on them is hurt and the spikes show for a second.
 */
public class SpikeTrapActor extends DeviceActor {
    /**
     * Picks between the spike and spike_hide images in draw.
     */
    public boolean spike_out;

    public SpikeTrapActor(AreaCellActor area_cell_actor) {
        super(area_cell_actor);
        model = new SpikeTrapModel(area_cell_actor, id);
    }

    public SpikeTrapActor(SpikeTrapModel spike_trap_model, AreaCellActor area_cell_actor) {
        super(spike_trap_model, area_cell_actor);
    }

    @Override
    public void action(AreaCellModel area_cell) {
        ObjActor obj = Global.getCurrentRoom().getObjActor(area_cell);
        // Any unit on the cell triggers the trap, whatever its team.
        if (obj == null) return;
        getModel().setSpike(true);
        Assets.playSound("hit.wav");
        // No attacker is passed, so nobody gains experience from a spike kill. For example, 30 max
        // HP takes 6 damage.
        obj.getModel().inflictDamageInRatio(0.2f, null, true, false, true);
        // Like the flame trap's, the stat counts the enemies the spikes kill.
        if (obj.getModel().obj_state == 4 && obj.getModel().team == 1)
            Global.achievement_manager.addIntStats(AchievementManager.STAT.ST_SPIKE_TRAP_DEATH);
        // The delayed reset runs only while this actor is on the stage and acting.
        addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
            @Override
            public void run() {
                getModel().setSpike(false);
            }
        })));
    }

    /**
     * The trap covers its floor tile (64x32, centred on the cell).
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        SpikeTrapModel trap = getModel();
        (spike_out ? trap.spike : trap.spike_hide).draw(batch, 0, 0, Constants.DIR.DL, getX() - 32, getY() - 16, 0, 1, 1, Color.WHITE);
    }

    @Override
    public SpikeTrapModel getModel() {
        return (SpikeTrapModel) model;
    }
}
