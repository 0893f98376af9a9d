/*
 * Removes buff-type turn effects from the object on the first cell of the current area computer's
 * target list. Only the group argument is read, to reach the area computer and the current room;
 * actor, ability and currentCell are ignored.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.utils.Array
import com.bravedex.game.AreaComputer
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup

object DispelBuffSubAbility : SubAbility {
    override fun execute(
        group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?,
        currentCell: AreaCellActor?
    ): Void? {
        // The target comes from the shared area computer, not from currentCell, so that list must
        // already be filled for this ability when execute runs.
        val area_computer: AreaComputer =
            group.model.dungeon_status.area_computer
        // The target list must be non-empty, because first() throws on an empty list.
        val targetList = area_computer.targetList
        //if there are multiple units, just take the first now
        val target: AreaCellModel = targetList.first()
        val targetActor: ObjActor? =
            group.currentRoom.getObjActor(target)
        val types = Array<Constants.STATUS_TYPE?>()
        // Debuffs and restrictions are left in place.
        types.add(Constants.STATUS_TYPE.BUFF)
        // An empty target cell yields no actor, so nothing is removed. Only BUFF-type turn effects
        // are cleared.
        targetActor?.removeTurnEffect(types)
        return null
    }
}
