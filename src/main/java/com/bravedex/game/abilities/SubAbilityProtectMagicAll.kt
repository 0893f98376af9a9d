/*
 * Applies MAGIC_RESIST_UP to the player team through the same helper as the defense variant, with
 * the arguments 40, 5 and true, ignoring every parameter.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object ProtectMagicAllSubAbility : SubAbility {
    override fun execute(group: DungeonGroup?, objActor: ObjActor?, action: BasicAbility?, cell: AreaCellActor?): Void? {
        SubAbilities.addTurnEffectToPlayerTeam("MAGIC_RESIST_UP",40,5,true)
        return null
    }
}
