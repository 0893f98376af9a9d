/*
 * Holds the small Runnables that ability sequences hand to Actions.run, so that a sound, a screen
 * shake or a lightning bolt fires at a chosen moment of an action. Most are stateless singletons
 * that only play a sound or shake the current dungeon group through SubAbilities. The two
 * chain-lightning classes carry state: each step adds one prepared bolt to the group.
 * ChainLightningEnd later fades and removes whatever bolts its list holds when it runs, and ends
 * its effects, so it has to be queued after every step.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Global
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.Lightning
import com.bravedex.game.actors.visualEffects.VisualEffectActor
import java.util.LinkedList

// Steps the sub abilities queue with Actions.run.

// The weapon swing of basic_attack.
object BasicAttackRunnable : Runnable {
    override fun run() = Assets.playSound("whoosh.wav")
}

// The casting poses of basic_cast and basic_cast_direction_reserve.
object BasicCastRunnable1 : Runnable {
    override fun run() = Assets.playSound("charge_magic.wav")
}

object BasicCastRunnable2 : Runnable {
    override fun run() = Assets.playSound("charge_magic.wav")
}

object BasicCastRunnable3 : Runnable {
    override fun run() = Assets.playSound("charge_magic.wav")
}

object BasicCastDirectionReserveRunnable : Runnable {
    override fun run() = Assets.playSound("charge_magic.wav")
}

// Landing of leap.
object LeapLandingRunnable : Runnable {
    override fun run() {
        // Only the current dungeon group is given; the actor, ability and cell slots are passed as
        // null.
        SubAbilities.screenShake.execute(Global.current_dungeon_group, null, null, null)
    }
}

// The slide back of a push that bumped into a blocked cell.
object MoveObjBounceRunnable : Runnable {
    override fun run() {
        SubAbilities.screenShake.execute(Global.current_dungeon_group, null, null, null)
    }
}

// The scream itself, held for 1.5 s by ScreamSubAbility.
object ScreamSeq : Runnable {
    override fun run() {
        Assets.playSound("nuff.wav")
        // The shake is queued on the group as an action with 3, not run inline, so it plays over
        // the following frames after the sound starts.
        Global.current_dungeon_group.addAction(SubAbilities.screenShakeAction(3))
    }
}

// One screen shake cycle: camera +4, -8, +4, as ScreenShakeUp, Down and Return.
object ScreenShakeUpRunnable : Runnable {
    /**
     * Global.current_dungeon_group is read when the runnable fires, not when it was queued, so the
     * shake always targets whichever group is current at that moment.
     */
    override fun run() = ScreenShakeUp(Global.current_dungeon_group).run()
}

object ScreenShakeDownRunnable : Runnable {
    override fun run() = ScreenShakeDown(Global.current_dungeon_group).run()
}

object ScreenShakeReturnRunnable : Runnable {
    override fun run() = ScreenShakeReturn(Global.current_dungeon_group).run()
}

// Arrival of teleport.
object TeleportFinish : Runnable {
    override fun run() = Assets.playSound("charge_magic.wav")
}

// One jump of chain lightning: shows the bolt back to the previous target (none for the first).
class ChainLightningStep(previousCell: AreaCellActor?, private val group: DungeonGroup, private val bolt: Lightning?) : Runnable {
    /**
     * With a null bolt nothing is added and no sound plays, so the first jump is silent.
     */
    override fun run() {
        if (bolt != null) {
            group.addActor(bolt)
            Assets.playSound("lightning.wav")
        }
    }
}

// Fades out every bolt, removing each 0.8 s later, and ends the absorbing effects.
class ChainLightningEnd(private val bolts: LinkedList<Lightning>, private val effects: LinkedList<VisualEffectActor>) : Runnable {
    override fun run() {
        for (bolt in bolts) {
            bolt.fadeoutLightning()
            // The remover is queued on the bolt itself, so each bolt removes itself while its fade
            // plays, independent of the other bolts.
            bolt.addAction(Actions.sequence(Actions.delay(0.8f), Actions.run(LightningRemover(bolt))))
        }
        // The end is queued as an action on each effect, so the effects finish over later frames
        // rather than inside this call.
        for (effect in effects) effect.addAction(effect.deActivateAndEndAction())
    }
}
