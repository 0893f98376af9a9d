/*
 * Shows the bundle's map message at the top for 2 seconds, then calls revealNearRoom on the group.
 * The actor, ability and cell are nullable and go unused.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

internal object ShowMapSubActionSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?, areaCellActor: AreaCellActor?): Void? {
        Global.showBigMessage(
            Assets.getBundle("show_map_message"),
            2f, Constants.BOTTOM_OR_TOP.TOP, true, false
        )
        group.revealNearRoom()
        return null
    }
}
