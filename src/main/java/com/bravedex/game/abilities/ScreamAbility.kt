/*
 * Runs a scream on the acting object in this order: start, run ScreamSeq, hold for 1.5 seconds,
 * then deactivate and end.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object ScreamSubAbility : SubAbility {
    override fun execute(
        dungeon_group: DungeonGroup,
        obj_actor: ObjActor,
        basic_ability: BasicAbility,
        area_cell_actor: AreaCellActor
    ): Void? {

        val s = SequenceAction(
            obj_actor.startAction(),
            Actions.run(ScreamSeq),
            Actions.delay(1.5f),
            obj_actor.deActivateAndEndAction()
        )


        // The acting action is set right away, before any queued step of the sequence runs.
        obj_actor.model.setActingAction(basic_ability)
        obj_actor.addAction(s)

        return null
    }
}
