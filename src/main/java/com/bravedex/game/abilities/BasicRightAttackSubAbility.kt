/*
 * Plays a melee swing toward the first target cell with the item in the OUTER_ARM slot. The actor
 * first starts its action and turns toward the target. The item then rotates to a start angle and
 * waits 0.2 s. Next it sweeps to an end angle while, in parallel, the actor is pulled and animated
 * and its action ends. Finally the item's rotation is set to match the direction. The passed
 * ability is stored as the actor's acting action.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.AreaComputer
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import java.util.LinkedList

object BasicRightAttackSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, cell: AreaCellActor): Void? {
        val seqAction: SequenceAction = SequenceAction()
        val area_computer: AreaComputer = group.model.dungeon_status.area_computer
        val targetList: LinkedList<AreaCellModel> = area_computer.targetList
        val targetCell = targetList.first
        // Throws if the target list is empty, since LinkedList.first has no element to return.
        val dir = actor.model.getDirectionTo(targetCell.xx, targetCell.yy)
        seqAction.addAction(actor.startAction())
        seqAction.addAction(actor.setDirectionAction(dir))

        var startrotation = 135f
        var endrotation = -45f
        // Left-facing swings run the other way: DL or UL sweep from 45 to 215 degrees (+170), and
        // other directions sweep from 135 to -45 (-180).
        if (dir == Constants.DIR.DL || dir == Constants.DIR.UL) {
            startrotation = 45f
            endrotation = 215f
        }

        // With nothing in slot 3, the start and turn actions are followed by the end.
        if (actor.model.inventory.getEquip(Constants.EQUIP_SLOT.OUTER_ARM) != null)
            seqAction.addAction((Actions.sequence(
                    actor.model.inventory.getEquip(Constants.EQUIP_SLOT.OUTER_ARM).rotateAnimation(startrotation, 0.2f),
                    Actions.delay(0.2f),
                    Actions.parallel(
                            actor.pulledAction(dir),
                            actor.animationAction(2, 1, 0f),
                            actor.model.inventory.getEquip(Constants.EQUIP_SLOT.OUTER_ARM).rotateAnimation(startrotation, endrotation, 0.15f),
                            actor.deActivateAndEndAction()
                    ),
                    actor.model.inventory.getEquip(Constants.EQUIP_SLOT.OUTER_ARM).setRotationDirectionAction(dir)
            ))
            )
        else seqAction.addAction(actor.deActivateAndEndAction())
        actor.addAction(seqAction)
        actor.model.actingAction = ability
        return null
    }
}
