/*
 * Queues a leap for the skill user and returns at once: the user starts, turns toward the first
 * target cell and flies there in an arc. Only then does it take that cell in the room's occupancy,
 * run the landing step, go back to idle and end. Every step is appended to one SequenceAction on
 * the user, so the motion unfolds over later frames. Only the sound and actingAction take effect
 * during execute.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.extendedActions.ExtendedActions

/**
 * Leaps the user onto the first cell of the area computer's target list. first() throws when that
 * list is empty.
 */
object LeapSubAbility : SubAbility {
    override fun execute(dungeon_group: DungeonGroup?, skill_user: ObjActor?,
                         ability: BasicAbility?, targetCell: AreaCellActor?): Void? {
        val area_computer = dungeon_group!!.model.dungeon_status.area_computer
        val targetPosition = area_computer.getTargetList().first()
        // Screen coordinates are computed now, when execute runs, so the arc aims at where the
        // cell is drawn at that moment.
        val targetCellScreenX = dungeon_group.currentMap.toScreenX(targetPosition.xx, targetPosition.yy)
        val targetCellScreenY = dungeon_group.currentMap.toScreenY(targetPosition.xx, targetPosition.yy)
        Assets.playSound("slash.wav")
        val action = SequenceAction()
        action.addAction(skill_user!!.startAction())
        action.addAction(skill_user.setDirectionToAction(targetPosition.xx, targetPosition.yy))
        // Jump in an arc onto the first target cell
        action.addAction(ExtendedActions.moveToParabolic(targetCellScreenX,
                targetCellScreenY, 0.0f, skill_user.model.lineDistance(targetPosition) / 5.0f))
        // The map position changes only after the arc lands, so during flight the model still
        // holds the starting cell.
        action.addAction(skill_user.changeMapPositionSubAction(
                dungeon_group.currentRoom, targetPosition.xx, targetPosition.yy))
        // Placed after the position change, so the landing step already sees the user in the
        // target cell.
        action.addAction(Actions.run(LeapLandingRunnable))
        action.addAction(skill_user.changeAnimationSubAction(skill_user.model.idleAnimation))
        action.addAction(skill_user.deActivateAndEndAction())
        skill_user.addAction(action)
        // Set immediately, before the queued sequence begins running.
        skill_user.model.actingAction = ability
        return null
    }
}
