/*
 * Shows a strength-down effect on each target cell that holds an object, and skips empty cells.
 * For each one it plays a sound and creates a str_down_effect visual actor just below the target.
 * The effect faces the direction from the caster to the target, is drawn on top at z 35, and
 * drifts upward. Each effect records the ability as its acting action and is added to the current
 * room before it is started.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

internal object StrDownEffectSubAbility: SubAbility  {
    override fun execute(
        group: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility,
        source: AreaCellActor?,
    ): Void? {
        val area_computer = group.model.dungeon_status.area_computer
        val targetList = area_computer.targetList
        targetList.forEach { aim ->
            val target = group.currentRoom.getObjActor(aim.xx, aim.yy)
            if (target != null) {
                Assets.playSound("nuff.wav")
                val visualEffectActor = VisualEffectActor(
                    null, "str_down_effect", 0f, 0f, null)
                // It starts one unit below the target's y, so the later 10-unit rise ends 9 units
                // above it.
                visualEffectActor.setPosition(target.x, target.y - 1)
                visualEffectActor.model.setDirection(actor.model.getDirectionTo(target.model.xx, target.model.yy))
                visualEffectActor.z = 35F
                visualEffectActor.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP)
                // The rise takes one second and runs alongside the effect's own animation once it
                // is started.
                visualEffectActor.addAction(Actions.moveBy(0f, 10f, 1f))
                visualEffectActor.model.setActingAction(ability)
                group.currentRoom.addActor(visualEffectActor)
                visualEffectActor.model.start()
            }
        }
        return null
    }
}
