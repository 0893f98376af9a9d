/*
 * Pushes the object on the target cell away from the caster, in the direction from the caster to
 * that object, through SubAbilities.moveObj.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MoveBackSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, targetCell: AreaCellActor?): Void? {
        val currentRoom = group.currentRoom
        // targetCell must be non-null here; an empty cell does nothing.
        val targetActor = currentRoom.getObjActor(targetCell!!.model.xx, targetCell.model.yy)
        if(targetActor!=null) {
            SubAbilities.moveObj(targetCell, actor.model.getDirectionTo(targetActor.model.xx,targetActor.model.yy), ability)
        }
        return null
    }
}
