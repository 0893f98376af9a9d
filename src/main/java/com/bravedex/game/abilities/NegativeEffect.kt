/*
 * Spawns a purple curse particle projectile over each occupied cell in the area computer's target
 * list and plays a sound for each one. Each effect ends itself after one second. Only visuals and
 * sound are produced here, and no status of the targets is changed.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object NegativeEffectSubAbility : SubAbility {

    override fun execute(
        group: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility,
        targetCell: AreaCellActor?
    ): Void? {
        val abilityTarget = group.model.dungeon_status.area_computer
        for (node in abilityTarget.targetList) {
            if (group.currentRoom.getObjActor(node.xx, node.yy) != null) {
                val targetActor = group.currentRoom.getObjActor(node.xx, node.yy)
                //create negative actor
                val negAct = ProjectileActor(
                    "particles/curse.json", null, 1f, Color(0.3f, 0f, 0.3f, 1f)
                )
                // The effect is placed at the target's x and y, with a z value 38 above the
                // target's.
                negAct.setPosition(targetActor.x, targetActor.y, targetActor.getZ() + 38f)
                Assets.playSound("nuff.wav")
                // The effect is added to Global.getCurrentRoom() rather than to group.currentRoom.
                Global.getCurrentRoom().addActor(negAct)
                // The one-second delay runs before deActivateAndEndAction, so the effect stays
                // visible for that long.
                negAct.addAction(Actions.sequence(Actions.delay(1f), negAct.deActivateAndEndAction()))
            }
        }
        return null
    }
}
