/*
 * Queues a quick spin of the acting object through the facings DL, DR, UR and UL. Each turn is
 * followed by a 0.02 second pause.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants.DIR
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object RotateSubAbility : SubAbility {
    override fun execute(
        dungeon_group: DungeonGroup,
        obj_actor: ObjActor,
        basic_ability: BasicAbility,
        area_cell_actor: AreaCellActor
    ): Void? {
        // A SequenceAction runs each facing change only after the previous delay ends. The four
        // delays add up to 0.08 seconds.
        val s = SequenceAction()

        val area_computer = dungeon_group.model.dungeon_status.area_computer
        val first_target = area_computer.targetList.first()
        s.addAction(obj_actor.setDirectionAction(DIR.DL))
        s.addAction(Actions.delay(0.02f))
        s.addAction(obj_actor.setDirectionAction(DIR.DR))
        s.addAction(Actions.delay(0.02f))
        s.addAction(obj_actor.setDirectionAction(DIR.UR))
        s.addAction(Actions.delay(0.02f))
        s.addAction(obj_actor.setDirectionAction(DIR.UL))
        s.addAction(Actions.delay(0.02f))

        // Nothing restores the earlier facing, so the actor ends up facing UL.
        obj_actor.addAction(s)

        return null
    }
}
