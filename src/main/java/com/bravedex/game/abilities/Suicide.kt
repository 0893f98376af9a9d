/*
 * Makes the acting object damage itself through inflictDamageInRatio at a ratio of 1.0; a null
 * actor does nothing.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

internal object SuicideSubAbility: SubAbility  {
    override fun execute(
        group: DungeonGroup,
        actor: ObjActor?,
        ability: BasicAbility,
        source: AreaCellActor?,
    ): Void? {
        if (actor != null) {
            // The null and the three boolean flags are passed as given; no end-of-action sequence
            // is queued here.
            actor.model.inflictDamageInRatio(1.0F, null, true, false, true)
        }
        return null
    }
}
