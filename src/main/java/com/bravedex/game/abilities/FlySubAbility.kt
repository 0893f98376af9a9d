/*
 * Flies the acting actor to the first cell of the area computer's target list. It builds one
 * sequence that starts the actor, switches to animation 1 and faces the target. The actor then
 * rises, glides across, lands, updates its map position, returns to its idle animation and
 * deactivates. The sequence is queued on the actor, and the ability is set as its acting action.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.AreaComputer
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.extendedActions.ExtendedActions

object FlySubAbility : SubAbility {
    override //maintenant c'est juste une translation vers la case specifiee
    fun execute(
        group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?,
        currentCell: AreaCellActor?
    ): Void? {
        val area_computer: AreaComputer =
            group.model.dungeon_status.area_computer
        val targetList = area_computer.targetList
        // The target list must be non-empty, because first throws on an empty Array.
        val targetCell = targetList.first
        /*get to this cell, then move..*/val targetX =
            group.currentMap
                .toScreenX(targetCell.xx, targetCell.yy)
        val targetY = group.currentMap
            .toScreenY(
                targetCell.xx,
                targetCell.yy
            )
        val sa = SequenceAction()
        sa.addAction(actor!!.startAction())
        sa.addAction(actor.changeAnimationSubAction(1))
        sa.addAction(actor.setDirectionToAction(targetCell.xx, targetCell.yy))
        val sx = actor.x
        val sy = actor.y
        val sz = actor.z
        // Despite its name, this value is a height offset added to z while the actor is airborne.
        val acceleration = 50f
        val speed = actor.model.job.speed
        //rise, fly over to the target cell, then land
        sa.addAction(
            ExtendedActions
                .moveTo3D(sx, sy, sz + acceleration, 0.5f / speed)
        )
        // Glide time is the line distance divided by three times the job speed. With distance 6
        // and speed 2 it takes 1 second, while the rise and the landing each take 0.5 / 2 = 0.25
        // seconds. actor.z is read when the sequence is built, so it equals sz here.
        sa.addAction(
            ExtendedActions
                .moveTo3D(targetX, targetY, actor.z + acceleration, actor.model.lineDistance(targetCell) / (speed * 3))
        )
        // The landing sets z to 0 rather than back to sz, so an actor that started above z 0 ends
        // on the ground.
        sa.addAction(
            ExtendedActions
                .moveTo3D(targetX, targetY, 0f, 0.5f / speed)
        )
        // The map position changes only after the visual move finishes, so during the flight the
        // actor is still registered at its start cell.
        sa.addAction(actor.changeMapPositionSubAction(group.currentRoom, targetCell.xx, targetCell.yy))
        sa.addAction(actor.changeAnimationSubAction(actor.model.idleAnimation))
        sa.addAction(actor.deActivateAndEndAction())
        actor.addAction(sa)
        actor.model.setActingAction(ability)
        return null
    }
}
