/*
 * Stuns the object standing on the given target cell: its AP becomes 0, its obj_state becomes 0,
 * and it plays its tremble action. If the cell is empty, nothing happens.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

internal object StunSubAbility: SubAbility  {
    override fun execute(
        group: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility,
        targetCell: AreaCellActor?,
    ): Void? {
        // The victim comes from targetCell, not the target list, so it must be non-null.
        val target = group.currentRoom.getObjActor(targetCell!!.model.xx, targetCell.model.yy)
        if (target != null) {
            // Zeroing total_status AP, not a base value, affects the status the target acts on
            // right now.
            target.model.total_status.setAP(0)
            target.model.obj_state = 0
            target.addAction(target.trembleAction())
        }
        return null
    }
}
