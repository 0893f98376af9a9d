/*
 * Adds 16 to the acting actor's base HP each time it runs, with no cap here, so repeated runs
 * stack. A null actor throws at the !! check.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object DefendersHeartSubAbility : SubAbility {
    override fun execute(
        group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?,
        currentCell: AreaCellActor?
    ): Void? {

        actor!!.model.total_status.base_status.HP += 16

        return null
    }
}
