/*
 * Meets the SubAbility execute contract with no effect: it leaves the dungeon group, actor,
 * ability and selected cell untouched and returns null.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object UndeadReviveSubAbility : SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        action: BasicAbility,
        selectObj: AreaCellActor?
    ): Void? {
        return null
    }
}
