/*
 * Pulls the object on a target cell one step toward the area's center cell. It takes the direction
 * from the center to the object, reverses it, and passes it to SubAbilities.moveObj; the caster is
 * never read.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MoveAttractSubActionSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, targetCell: AreaCellActor?): Void? {
        val targetCenterCell = group.model.dungeon_status.area_computer.targetCenter
        val targetActor = targetCell?.let { group.currentRoom.getObjActor(it.model.xx, it.model.yy) }
        if (targetActor != null && targetCell != null) {
            // An object that is already on the center is left in place.
            if(targetCell.model == targetCenterCell) {
                return null
            }
            val dir = targetCenterCell.getDirectionTo(targetActor.model.xx, targetActor.model.yy).opposite()
            SubAbilities.moveObj(targetCell, dir, ability)
        }
        return null
    }
}
