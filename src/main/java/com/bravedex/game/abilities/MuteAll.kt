/*
 * Applies a MUTE turn effect to the player team through SubAbilities.addTurnEffectToPlayerTeam,
 * passing 5, 7 and false as they stand; no argument is read.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MuteAllSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?, cellActor: AreaCellActor?): Void? {
        SubAbilities.addTurnEffectToPlayerTeam("MUTE", 5, 7, false)
        return null
    }
}
