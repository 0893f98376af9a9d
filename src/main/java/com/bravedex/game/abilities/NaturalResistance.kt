/*
 * Adds 24 to both MAGIC_RESIST and BLIGHT_RESIST in the acting actor's base status; each call adds
 * again, so two calls give 48.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object NaturalResistanceSubAbility : SubAbility {

    override fun execute(
        group: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility,
        targetCell: AreaCellActor?
    ): Void? {
        actor.model.total_status.base_status.MAGIC_RESIST += 24
        actor.model.total_status.base_status.BLIGHT_RESIST += 24

        return null
    }

}
