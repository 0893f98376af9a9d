/*
 * Sub-ability that raises the player team's hiring limit by one; none of its arguments are read,
 * and it always returns null.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MaxHireUpSubActionSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, cellActor: AreaCellActor?): Void? {
        Global.getPlayerTeam().increaseMaxHire(1)
        return null
    }
}
