/*
 * Turns the acting object to face the first target in the area computer's target list.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object SetDirectionSubAbility : SubAbility {
    override fun execute(
        dungeon_group: DungeonGroup,
        obj_actor: ObjActor,
        basic_ability: BasicAbility,
        area_cell_actor: AreaCellActor
    ): Void? {
        val area_computer = dungeon_group.model.dungeon_status.area_computer
        // first() throws on an empty list, so at least one target must be computed before this
        // runs.
        val first_target = area_computer.targetList.first()
        val dir = obj_actor.model.getDirectionTo(first_target.xx, first_target.yy)
        obj_actor.model.setDirection(dir)

        return null
    }
}
