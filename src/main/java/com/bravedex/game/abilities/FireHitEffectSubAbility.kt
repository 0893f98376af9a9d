/*
 * Shows a fire-hit particle burst and plays a sound on whatever object stands in the given cell.
 * currentCell must be non-null. If the cell holds no object, nothing happens.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.dungeon.RoomGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object FireHitEffectSubAbility : SubAbility {
    override fun execute(
        group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?,
        currentCell: AreaCellActor?
    ): Void? {
        val room: RoomGroup = group.currentRoom
        val targetActor: ObjActor? = room.getObjActor(currentCell!!.model.xx, currentCell.model.yy)
        if (targetActor != null) {

            val effect = VisualEffectActor(
                "particles/fire_hit.json", null, 0.5f, 1f,
                Color(0.4f, 0.0f, 0.0f, 1f)
            )
            Assets.playSound("fire_hit.wav")
            // The effect takes the target actor's drawn position rather than the cell's screen
            // coordinates, so it appears where the actor is at that moment.
            effect.setPosition(targetActor.x, targetActor.y)
            effect.z = 15f
            group.currentRoom.addActor(effect)
            effect.model.start()
        }
        return null
    }
}
