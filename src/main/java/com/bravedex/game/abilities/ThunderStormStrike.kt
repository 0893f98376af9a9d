/*
 * A runnable for one thunderstorm strike on a cell. It adds a vertical lightning bolt and a
 * lightning-ball projectile at the cell's screen point and plays a sound. It then fades the bolt
 * and removes it 0.8 seconds later, while the ball plays its start chain, waits 0.8 seconds and
 * ends.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.Lightning
import com.bravedex.game.actors.visualEffects.ProjectileActor

class ThunderStormStrike(
    private val group: DungeonGroup,
    private val target: AreaCellModel,
    private val action: BasicAbility
) : Runnable {

    override fun run() {
        val x = group.currentMap.toScreenX(target.xx, target.yy)
        val y = group.currentMap.toScreenY(target.xx, target.yy)
        val start = Vector2(x, y)
        // The bolt runs straight up from the cell to screen y 1000, with 3 passed as its centre
        // width.
        val end = Vector2(x, 1000f)
        val centerWidth = 3f
        val lightning = Lightning(start, end, centerWidth)

        // ============ 落點閃電 =========
        group.addActor(lightning)

        // ============ 閃電球 =========
        val lightningBallActor =
            ProjectileActor("particles/lightning_ball.json", null, 1.0f, Color(0.3f, 0f, 0f, 1f))
        lightningBallActor.setPosition(x, group.currentMap.toScreenY(target.xx, target.yy))
        lightningBallActor.z = 9f
        // The ball carries the same ability that the storm's caster is acting with.
        lightningBallActor.model.actingAction = action
        group.addActor(lightningBallActor)

        val fadeInOutTime = 0.8f

        // ============ 聲訊 =========
        Assets.playSound("lightning.wav")

        // ============ 閃電 =========
        lightning.fadeoutLightning()
        // LightningRemover runs 0.8 s after fadeoutLightning is called.
        lightning.addAction(
            Actions.sequence(
                Actions.delay(fadeInOutTime),
                Actions.run(LightningRemover(lightning))
            )
        )

        // The ball's end waits for its own chain plus 0.8 seconds, so it outlasts the bolt
        // whenever the chain takes any time.
        val chain = lightningBallActor.startAction()

        lightningBallActor.addAction(
            Actions.sequence(
                chain,
                Actions.delay(fadeInOutTime),
                lightningBallActor.deActivateAndEndAction()
            )
        )
    }
}
