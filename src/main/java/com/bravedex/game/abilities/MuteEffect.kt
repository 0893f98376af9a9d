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
        // Sound and effect play once per occupied target cell; empty cells are skipped.
        for (node in abilityTarget.targetList) {
            val targetActor = group.currentRoom.getObjActor(node.xx, node.yy)
            if (targetActor != null) {
                Assets.playSound("nuff.wav")
                val nourishHitEfect = VisualEffectActor(null, "mute", 0f, 0f, null)
                // Starts one unit below the target, is drawn above it (z 35, TOP) and drifts up 10
                // over one second.
                nourishHitEfect.setPosition(targetActor.x, targetActor.y - 1)
                nourishHitEfect.model.direction = actor.model.getDirectionTo(targetActor.model.xx, targetActor.model.yy)
                nourishHitEfect.z = 35f
                nourishHitEfect.model.bottomOrTop = Constants.BOTTOM_OR_TOP.TOP
                nourishHitEfect.model.actingAction = ability
                nourishHitEfect.addAction(Actions.moveBy(0f, 10f, 1f))
                group.currentRoom.addActor(nourishHitEfect)
                // The effect is started only after it has been added to the room.
                nourishHitEfect.model.start()
            }
        }

        return null
    }

}
