/*
 * Takes half of the player team's gold and shows the lose-gold message. It works on
 * Global.playerTeam, so all four arguments are ignored.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object HalfGoldSubActionSubAbility : SubAbility {
    override fun execute(dungeon_group: DungeonGroup?, skill_user: ObjActor?,
                         ability: BasicAbility?, targetCell: AreaCellActor?): Void? {
        Global.showBigMessage(Assets.getBundle("lose_gold_message"), 2.0f,
                Constants.BOTTOM_OR_TOP.TOP, false, false)
        // Loses half the gold, rounded toward zero for integer gold. For example, 7 gold loses 3
        // and keeps 4.
        Global.playerTeam.increaseGold(-(Global.playerTeam.gold / 2))
        return null
    }
}
