/*
 * Places an entangle projectile on the selected cell, one unit below the cell's screen point. It
 * starts the projectile under the given ability, attaches it to whatever object stands on that
 * cell, and returns it to the caller.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object EntangleActionSubAbility : SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        action: BasicAbility,
        selectObj: AreaCellActor?
    ): ProjectileActor? {
        // From here on, actor names the new projectile, not the caster passed in.
        val actor =
            ProjectileActor(null, "entangle", 0f, false)
        // selectObj must be non-null, because a null selection throws here.
        val cell = selectObj!!.model
        val target = dungeonGroup.currentRoom.getObjActor(selectObj)
        actor.setPosition(
            dungeonGroup.currentMap.toScreenX(cell.xx, cell.yy),
            dungeonGroup.currentMap.toScreenY(cell.xx, cell.yy) - 1
        )
        dungeonGroup.currentRoom.addActor(actor)
        actor.model.actingAction = action
        actor.model.start()

        // ============ 吸附到目標身上 ============
        if (target != null) {
            actor.attach(target)
        }
        return actor
    }
}
