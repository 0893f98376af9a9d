/*
 * Spawns a "rotating_slash" visual effect over the globally selected object. The effect is
 * slightly transparent, drawn on top, and tied to this ability. If no object is selected, nothing
 * is spawned.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Constants.BOTTOM_OR_TOP
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object RotatingAttackEffectSubAbility : SubAbility {
    override fun execute(
        dungeon_group: DungeonGroup,
        obj_actor: ObjActor,
        basic_ability: BasicAbility,
        area_cell_actor: AreaCellActor
    ): Void? {

        val target = Global.selectedObj
        target?.let { selected ->
            val e = VisualEffectActor(
                null,
                "rotating_slash",
                0f,
                0f,
                null
            )

            // The effect is placed at the selected actor's position, one unit lower on y.
            e.setPosition(selected.x, selected.y - 1)
            // White tint with alpha 0.7 keeps the sprite colours but makes the effect partly
            // see-through.
            e.model.sprites_color = Color(1f,1f,1f,0.7f)
            e.z = 15f
            e.setScale(1f)
            e.model.setBottomOrTop(BOTTOM_OR_TOP.TOP)

            // The effect is linked to the ability before it is added to the room and started.
            e.model.setActingAction(basic_ability)
            dungeon_group.currentRoom.addActor(e)
            e.model!!.start()
        }

        return null
    }
}
