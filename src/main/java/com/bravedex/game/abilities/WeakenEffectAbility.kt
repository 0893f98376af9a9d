/*
 * Marks each occupied target cell with a weaken effect. For every cell in the area computer's
 * target list that holds an object, it plays a sound and adds a started effect at the object's
 * position, one unit lower. The effect faces from the caster toward that object and is drawn on
 * the top layer.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object WeakenEffectSubAbility : SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        action: BasicAbility,
        selectObj: AreaCellActor?
    ): Void? {
        val areaComputer = dungeonGroup.model.dungeon_status.area_computer
        // ============ weaken 特效 ============
        for (targetCell in areaComputer.targetList) {
            val targetEnemy = dungeonGroup.currentRoom.getObjActor(targetCell.xx, targetCell.yy)
            // Empty cells are skipped, so they get neither sound nor effect.
            if (targetEnemy != null) {
                // ============ 聲音 ============
                Assets.playSound("nuff.wav")
                val vfxActor = VisualEffectActor(null, "weaken_effect", 0f, 0f, null)
                vfxActor.setPosition(targetEnemy.x, targetEnemy.y - 1)
                val model = vfxActor.model
                model.direction = actor.model.getDirectionTo(targetEnemy.model.xx, targetEnemy.model.yy)
                // This gives z 40, above the z 15 used for the explosion and wooden particles.
                vfxActor.z = 50f - 10f
                vfxActor.model.bottomOrTop = Constants.BOTTOM_OR_TOP.TOP
                vfxActor.model.actingAction = action
                dungeonGroup.currentRoom.addActor(vfxActor)
                vfxActor.model.start()
            }
        }
        return null
    }
}
