/*
 * Shows a hand projectile on the selected cell, one unit below the cell's screen point, tied to
 * the given ability and set to end itself one second after it is queued. It is attached to the
 * cell's occupant, if there is one, and returned.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object HandActionSubAbility : SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        action: BasicAbility,
        selectObj: AreaCellActor?
    ): ProjectileActor? {
        // This local takes over the name actor from the caster parameter for the rest of the
        // method.
        val actor = ProjectileActor(null, "hand", 0f, false)
        val cell = selectObj!!.model
        val target = dungeonGroup.currentRoom.getObjActor(selectObj)
        actor.setPosition(
            dungeonGroup.currentMap.toScreenX(cell.xx, cell.yy),
            dungeonGroup.currentMap.toScreenY(cell.xx, cell.yy) - 1
        )
        dungeonGroup.currentRoom.addActor(actor)
        actor.model.actingAction = action
        actor.model.start()
        // It shows for a second: a lasting one would hold the ability's actor count forever.
        actor.addAction(Actions.sequence(Actions.delay(1f), actor.deActivateAndEndAction()))

        // ============ 吸附到目標身上 ============
        if (target != null) {
            actor.attach(target)
        }
        return actor
    }
}
