/*
 * Drops a web projectile on the selected cell and attaches it to any object found there. It starts
 * the projectile under the ability, schedules its end one second after it is queued, draws it on
 * the bottom layer and returns it.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ExpendWebActionSubAbility : SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        action: BasicAbility,
        selectObj: AreaCellActor?
    ): ProjectileActor? {
        val actor =
            ProjectileActor(null, "web", 0f, false)
        val cell = selectObj!!.model
        // This is null when the cell is empty, and the web is then left unattached at the cell's
        // screen point.
        val target = dungeonGroup.currentRoom.getObjActor(selectObj)
        actor.setPosition(
            dungeonGroup.currentMap.toScreenX(cell.xx, cell.yy),
            dungeonGroup.currentMap.toScreenY(cell.xx, cell.yy)
        )
        dungeonGroup.currentRoom.addActor(actor)
        // ============ 吸附到目標身上 ============
        if (target != null) {
            actor.attach(target)
        }
        actor.model.actingAction = action
        actor.model.start()
        // It shows for a second: a lasting one would hold the ability's actor count forever.
        actor.addAction(Actions.sequence(Actions.delay(1f), actor.deActivateAndEndAction()))
        // Unlike the entangle and hand projectiles, the web keeps the cell's unshifted y and sits
        // on the bottom layer.
        actor.model.bottomOrTop = Constants.BOTTOM_OR_TOP.BOTTOM
        return actor
    }
}
