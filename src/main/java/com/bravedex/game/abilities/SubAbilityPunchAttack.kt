/*
 * Queues a punch toward the first target cell in the same order as the arm 1 variant, but moves
 * arm 2 and checks the INNER_ARM slot. An empty target list queues nothing, and acting action is
 * set after the sequence is attached.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object PunchAttackSubAbility : SubAbility{
    override fun execute(group: DungeonGroup, objActor: ObjActor?, action: BasicAbility?, cell: AreaCellActor?): Void? {
        val sequence = SequenceAction()
        val area = group.model.dungeon_status.area_computer
        // This return comes before objActor is asserted non-null, so a null actor throws only when
        // targets exist.
        if(area.targetList.isEmpty())return null
        val first = group.model.dungeon_status.area_computer.targetList.first
        val direction = objActor!!.model.getDirectionTo(first.xx,first.yy)
        sequence.addAction(objActor.startAction())
        sequence.addAction(objActor.setDirectionAction(direction))
        val movePosition = direction.vector2.scl(10f)
        // Without an inner-arm item, the actor skips the thrust and simply deactivates and ends
        // after turning.
        if(objActor.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM) != null){
            // The parallel block must finish before the end sub-action, and the item's rotation is
            // the last step.
            sequence.addAction(Actions.sequence(
                    Actions.parallel(objActor.moveArm2Action(movePosition.x, movePosition.y, 0.05f, 0.2f),objActor.deActivateAction()),
                    objActor.endActionSubAction(),
                    objActor.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM).setRotationDirectionAction(direction)
            ))
        } else sequence.addAction(objActor.deActivateAndEndAction())
        objActor.addAction(sequence)
        objActor.model.actingAction = action
        return null
    }
}
