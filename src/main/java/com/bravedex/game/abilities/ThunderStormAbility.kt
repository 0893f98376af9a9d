/*
 * Runs a thunderstorm under the caster. First the caster's start chain plays, then one strike hits
 * each cell in the area computer's target list, 0.3 seconds apart, then the caster ends after a
 * 0.5 second pause. The screen shake starts at once on the global dungeon group, alongside this
 * sequence rather than inside it.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object ThunderStormSubAbility : SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        action: BasicAbility,
        selectObj: AreaCellActor?
    ): Void? {
        // ============ 指令本體 =========
        val sequence = SequenceAction()
        val chain = actor.startAction()
        sequence.addAction(chain)
        // ============ shake =========
        ScreenShakeSubAbility.execute(Global.current_dungeon_group, null, null, null)
        // ============ 下雨 =========
        val areaComputer = dungeonGroup.model.dungeon_status.area_computer
        // The targets are read now. With three cells, the strikes fire 0, 0.3 and 0.6 seconds
        // after the chain, and the caster ends 1.4 seconds after it.
        val size = areaComputer.targetList.size
        for (i in 0 until size) {
            val targetCell = areaComputer.targetList[i]
            sequence.addAction(
                Actions.run(ThunderStormStrike(dungeonGroup, targetCell, action))
            )
            sequence.addAction(Actions.delay(0.3f))
        }
        // ============ 結束 =========
        sequence.addAction(Actions.delay(0.5f))
        sequence.addAction(actor.deActivateAndEndAction())
        actor.addAction(sequence)
        // This is set during execute, before the queued sequence is first advanced by an act call.
        actor.model.actingAction = action
        return null
    }
}
