/*
 * Queues a spear thrust on the actor against the first target in the area computer's list. With an
 * inner-arm item, the weapon rotates to the target's angle over 0.2 s and a 0.2 s pause follows.
 * Then the arm thrust, forward pull, attack animation and deactivate run together, and the end
 * step and the weapon's facing come last.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

internal object SpearAttackSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, areaCellActor: AreaCellActor): Void? {
        val action = SequenceAction()
        // An empty target list returns before anything is queued, so the actor gets no actions and
        // no acting action.
        if (group.model.dungeon_status.area_computer.targetList.isEmpty()) return null

        val enemyList = group.model.dungeon_status.area_computer.targetList
        val target = enemyList.first()
        val direction = actor.model.getDirectionTo(target.xx, target.yy)
        action.addAction(actor.startAction())

        action.addAction(actor.setDirectionAction(direction))
        val degrees = direction.toDegree()
        // The thrust offset is the direction's vector scaled by 15, passed as x and y to
        // moveArm1Action.
        val vector = direction.vector2.scl(15f)

        // Without an item in equip slot 2, the start and facing actions are followed by the end.
        if (actor.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM) != null) {
            // Unlike the gun's recoil, pulledAction here goes along the direction, toward the
            // target, with 2.8 as its extra argument.
            action.addAction(Actions.sequence(
                actor.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM).rotateAnimation(degrees, 0.2f),
                Actions.delay(0.2f),
                Actions.parallel(actor.moveArm1Action(vector.x, vector.y, 0.1f, 0.3f), actor.pulledAction(direction, 2.8f),
                    actor.animationAction(2, 1, 0f),
                    actor.deActivateAction()),
                actor.endActionSubAction(), actor.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM).setRotationDirectionAction(direction))

            )
        } else action.addAction(actor.deActivateAndEndAction())

        actor.addAction(action)
        actor.model.setActingAction(ability)
        return null
    }
}
