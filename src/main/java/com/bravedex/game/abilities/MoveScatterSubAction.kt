/*
 * Pushes the object on a target cell away from the area's center cell through
 * SubAbilities.moveObj. Unlike the exclude-middle variant, it also moves an object that sits on
 * the center itself.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MoveScatterSubActionSubAbility : SubAbility {
    override fun execute(
        group: DungeonGroup,
        caster: ObjActor?,
        ability: BasicAbility,
        targetCell: AreaCellActor?
    ): Void? {
        val targetCenterCell = group.model.dungeon_status.area_computer.targetCenter
        val targetActor = targetCell?.let { group.currentRoom.getObjActor(it.model.xx, it.model.yy) }

        if (targetActor != null && targetCell != null) {
            // On the center there is no outward direction, so the caster-to-target direction is
            // used; with no caster, Constants.DIR.AB is the fallback.
            val dir = if(targetCell.model == targetCenterCell) {
                caster?.model?.getDirectionTo(targetCell.model) ?: Constants.DIR.AB

            } else {
                targetCenterCell.getDirectionTo(targetActor.model.xx, targetActor.model.yy)
            }
            SubAbilities.moveObj(targetCell, dir, ability)
        }

        return null
    }
}
