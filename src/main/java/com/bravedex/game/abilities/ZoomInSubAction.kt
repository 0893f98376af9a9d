/*
 * Provides a stateless singleton SubAbility whose execute leaves every argument untouched and
 * reports no result.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

// Zoom-in sub action; intentionally does nothing.
object ZoomInSubActionSubAbility : SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        playerActor: ObjActor,
        playerAbility: BasicAbility,
        cellActor: AreaCellActor,
    ): Void? {
        // Null is the only value a Void? return can carry, so callers receive nothing.
        return null
    }
}
