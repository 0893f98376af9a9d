/*
 * Sub-ability that wipes the acting actor's experience after announcing the loss with a large
 * message; it always returns null.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object LoseExperienceSubActionSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cellActor: AreaCellActor?): Void? {
        Global.showBigMessage(Assets.getBundle("lose_exp_message"), 2f, Constants.BOTTOM_OR_TOP.TOP, false, false)
        // Experience is set to zero outright, not reduced by an amount, whatever its current value
        // is.
        actor.model.experience = 0
        return null
    }
}
