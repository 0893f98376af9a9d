/*
 * Brings the acting object back at half HP. It goes back on its own cell if that cell is empty.
 * Otherwise it goes on the first neighbouring cell that is empty and not blocked.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object ReviveActionSubAbility : SubAbility {
    override fun execute(
        dungeon_group: DungeonGroup,
        obj_actor: ObjActor,
        basic_ability: BasicAbility,
        area_cell_actor: AreaCellActor
    ): Void? {
        val room = dungeon_group.currentRoom

        // The own cell counts as free only when no object is registered at the actor's
        // coordinates.
        if (room.getObjActor(obj_actor.model.xx,obj_actor.model.yy) == null) {
            obj_actor.model.total_status.setHPInRatio(0.5f)
            obj_actor.reviveAction(dungeon_group)
            dungeon_group.currentRoom.setObj(obj_actor.model.xx, obj_actor.model.yy,obj_actor)
        }
        else {
            // Own cell is occupied: revive on the first free, unblocked neighbouring cell
            val own_cell = room.getCellActor(obj_actor.model.xx,obj_actor.model.yy)
            // Directions are tried in order 0 to 3. If all four neighbours are occupied, missing
            // or blocked, nothing happens and HP is left unchanged.
            for (dir in 0..3) {
                val nearObj = room.getNearObjActor(own_cell, dir)
                if (nearObj == null) {
                    val nearCell = room.getNearCellActor(own_cell,dir)
                    // A null cell (off the room's edge) or a blocked cell is skipped, even when no
                    // object stands on it.
                    if (nearCell == null || nearCell.model.isBlocked()) continue
                    obj_actor.model.total_status.setHPInRatio(0.5f)
                    obj_actor.reviveAction(dungeon_group)
                    dungeon_group.currentRoom.setObj(
                        nearCell.model.xx,
                        nearCell.model.yy,
                        obj_actor
                    )
                    // Stops after the first placement, so the actor is revived and set only once.
                    break
                }
            }
        }

        return null
    }
}
