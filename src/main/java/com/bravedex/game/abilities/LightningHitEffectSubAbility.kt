/*
 * Plays a lightning hit on whatever object stands on the target cell. A particle effect is placed
 * at the object's screen position and raised to height 15, and a hit sound plays. The effect is
 * added to the current room and started during execute itself, not queued on an action sequence.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

/**
 * Plays a lightning particle over the object on targetCell. An empty cell plays nothing, and
 * skill_user is never used.
 */
object LightningHitEffectSubAbility : SubAbility {
    override fun execute(dungeon_group: DungeonGroup?, skill_user: ObjActor?,
                         ability: BasicAbility?, targetCell: AreaCellActor?): Void? {
        // targetCell is required here; a null cell throws at the !! before any lookup.
        val objActor =
                dungeon_group!!.currentRoom.getObjActor(targetCell!!.model.xx, targetCell.model.yy)
        if (objActor != null) {
            val visualEffectActor = VisualEffectActor("particles/lightning_hit.json",
                    null, 0.5f, 1.0f, Color(0.0f, 0.0f, 0.2f, 1.0f))
            visualEffectActor.setPosition(objActor.getX(), objActor.getY())
            Assets.playSound("hit.wav")
            // z is drawn as an upward screen offset, so the particle appears above the object's
            // feet rather than at ground level.
            visualEffectActor.z = 15.0f
            dungeon_group.currentRoom.addActor(visualEffectActor)
            visualEffectActor.model.start()
        }
        return null
    }
}
