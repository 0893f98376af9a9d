/*
 * Fires one arrow at the first target in the area computer's list. The arrow starts hidden at the
 * shooter, joins the current room and carries the ability as its acting action. Its queued actions
 * fly it on a parabola to a jittered point near the target, reveal it, then deactivate it.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions
import com.bravedex.game.utils.Randomizer

internal object ShootArrowSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, areaCellActor: AreaCellActor): Void? {
        val enemyList = group.model.dungeon_status.area_computer.targetList
        val target = enemyList.first()

        val targetX = group.currentMap.toScreenX(target.xx, target.yy)
        val targetY = group.currentMap.toScreenY(target.xx, target.yy)

        val arrow = ProjectileActor(null, "arrow", 0f, null)
        arrow.setPosition(actor.x, actor.y)
        arrow.z = actor.z + 10
        arrow.isVisible = false
        group.currentRoom.addActor(arrow)
        Assets.playSound("slash.wav")
        arrow.model.setActingAction(ability)

        val startAnimation = arrow.startAction()

        // For the jitter, a Randomizer.nextFloat() draw of 0.5 hits the target's screen point
        // exactly, and a draw of 0 lands 5 short on that axis.
        val targetXWithError = targetX - 5f + Randomizer.nextFloat() * 10
        val targetYWithError = targetY - 5f + Randomizer.nextFloat() * 10
        // With speed 8 the flight takes 4 / 8 = 0.5 s, so the facing reset and deactivate run at
        // 0.4 s, just before the arrow lands.
        arrow.addAction(
            Actions.sequence(
                startAnimation,
                Actions.parallel(
                    ExtendedActions.moveToParabolicWithDirection(targetXWithError, targetYWithError, target.actor.z + Randomizer.nextFloat() * 10, 4f / arrow.speed),
                    Actions.sequence(Actions.delay(0.05f), Actions.run { arrow.isVisible = true }), // 等待，然后显示
                    Actions.sequence(
                        Actions.delay(4f / arrow.speed - 0.1f),
                        arrow.setDirectionAction(Constants.DIR.UR),
                        arrow.deActivateAndEndAction()
                    ),
                )
            )
        )
        return null
    }
}
