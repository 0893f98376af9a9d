/*
 * Spawns a "scratch" visual effect on each object found at a cell in the area computer's target
 * list. Each effect is turned to face the way the attacker faces that target.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Constants.BOTTOM_OR_TOP
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object ScratchEffectSubAbility : SubAbility {
    override fun execute(
        dungeon_group: DungeonGroup,
        obj_actor: ObjActor,
        basic_ability: BasicAbility,
        area_cell_actor: AreaCellActor
    ): Void? {
        val area_computer = dungeon_group.model.dungeon_status.area_computer
        val target_list = area_computer.targetList

        for (target in target_list) {
            // Target cells with no object get no effect. An empty target list spawns nothing.
            dungeon_group.currentRoom.getObjActor(target.xx,target.yy)?.let { target_obj ->
                val e = VisualEffectActor(
                    null,
                    "scratch",
                    0f,
                    0f,
                    null
                )

                e.setPosition(target_obj.x, target_obj.y - 1)
                // The direction comes from the attacker's cell to the target's cell. Targets on
                // different sides each get a scratch oriented their own way.
                e.model.setDirection(obj_actor.model.getDirectionTo(target_obj.model.xx,target_obj.model.yy))
                e.z = 15f
                // Scaled 1.5, larger than the rotating slash effect's scale of 1.
                e.setScale(1.5f)
                e.model.setBottomOrTop(BOTTOM_OR_TOP.TOP)

                e.model!!.setActingAction(basic_ability)
                dungeon_group.currentRoom.addActor(e)
                e.model!!.start()
            }
        }

        return null
    }
}
