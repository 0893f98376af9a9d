/*
 * Shakes the dungeon camera. Three runnables move it up 4, down 8 and back up 4 units, each
 * followed by 0.04 seconds, so after 0.12 seconds the camera sits where it began.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object ScreenShakeSubAbility : SubAbility {
    /**
     * The caster, ability and selection are nullable and unused here, so callers without a caster
     * may pass nulls.
     */
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor?,
        action: BasicAbility?,
        selectObj: AreaCellActor?
    ): Void? {
        val sequence = SequenceAction()
        sequence.addAction(Actions.run(ScreenShakeUp(dungeonGroup)))
        sequence.addAction(Actions.delay(0.04f))
        sequence.addAction(Actions.run(ScreenShakeDown(dungeonGroup)))
        sequence.addAction(Actions.delay(0.04f))
        sequence.addAction(Actions.run(ScreenShakeReturn(dungeonGroup)))
        sequence.addAction(Actions.delay(0.04f))
        dungeonGroup.addAction(sequence)
        return null
    }
}
