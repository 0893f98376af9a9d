/*
 * Provides a stateless singleton SubAbility whose execute ignores the dungeon, player, ability and
 * cell it receives.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

// Zoom-out sub action; intentionally does nothing.
object ZoomOutSubActionSubAbility : SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        playerActor: ObjActor,
        playerAbility: BasicAbility,
        cellActor: AreaCellActor,
    ): Void? {
        // Returning null is the only option for Void?, so callers get no result back.
        return null
    }
}
