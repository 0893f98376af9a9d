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

/**
 * Aims the item in equip slot 3, else slot 2, toward the first target, then ends the actor's action.
 */
object BasicShootArrowSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, action: BasicAbility, cell: AreaCellActor): Void? {


        val seqAction: SequenceAction = SequenceAction()
        val area_computer: AreaComputer = group.model.dungeon_status.area_computer
        val targetList: LinkedList<AreaCellModel> = area_computer.targetList
        // LinkedList.first throws NoSuchElementException on an empty list, so at least one target
        // cell is required.
        val targetCell = targetList.first
        val dir = actor.model.getDirectionTo(targetCell.xx, targetCell.yy)
        seqAction.addAction(actor.startAction())
        seqAction.addAction(actor.setDirectionAction(dir))


        // Each facing has its own angle for the slot-3, else slot-2, item, and any direction not listed uses 0.
        val rotation = when (dir) {
            Constants.DIR.UL -> 190f
            Constants.DIR.DR -> -27f
            Constants.DIR.UR -> 27f
            Constants.DIR.DL -> 170f
            else -> 0f
        }
        // A two-handed bow is held in slot 2; with neither, nothing is aimed.
        val bow = actor.model.inventory.getEquip(Constants.EQUIP_SLOT.OUTER_ARM) ?: actor.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM) ?: return null
        val arrowAnim = bow.rotateAnimation(rotation, 0.1f
        )
        // The timing is a 0.1 s rotation, a 0.1 s delay, deactivation, then a 1 s delay, about 1.2
        // s in all. Only after that is the rotation reset and the action ended.
        seqAction.addAction(
                Actions.sequence(
                        Actions.parallel(
                                Actions.sequence(
                                        arrowAnim,
                                        Actions.delay(0.1f),
                                        actor.deActivateAction(),
                                    Actions.delay(1f)
                                )
                        ),
                        bow.setRotationDirectionAction(dir),
                        actor.endActionSubAction()
                )
        )
        actor.addAction(seqAction)
        actor.model.actingAction = action
        return null
    }
}
