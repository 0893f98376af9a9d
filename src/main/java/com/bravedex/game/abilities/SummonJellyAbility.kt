/*
 * Summons a jelly on the first cell in the area computer's target list, but only when no object
 * actor stands on that cell. The jelly joins the caster's team with a fixed power of 2 and is
 * marked as summoned. It is then registered with the team list and placed on the room map. Finally
 * it is shown flying from the caster's screen position to the target cell.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.extendedActions.ExtendedActions

object SummonJellySubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, actor_to: AreaCellActor?): Void? {
        val dungeon = group.model.dungeon_status
        val area_computer = dungeon.area_computer
        val target_cell_model = area_computer.targetList.first
        if (target_cell_model != null && Global.current_dungeon_group.currentRoom.getObjActor(target_cell_model) == null) {
            val jelly = ObjActor(-1, -1, actor.model.team, 2, Assets.jobs_map["jelly"], Constants.CONTROLLED.AI)
            jelly.model.setSummonedObj()
            // Negative team numbers skip team registration, but the jelly is still placed in the
            // room.
            if (actor.model.team >= 0) {
                group.getTeam(actor.model.team).add(jelly.model)
            }
            group.currentRoom.setObj(target_cell_model.xx, target_cell_model.yy, jelly)
            //0.3 parabolic moving animation
            jelly.setPosition(group.currentRoom.map.toScreenX(actor.model.xx, actor.model.yy),
                group.currentRoom.map.toScreenY(actor.model.xx, actor.model.yy))
            jelly.addAction(ExtendedActions.moveToParabolic(
                group.currentRoom.map.toScreenX(target_cell_model.xx, target_cell_model.yy),
                group.currentRoom.map.toScreenY(target_cell_model.xx, target_cell_model.yy), jelly.z, 0.3f))
            // The caster's action holds for one second after starting, then deactivates and ends.
            actor.addAction(SequenceAction(actor.startAction(), Actions.delay(1f), actor.deActivateAndEndAction()))
        }
        return null
    }
}
