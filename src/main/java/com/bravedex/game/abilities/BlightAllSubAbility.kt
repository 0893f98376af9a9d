/*
 * Adds a BLIGHT turn effect with arguments 5, 5 and false to the player team through SubAbilities,
 * and ignores the actor, ability and tile, which may be null.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object BlightAllSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor?, action: BasicAbility?, tile: AreaCellActor?): Void? {
        SubAbilities.addTurnEffectToPlayerTeam("BLIGHT", 5, 5, false)
        return null
    }
}
