/*
 * Fires one arrow at each entry of the area computer's target list, all launched in the same call
 * so they fly together. Each arrow is built as in the single-arrow ability: hidden at the shooter,
 * added to the current room, given the ability as its acting action and sent on a parabola to its
 * own jittered point. An empty list queues nothing.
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

internal object ShootMultipleArrowSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, areaCellActor: AreaCellActor): Void? {
        val enemyList = group.model.dungeon_status.area_computer.targetList
        for (target in enemyList) {
            val targetX = group.currentMap.toScreenX(target.xx, target.yy)
            val targetY = group.currentMap.toScreenY(target.xx, target.yy)

            val arrow = ProjectileActor(null, "arrow", 0f, null)
            arrow.setPosition(actor.x, actor.y)
            arrow.z = actor.z + 10
            arrow.isVisible = false
            group.currentRoom.addActor(arrow)
            // The sound plays once per arrow, so three targets start three overlapping sounds.
            Assets.playSound("slash.wav")

            arrow.model.setActingAction(ability)

            val startAnimation = arrow.startAction()
            // The offsets are drawn fresh from Randomizer for every target, so the arrows do not
            // share one offset.
            val targetXWithError = targetX - 5f + Randomizer.nextFloat() * 10
            val targetYWithError = targetY - 5f + Randomizer.nextFloat() * 10
            // Each arrow is revealed 0.05 s after launch. The facing reset and deactivate fire 0.1
            // s before its 4 / speed flight time runs out.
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
        }
        return null
    }
}
