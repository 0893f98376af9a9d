/*
 * Teaches the skill user the ability stored in the dungeon's ability pool for the next room index,
 * then reports the outcome with a big top-of-screen message. The pool string has its first two
 * characters dropped to get an abilities_map key. An unknown key and a learn that returns null
 * both end in the same nothing-happened message, and only a real learn touches the HUD.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object LearnAbilitySubActionSubAbility : SubAbility {
    override fun execute(dungeon_group: DungeonGroup?, skill_user: ObjActor?,
                         ability: BasicAbility?, targetCell: AreaCellActor?): Void? {
        // Picks the pool entry for room_zzz + 1. A null entry throws at the !! below.
        val ability_info = dungeon_group!!.model.ability_pool.getItem(
                Global.current_dungeon_model.dungeon_status.room_zzz + 1)
        // Skip the two-character prefix of the pool entry
        val name =
                ability_info!!.substring(2)
        val new_ability = Assets.abilities_map[name]
        // An unknown name shows the nothing-happened message and leaves the user unchanged.
        if (new_ability == null) {
            Global.showBigMessage(Assets.getBundle("nothing_happened_message"), 2.0f,
                    Constants.BOTTOM_OR_TOP.TOP, false, false)
            return null
        }
        val skill = skill_user!!.model.learnAbility(new_ability)
        // A null result means nothing was learned, so the user is not informed and the same
        // message is shown.
        if (skill != null) {
            // The HUD is refreshed before the message, and only when this unit is the selected
            // one.
            skill_user.informAddedAbility(skill)
            Global.showBigMessage(Assets.getBundle("learn_ability_message"), 2.0f,
                    Constants.BOTTOM_OR_TOP.TOP, true, false)
        } else {
            Global.showBigMessage(Assets.getBundle("nothing_happened_message"), 2.0f,
                    Constants.BOTTOM_OR_TOP.TOP, false, false)
        }
        return null
    }
}
