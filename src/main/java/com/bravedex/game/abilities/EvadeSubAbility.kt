/*
 * Adds 15 to the acting actor's base DODGE each time it runs, so repeated runs stack. A null actor
 * throws at the !! check.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object EvadeSubAbility : SubAbility {
    override fun execute(
        group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?,
        currentCell: AreaCellActor?
    ): Void? {
        actor!!.model.total_status.base_status.DODGE += 15
        return null
    }
}
