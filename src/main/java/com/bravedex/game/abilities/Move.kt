/*
 * Builds one scene2d sequence that walks the acting actor along the path stored in the dungeon's
 * area computer. Steps are taken from the end of targetPath, and each one animates the actor from
 * the previous cell to the next. Any occupant of a step cell is told to dodge when that step's
 * turn comes in the sequence. The map position is set only at the end, after which the actor
 * returns to its idle animation and is deactivated.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MoveSubAbility : SubAbility {
    override fun execute(dungeonGroup: DungeonGroup, actor: ObjActor, ability: BasicAbility, targetCell: AreaCellActor?): Void? {
        val abilityTarget = dungeonGroup.model.dungeon_status.area_computer
        val nodes = abilityTarget.targetPath
        val currentMapModel = dungeonGroup.current_map
        var nCell = currentMapModel.getCellModel(actor.model)
        val moveAction = SequenceAction()
        moveAction.addAction(actor.startAction())
        moveAction.addAction(actor.changeAnimationSubAction(1))
        // This loop consumes targetPath as it builds, so the path is empty afterwards; the last
        // element is treated as the first step.
        while (!nodes.isEmpty()) {
            val nextCell = nodes.removeLast()
            if (nextCell != null) {
                val targetActor = dungeonGroup.currentRoom.getObjActor(nextCell)
                if (targetActor != null) {
                    // an occupant on the path dodges away from the mover
                    moveAction.addAction(Actions.run {
                        targetActor.addAction(
                            targetActor.DodgeAction(
                                actor.model.getDirectionTo(targetActor.model.xx, targetActor.model.yy), dungeonGroup))
                    })
                }
                dungeonGroup.currentRoom.removeObj(actor.model)
                // Step duration is inversely proportional to job speed: a speed of 2 gives 0.125
                // seconds per cell.
                moveAction.addAction(actor.headingAndMoveToAction(nCell.xx, nCell.yy, nextCell.xx, nextCell.yy, 0.25f / actor.model.job.speed))
            }
            nCell = nextCell
        }
        // The final map position is set only when the last path entry is non-null.
        if (nCell != null) {
            moveAction.addAction(
                actor.changeMapPositionSubAction(dungeonGroup.currentRoom, nCell.xx, nCell.yy))
        }
        moveAction.addAction(actor.changeAnimationSubAction(actor.model.idleAnimation))
        moveAction.addAction(actor.deActivateAndEndAction())
        actor.addAction(moveAction)
        // The ability is recorded as the actor's acting action once the whole sequence is
        // attached.
        actor.model.actingAction = ability
        return null
    }
}
