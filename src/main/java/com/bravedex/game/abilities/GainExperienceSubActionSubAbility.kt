/*
 * Shows the gain-experience message for 2 s at the top of the screen and gives the user one
 * level's worth of experience. Only skill_user is read; group, ability and targetCell are ignored.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object GainExperienceSubActionSubAbility : SubAbility {
    override fun execute(dungeon_group: DungeonGroup?, skill_user: ObjActor?,
                         ability: BasicAbility?, targetCell: AreaCellActor?): Void? {
        // The message is shown before the experience is granted.
        Global.showBigMessage(Assets.getBundle("gain_exp_message"), 2.0f,
                Constants.BOTTOM_OR_TOP.TOP, true, false)
        // Grants exactly the amount computeExpToLevelUp returns for the user's current level.
        // skill_user must be non-null.
        skill_user!!.model.gainExperience(skill_user.model.computeExpToLevelUp(skill_user.model.level))
        return null
    }
}
