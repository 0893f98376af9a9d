/*
 * Adds a RESTRICT_RESIST_UP turn effect to the object standing on the chosen area cell. The
 * effect's duration is copied from a stun already on that target.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.status.TurnEffect

object RestrictResistUpSubAbility : SubAbility {
    override fun execute(
        dungeon_group: DungeonGroup,
        obj_actor: ObjActor,
        basic_ability: BasicAbility,
        area_cell_actor: AreaCellActor
    ): Void? {
        val model = area_cell_actor.model
        // Finds the occupant by the area cell's model coordinates. An empty cell makes the ability
        // do nothing.
        dungeon_group.currentRoom.getObjActor(model.xx, model.yy)?.let { target ->
            // Lasts as long as an active stun on the target, otherwise 3 turns
            var duration = 3
            loop@ for (t in target.model.turn_effect_list) {
                // The null check keeps an effect with no data from matching when the map has no
                // STUN entry. The first stun found sets the duration: a stun with 2 turns left
                // gives 2.
                if (t.turn_effect_data != null && t.turn_effect_data == Assets.turn_effect_data_map["STUN"]) {
                    duration = t.duration
                    break@loop
                }
            }
            target.addTurnEffect(
                TurnEffect(
                    Assets.turn_effect_data_map["RESTRICT_RESIST_UP"],
                    50,
                    50,
                    duration,
                    null
                )
            )
        }
        return null
    }
}
