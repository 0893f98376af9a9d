/*
 * Fills every free cell in the area computer's target list with a randomly chosen undead minion,
 * skipping null or occupied cells. Each minion gets the same power rule as the single-skeleton
 * summon. It joins the caster's team when that team number is non-negative, is placed in the room,
 * and runs its own summon animation and end-of-action sequence.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.utils.Randomizer

object SummonUndeadMinionsSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, actor_to: AreaCellActor?): Void? {
        val dungeon = group.model.dungeon_status
        val area_computer = dungeon.area_computer
        for (target_cell_model in area_computer.targetList) {
            if (target_cell_model != null && Global.current_dungeon_group.currentRoom.getObjActor(target_cell_model) == null) {
                var minion: ObjActor
                val power: Int
                val ab = actor.model?.selectedAction?.action as Ability
                // Recomputed for each cell, and falls back to 2 when the status-change effect is
                // missing.
                power = ab?.currentMotion?.status_change?.getEffect(actor.model?.selectedAction?.level ?: 0)?.amount ?: 2
                // One roll per cell: below 0.5 gives a skeleton, below 0.8 a living armor,
                // otherwise a skeleton archer. For example, 0.65 yields a living armor.
                val r = Randomizer.nextFloat()
                if (r < 0.5f) {
                    minion = ObjActor(-1, -1, actor.model.team, power, Assets.jobs_map["skeleton"], Constants.CONTROLLED.AI)
                } else if (r < 0.8f) {
                    minion = ObjActor(-1, -1, actor.model.team, power,
                        Assets.jobs_map["living_armor"], Constants.CONTROLLED.AI)
                } else {
                    minion = ObjActor(-1, -1, actor.model.team, power,
                        Assets.jobs_map["skeleton_archer"], Constants.CONTROLLED.AI)
                }
                minion.model.setSummonedObj()
                if (actor.model.team >= 0) {
                    group.getTeam(actor.model.team).add(minion.model)
                }
                group.currentRoom.setObj(target_cell_model.xx, target_cell_model.yy, minion)
                // Each minion acts with the caster's ability, so it plays its own animation
                // sequence and deactivates on its own.
                minion.model.setActingAction(ability)
                minion.model.start()
                minion.addAction(Actions.sequence(minion.setAnimationAction(5), minion.animationAction(6, 1, 0f),
                        minion.setAnimationAction(0), minion.deActivateAndEndAction()))
            }
        }
        return null
    }
}
