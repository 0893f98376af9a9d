/*
 * Plays a mute visual effect over each occupied cell in the area computer's target list, with one
 * sound per target. Each effect is placed just below its target, given the caster-to-target
 * direction, drawn on top and tied to the ability as its acting action. It is then added to the
 * room, started, and drifts 10 units up over one second.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object MuteEffectSubAbility : SubAbility {
    override fun execute(
        group: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility,
        targetCell: AreaCellActor?
    ): Void? {
        val abilityTarget = group.model.dungeon_status.area_computer
        // Empty cells in the list are skipped, so the sound plays once per occupant.
        for (node in abilityTarget.targetList) {
            val targetActor = group.currentRoom.getObjActor(node.xx, node.yy)
            if (targetActor != null) {
                Assets.playSound("nuff.wav")
                val muteEffect = VisualEffectActor(null, "mute", 0f, 0f, null)
                muteEffect.setPosition(targetActor.x, targetActor.y - 1)
                muteEffect.model.direction = actor.model.getDirectionTo(targetActor.model.xx, targetActor.model.yy)
                muteEffect.z = 35f
                muteEffect.model.bottomOrTop = Constants.BOTTOM_OR_TOP.TOP
                muteEffect.model.actingAction = ability
                muteEffect.addAction(Actions.moveBy(0f, 10f, 1f))
                group.currentRoom.addActor(muteEffect)
                muteEffect.model.start()
            }
        }

        return null
    }

}
