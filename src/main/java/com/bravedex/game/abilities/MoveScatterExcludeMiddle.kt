/*
 * Pushes the object on a target cell outward from the area's center cell, in the direction from
 * the center to the object, through SubAbilities.moveObj; the caster is never read.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MoveScatterExcludeMiddleSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, caster: ObjActor, ability: BasicAbility, targetCell: AreaCellActor?): Void? {
        val targetCenterCell = group.model.dungeon_status.area_computer.targetCenter
        val targetActor = targetCell?.let { group.currentRoom.getObjActor(it.model.xx, it.model.yy) }
        if (targetActor != null && targetCell != null) {
            // Unlike the plain scatter, this version does not move an object that stands on the
            // center.
            if(targetCell.model == targetCenterCell) {
                return null
            }
            val dir = targetCenterCell.getDirectionTo(targetActor.model.xx, targetActor.model.yy)
            SubAbilities.moveObj(targetCell, dir, ability)
        }
        return null
    }
}
