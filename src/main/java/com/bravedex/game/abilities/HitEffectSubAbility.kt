/*
 * Draws a hit flash with a hit sound over the occupant of one given cell, facing from the user
 * toward that occupant. The effect is started through its model at once, rather than through an
 * action sequence.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

/**
 * Plays a hit flash on whatever object stands on targetCell. An empty cell plays nothing and never
 * touches skill_user.
 */
object HitEffectSubAbility : SubAbility {
    override fun execute(dungeon_group: DungeonGroup?, skill_user: ObjActor?,
                         ability: BasicAbility?, targetCell: AreaCellActor?): Void? {
        // The occupant is found from the cell model's coordinates in the current room;
        // dungeon_group and targetCell are required even when the cell turns out to be empty.
        val objActor =
                dungeon_group!!.currentRoom.getObjActor(targetCell!!.model.xx, targetCell.model.yy)
        if (objActor != null) {
            val visualEffectActor = VisualEffectActor(null, "hit_effect", 0.0f, 1.0f, Color(0.2f, 0.0f, 0.0f, 1.0f))
            visualEffectActor.setPosition(objActor.getX(), objActor.getY())
            visualEffectActor.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP)
            // The effect faces along the attacker-to-target direction, so skill_user must be
            // non-null whenever the cell is occupied.
            visualEffectActor.model.setDirection(skill_user!!.model.getDirectionTo(objActor.model.xx, objActor.model.yy))
            // z 12 raises the flash above the object's base.
            visualEffectActor.z = 12.0f
            Assets.playSound("hit.wav")
            // The effect is drawn at 1.5 times scale.
            visualEffectActor.setScale(1.5f)
            dungeon_group.currentRoom.addActor(visualEffectActor)
            // No actingAction is set, unlike the cast effects, so this flash is not tied to the
            // ability passed in.
            visualEffectActor.model.start()
        }
        return null
    }
}
