/*
 * Spawns a slash visual effect on every actor standing on the area computer's target cells. Each
 * effect faces from the caster toward its target and carries the passed ability.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.AreaComputer
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object BasicSlashAttackEffectSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, action: BasicAbility, tile: AreaCellActor?): Void? {
        val area_computer: AreaComputer = group.model.dungeon_status.area_computer
        val targetList = area_computer.targetList
        targetList.forEach {
            val target = group.currentRoom.getObjActor(it.xx, it.yy)
            // Target cells with no actor get no effect, and an empty list spawns none.
            if (target != null) {
                val slashActor = VisualEffectActor(null, "slash", 0f, 0f, null)
                // Placed at the target's position lowered by one, drawn with a white tint at 0.7
                // alpha.
                slashActor.setPosition(target.x, target.y - 1)
                slashActor.model.sprites_color = Color(1f, 1f, 1f, 0.7f)
                slashActor.model.direction = actor.model.getDirectionTo(target.model.xx, target.model.yy)
                slashActor.z = 15f
                slashActor.setScale(1.5f)
                slashActor.model.bottomOrTop = Constants.BOTTOM_OR_TOP.TOP
                slashActor.model.actingAction = action
                group.currentRoom.addActor(slashActor)
                // Each effect starts right after it joins the current room, so the effects for
                // several targets play at the same time.
                slashActor.model.start()
            }
        }
        return null
    }
}
