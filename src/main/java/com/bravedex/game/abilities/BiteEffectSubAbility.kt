/*
 * For each target cell holding an actor, creates a "bite" visual effect. The effect faces from the
 * caster toward that actor, records the passed ability and starts in the current room.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.AreaComputer
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object BiteEffectSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, action: BasicAbility, tile: AreaCellActor?): Void? {
        val area_computer: AreaComputer = group.model.dungeon_status.area_computer
        val targetList = area_computer.targetList
        targetList.forEach {
            // Cells with no actor are skipped silently.
            val target = group.currentRoom.getObjActor(it.xx, it.yy)
            if (target != null) {
                val biteActor = VisualEffectActor(null, "bite", 0f, 0f, null)
                // Offset one unit below the target's position, tinted white at 0.7 alpha, scaled
                // 1.5 and set to z 15 on the top layer.
                biteActor.setPosition(target.x, target.y - 1)
                biteActor.model.sprites_color = Color(1f, 1f, 1f, 0.7f)
                biteActor.model.direction = actor.model.getDirectionTo(target.model.xx, target.model.yy)
                biteActor.setScale(1.5f)
                biteActor.z = 15f
                biteActor.model.bottomOrTop = Constants.BOTTOM_OR_TOP.TOP
                biteActor.model.actingAction = action
                group.currentRoom.addActor(biteActor)
                biteActor.model.start()
            }
        }
        return null
    }
}
