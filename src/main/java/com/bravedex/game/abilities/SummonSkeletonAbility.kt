/*
 * Summons one skeleton on the first target cell if no object actor stands there. Its power is the
 * amount of the selected action's status-change effect at the selected level. The skeleton joins
 * the caster's team and takes the room cell. It starts acting with the given ability and plays an
 * animation sequence before deactivating.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object SummonSkeletonSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, actor_to: AreaCellActor?): Void? {
        val dungeon = group.model.dungeon_status
        val area_computer = dungeon.area_computer
        val target_cell_model = area_computer.targetList.first
        if (target_cell_model != null && Global.current_dungeon_group.currentRoom.getObjActor(target_cell_model) == null) {
            val power: Int
            val ab = actor.model?.selectedAction?.action as Ability
            // Falls back to 2 when any link in this chain is null, and the level defaults to 0.
            power = ab?.currentMotion?.status_change?.getEffect(actor.model?.selectedAction?.level ?: 0)?.amount ?: 2
            val skeleton = ObjActor(-1, -1, actor.model.team, power, Assets.jobs_map["skeleton"], Constants.CONTROLLED.AI)
            skeleton.model.setSummonedObj()
            if (actor.model.team >= 0) {
                group.getTeam(actor.model.team).add(skeleton.model)
            }
            group.currentRoom.setObj(target_cell_model.xx, target_cell_model.yy, skeleton)
            skeleton.model.setActingAction(ability)
            skeleton.model.start()
            skeleton.addAction(Actions.sequence(skeleton.setAnimationAction(5), skeleton.animationAction(6, 1, 0f), skeleton.setAnimationAction(0), skeleton.deActivateAndEndAction()))
        }
        return null
    }
}
