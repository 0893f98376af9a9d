/*
 * Sends a red-tinted fireball from the actor to the first target in the area computer's list. The
 * projectile joins the current room with the ability as its acting action and plays a flame sound
 * at volume 0.4. Its queued sequence then starts it, arcs it to the target's screen point, waits
 * 0.1 s and deactivates it.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

internal object ShootFireCannonSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, areaCellActor: AreaCellActor): Void? {
        val enemyList = group.model.dungeon_status.area_computer.targetList
        val target = enemyList.first()
        val fireBall = ProjectileActor("particles/fireball.json", null, 1f, Color(0.8f, 0f, 0f, 1f))
        fireBall.setPosition(actor.x, actor.y)
        // The height is fixed at 10 rather than set relative to the shooter as the arrows are, and
        // the flight ends at height 0.
        fireBall.z = 10f
        group.currentRoom.addActor(fireBall)

        fireBall.model.setActingAction(ability)
        Assets.getAsset("sound/FlameMagic.wav", Sound::class.java).play(0.4f)
        fireBall.addAction(
            Actions.sequence(
                fireBall.startAction(),
                ExtendedActions.moveToParabolic(group.currentMap.toScreenX(target.xx, target.yy), group.currentMap.toScreenY(target.xx, target.yy), 0f, 4f / fireBall.speed),
                Actions.delay(0.1f),
                fireBall.deActivateAndEndAction()
            )
        )
        return null
    }
}
