/*
 * Plays one explosion sound and places a red burn particle effect on every target cell. Each burn
 * starts, waits 0.8 s and then deactivates and ends itself.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.AreaComputer
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import java.util.LinkedList

object CastBurnSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, cell: AreaCellActor?): Void? {
        // The sound plays once per cast, before the list is read, so it also plays when there are
        // no targets.
        Assets.playSound("sound_explosion.wav")
        val area_computer: AreaComputer = group.model.dungeon_status.area_computer
        val targetList: LinkedList<AreaCellModel> = area_computer.targetList
        // Every target cell gets its own burn, whether or not an actor stands there. Each burn
        // runs its own actions, so all burns play at the same time.
        for (targetCell in targetList) {
            val actor_burn = ProjectileActor("particles/burn.json", null, 1f, Color(0.8f, 0f, 0.0f, 1.0f))
            actor_burn.setPosition(
                    group.currentMap.toScreenX(targetCell.xx, targetCell.yy).toFloat(),
                    group.currentMap.toScreenY(targetCell.xx, targetCell.yy).toFloat()
            )
            actor_burn.z = 5f
            group.currentRoom.addActor(actor_burn)
            actor_burn.model.actingAction = ability
            actor_burn.addAction(Actions.sequence(
                    actor_burn.startAction(),
                    Actions.delay(0.8f),
                    actor_burn.deActivateAndEndAction()
            ))
        }
        return null
    }
}
