/*
 * Teleports the caster to the first target cell by queuing one action sequence. The steps are:
 * start, face the cell, snap the screen position, update the map position, run the finish step,
 * return to idle and deactivate.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object TeleportSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, actor_to: AreaCellActor?): Void? {
        val dungeon_model = group.model.dungeon_status

        val area_computer = dungeon_model.area_computer
        val target_cell_model = area_computer.targetList.first
        // Screen coordinates are computed once from the target cell, before the sequence runs.
        val move_to_x = group.currentMap.toScreenX(target_cell_model.xx, target_cell_model.yy)
        val move_to_y = group.currentMap.toScreenY(target_cell_model.xx, target_cell_model.yy)
        
        val teleportAction = SequenceAction().apply {
            addAction(actor.startAction())
            addAction(actor.setDirectionToAction(target_cell_model.xx, target_cell_model.yy))
            addAction(Actions.run(TeleportMove(actor, move_to_x, move_to_y)))
            addAction(actor.changeMapPositionSubAction(group.currentRoom, target_cell_model.xx, target_cell_model.yy))
            addAction(Actions.run(TeleportFinish))
            addAction(actor.changeAnimationSubAction(actor.model.idleAnimation))
            addAction(actor.deActivateAndEndAction())
        }
        actor.addAction(teleportAction)
        // Set after queuing, because the queued sequence only executes on later actor updates.
        actor.model.setActingAction(ability)
        return null
    }
}
