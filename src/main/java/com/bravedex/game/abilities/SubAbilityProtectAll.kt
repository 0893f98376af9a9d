/*
 * Applies DEFENSE_UP to the player team through the shared helper with the arguments 40, 5 and
 * true, ignoring all four parameters.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup


object ProtectAllSubAbility: SubAbility{
    override fun execute(group: DungeonGroup?, objActor: ObjActor?, action: BasicAbility?, cell: AreaCellActor?): Void? {
        SubAbilities.addTurnEffectToPlayerTeam("DEFENSE_UP",40,5,true)
        return null
    }
}
