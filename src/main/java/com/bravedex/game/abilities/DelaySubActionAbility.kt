/*
 * Briefly freezes the dungeon's gfsm. execute queues a pause, a 0.7 second wait and a restart on
 * the acting actor, then returns null at once, so the wait itself plays out over later frames.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object DelaySubActionSubAbility : SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        action: BasicAbility,
        selectObj: AreaCellActor?
    ): Void? {
        val sequence = SequenceAction()
        // ============ 先停gfsm ============
        sequence.addAction(dungeonGroup.gfsm.pauseGFSAction())
        // ============ delay ============
        sequence.addAction(Actions.delay(0.7f))
        // ============ 再重開gfsm ============
        sequence.addAction(dungeonGroup.gfsm.reRunGFSAction())
        // The sequence belongs to the caster, so the restart only comes once that actor has been
        // acted for 0.7 seconds after the pause.
        actor.addAction(sequence)
        return null
    }
}
