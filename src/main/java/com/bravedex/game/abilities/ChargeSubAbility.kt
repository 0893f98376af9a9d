/*
 * Moves the caster to the last cell of the target list through one SequenceAction. It faces the
 * cell and plays its start action, then runs a frame animation in parallel with a parabolic jump,
 * a map-position change, a 0.2 s pause and a switch to idle. Deactivation comes last.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.extendedActions.ExtendedActions

internal object ChargeSubAbility: SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility?,
        targetCellActor: AreaCellActor?
    ): Void? {
        val area_computer = dungeonGroup.model.dungeon_status.area_computer
        // last() makes the charge land on the final target when there are several; an empty list
        // throws.
        val destinationCell = area_computer.targetList.last()
        val targetActor = destinationCell.actor as AreaCellActor
        val action = SequenceAction()
        val direction = actor.model.getDirectionTo(destinationCell.xx, destinationCell.yy)
        actor.model.setActingAction(ability)
        action.addAction(actor.setDirectionAction(direction))
        action.addAction(actor.startAction())
        val animationAction = actor.animationAction(4, 1, 0.5f)
        val moveAction = ExtendedActions.moveToParabolic(targetActor.x, targetActor.y, targetActor.z, 0.15f)
        // Placed after the 0.15 s jump in the sequence, so the caster still counts as on its old
        // cell during the flight.
        val changeMapPosition = actor.changeMapPositionSubAction(
            dungeonGroup.currentRoom,
            destinationCell.xx,
            destinationCell.yy
        )
        val sequenceAction = Actions.sequence(
            moveAction,
            changeMapPosition,
            Actions.delay(0.2f),
            actor.setAnimationAction(actor.model.idleAnimation)
        )
        // The parallel action ends only when both branches finish, so deactivation waits for the
        // longer of the animation and the move sequence.
        action.addAction(Actions.parallel(animationAction, sequenceAction))
        action.addAction(actor.deActivateAndEndAction())
        actor.addAction(action)
        return null
    }
}
