/*
 * Sub-ability that raises the player team's maximum mana by two; none of its arguments are read,
 * and it always returns null.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MaxManaUpSubActionSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, cellActor: AreaCellActor?): Void? {
        Global.getPlayerTeam().increaseMaxMana(2)
        return null
    }
}
