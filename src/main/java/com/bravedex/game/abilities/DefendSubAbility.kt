/*
 * Puts the acting actor into a defend stance. It turns the actor to face the first cell of the
 * area computer's target list and sets its AP to zero.
 */
package com.bravedex.game.abilities

import com.bravedex.game.AreaComputer
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object DefendSubAbility : SubAbility {
    override fun execute(
        group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?,
        currentCell: AreaCellActor?
    ): Void? {
        val area_computer: AreaComputer =
            group.model.dungeon_status.area_computer
        val targetList = area_computer.targetList
        // The target list must be non-empty, because first on an empty libGDX Array throws. The
        // actor must also be non-null for the next line.
        val targetCell = targetList.first
        actor!!.model.setDirectionTo(targetCell.xx, targetCell.yy)
        //set AP to 0
        actor.model.total_status.setAP(0)
        return null
    }
}
