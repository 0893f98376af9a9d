/*
 * Plays a dont_move_effect visual on each occupied cell in the area computer's target list. For
 * each target cell that holds an object, it plays a sound and builds an effect actor just below
 * the target. It aims the effect from the caster toward the target, tags the effect with the
 * ability, adds it to the room and starts it. Cells with no object are skipped.
 */
package com.bravedex.game.abilities

import com.bravedex.game.AreaComputer
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object DontMoveEffectSubAbility : SubAbility {
    override fun execute(
        group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?,
        currentCell: AreaCellActor?
    ): Void? {

        val area_computer: AreaComputer =
            group.model.dungeon_status.area_computer
        val targetList = area_computer.targetList
        for (target in targetList) {
            val targetActor: ObjActor? =
                group.currentRoom.getObjActor(target.xx, target.yy)
            if (targetActor != null) {
                // The sound plays once per occupied target, so three occupied targets give three
                // plays.
                Assets.playSound("nuff.wav")
                val effect = VisualEffectActor(
                    null,
                    "dont_move_effect", 0f, 0f, null
                )
                //placed slightly below the target
                effect.setPosition(targetActor.x, targetActor.y - 1)
                // The caster is read only here, so a null actor throws only once some target cell
                // is occupied.
                effect.model.setDirection(actor!!.model.getDirectionTo(
                    targetActor.model.xx, targetActor.model.yy
                ))
                effect.z = 40f
                effect.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP)
                effect.model.setActingAction(ability)
                group.currentRoom.addActor(effect)
                effect.model.start()
            }
        }
        return null
    }
}
