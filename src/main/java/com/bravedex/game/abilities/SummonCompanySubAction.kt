/*
 * If the player team has room to hire, builds a new player-controlled ObjActor on the actor's team
 * from the recruit pool entry at room_zzz + 1, using that entry's level and job. The recruit is
 * then placed in an empty cell. Only when placement succeeds does it join the team and the summon
 * message appear. With no room to hire, a "nothing happened" message is shown instead.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

internal object SummonCompanySubActionSubAbility: SubAbility {
    override fun execute(
        group: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility?,
        source: AreaCellActor?,
    ): Void? {
        // Strictly fewer hires than maxHire are required; with 3 hired and a maximum of 3, the
        // else branch runs.
        if (Global.playerTeam.maxHire > Global.playerTeam.hired) {
            val idx = group.model.dungeon_status.room_zzz + 1
            // The pool index is one past room_zzz, so a room_zzz of 0 reads entry 1.
            val obj = group.model.recruit_pool.getObj(idx)
            val summoned = ObjActor(
                -1,
                -1,
                actor.model.team,
                obj.level,
                Assets.jobs_map[obj.job],
                Constants.CONTROLLED.PLAYER)

            // The recruit joins the team, and the message appears, only if placement succeeds.
            summoned.model.obj_state = 1
            // If placement fails, the summon is dropped without a message and the team stays
            // unchanged.
            if (group.currentRoom.setObjToEmptyCellFrom(summoned)) {
                group.getTeam(actor.model.team).add(summoned.model)
                Global.showBigMessage(
                    Assets.getBundle("summon_company_message"),
                    2f,
                    Constants.BOTTOM_OR_TOP.TOP,
                    true,
                    false)
            }
        } else {
            Global.showBigMessage(
                Assets.getBundle("nothing_happened_message"),
                2f,
                Constants.BOTTOM_OR_TOP.TOP,
                true,
                false)
        }
        return null
    }
}
