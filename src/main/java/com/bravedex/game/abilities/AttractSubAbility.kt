/*
 * Turns the target cell's model direction toward the acting actor, but only when getObjActor finds
 * an object on that cell. Otherwise nothing changes, and in either case only the direction value
 * is set.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object AttractSubAbility: SubAbility{
    override fun execute(group: DungeonGroup, toAct: ObjActor, ability: BasicAbility?, currentTarget: AreaCellActor): Void? {

        val target = group.currentRoom.getObjActor(currentTarget)
        if(target != null) {
            currentTarget.model.direction = currentTarget.model.getDirectionTo(toAct.model.xx, toAct.model.yy)
        }

        return null
    }

}
