package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

internal object StunSubAbility: SubAbility  {
    override fun execute(
        group: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility,
        source: AreaCellActor?,
    ): Void? {
        // The victim comes from the source cell, not the target list, so source must be non-null.
        val target = group.currentRoom.getObjActor(source!!.model.xx, source.model.yy)
        if (target != null) {
            // With AP at zero the victim can take no further actions.
            target.model.total_status.setAP(0)
            target.model.obj_state = 0
            target.model.direction
            target.addAction(target.trembleAction())
        }
        return null
    }
}
