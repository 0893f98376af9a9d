/*
 * Turns the actor toward the first target in the area computer's list, then lunges, pauses and
 * steps back while the bash animation plays alongside. Every step goes into one SequenceAction
 * queued on the actor, and it closes with deactivate-and-end.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.extendedActions.ExtendedActions

internal object ShieldBashSubAbility : SubAbility {
    private const val shieldBashAnimation = 4

    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, areaCellActor: AreaCellActor): Void? {
        val enemyList = group.model.dungeon_status.area_computer.targetList
        val target = enemyList.first()
        val action = SequenceAction()
        val direction = actor.model.getDirectionTo(target.xx, target.yy)
        action.addAction(actor.setDirectionAction(direction))
        // The offset is taken once, from the actor's current position. The lunge adds it and the
        // walk back subtracts it, so the actor ends where it started.
        val destination = direction.toScreenVector().scl(25f)
        action.addAction(actor.startAction())

        val shieldBashAction = actor.animationAction(shieldBashAnimation, 1, 0.8f)

        val lungeAction = ExtendedActions.moveToParabolic(actor.x + destination.x, actor.y + destination.y, actor.z, 0.1f)
        val waitAction = Actions.delay(0.2f) // 停顿0.2秒
        val walkAction = actor.setAnimationAction(1)
        val backAction = Actions.moveBy(-destination.x, -destination.y, 0.2f)
        val idleAction = actor.setAnimationAction(actor.model.idleAnimation)
        // This step ends only when both the bash animation and the 0.1 + 0.2 + 0.2 s lunge, pause
        // and return chain have finished.
        val mainAction = Actions.parallel(shieldBashAction,
            Actions.sequence(lungeAction, waitAction, walkAction, backAction, idleAction)
        )
        action.addAction(mainAction)
        action.addAction(actor.deActivateAndEndAction())
        actor.addAction(action)
        return null
    }
}
