/*
 * Queues a gun shot on the actor against the first target in the area computer's list. The actor
 * starts, faces the target and waits 0.2 s, then recoil, a shot animation and deactivate-and-end
 * play together. Which animation plays depends on whether the inner-arm slot holds an item.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

internal object ShootGunSubAbility : SubAbility {
    private object ShootGunRunnable : Runnable {
        override fun run() {

        }
    }
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, areaCellActor: AreaCellActor): Void? {
        val action = SequenceAction()

        val enemyList = group.model.dungeon_status.area_computer.targetList
        val target = enemyList.first()
        val direction = actor.model.getDirectionTo(target.xx, target.yy)

        action.addAction(actor.startAction())

        action.addAction(actor.setDirectionAction(direction))

        // Both branches pull the actor toward direction.opposite(), away from the target. For a
        // target to the right, the actor is pushed left. Deactivate-and-end starts at the same
        // moment as the recoil rather than after it.
        if (actor.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM) != null) {
            action.addAction(
                Actions.sequence(
                    Actions.delay(0.2f),
                    Actions.parallel(
                        Actions.run(ShootGunRunnable),
                        actor.pulledAction(direction.opposite()), actor.animationAction(1, 1, 0f),
                        actor.deActivateAndEndAction(),
                    )
                )
            )
        }
        else {
            action.addAction(
                Actions.sequence(
                    Actions.delay(0.2f),
                    Actions.parallel(
                        actor.pulledAction(direction.opposite()), actor.animationAction(2, 1, 0f),
                        actor.deActivateAndEndAction()
                    )
                )
            )
        }

        actor.addAction(action)
        // Setting this after addAction still comes before every queued step, because addAction
        // only stores the action until the actor next acts.
        actor.model.setActingAction(ability)
        return null
    }
}
