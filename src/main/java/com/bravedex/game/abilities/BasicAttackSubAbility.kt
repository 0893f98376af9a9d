/*
 * Queues the attacker's melee swing as one scene2d sequence on the actor itself, so its steps run
 * during later act calls rather than inside execute. The swing direction comes from the first
 * entry of the shared target list, and currentTarget is not read. With an inner-arm weapon the
 * weapon is rotated, swung and reset around BasicAttackRunnable; without one only the pull and
 * animation 2 play.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object BasicAttackSubAbility: SubAbility{

    override fun execute(group: DungeonGroup, toAct: ObjActor, ability: BasicAbility?, currentTarget: AreaCellActor): Void? {
        val performActionSequence = SequenceAction()
        val targeting = group.model.dungeon_status.area_computer
        val firstTarget = targeting.targetList.first
        val directionToAttack = toAct.model.getDirectionTo(firstTarget.xx, firstTarget.yy)

        // Start and facing come before either branch, so both variants begin with the attacker
        // turned toward the target.
        performActionSequence.addAction(toAct.startAction())
        performActionSequence.addAction(toAct.setDirectionAction(directionToAttack))
        val weaponAngle: Float
        val attackAngle: Float
        // Left-facing swings (DL, UL) start the weapon at 0° and sweep to 215°. Every other
        // direction starts at 180° and sweeps to -45°, which mirrors the arc.
        if(directionToAttack == Constants.DIR.DL || directionToAttack == Constants.DIR.UL){
            attackAngle = 215f
            weaponAngle = 0f
        }else{
            attackAngle = -45f
            weaponAngle = 180f
        }

        if(toAct.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM) != null) {

            // After a 0.2s wind-up, the runnable, the pull, the animation, the 0.15s sweep and
            // deActivateAndEndAction start together. The weapon is then turned back to match the
            // attack direction.
            performActionSequence.addAction(
                Actions.sequence(
                    toAct.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM).rotateAnimation(weaponAngle, 0.2f),
                    Actions.delay(0.2f),
                    Actions.parallel(
                        Actions.run(BasicAttackRunnable),
                        toAct.pulledAction(directionToAttack),
                        toAct.animationAction(1, 1, 0f),
                        toAct.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM).rotateAnimation(
                            weaponAngle,
                            attackAngle,
                            0.15f
                        ),
                        toAct.deActivateAndEndAction()
                    ),
                    toAct.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM)
                        .setRotationDirectionAction(directionToAttack)
                )
            )
        }else{
            performActionSequence.addAction(
                Actions.sequence(
                    Actions.delay(0.2f),
                    Actions.parallel(
                        toAct.pulledAction(directionToAttack),
                        toAct.animationAction(2, 1, 0f),
                        toAct.deActivateAndEndAction()
                    )
                )
            )
        }

        toAct.addAction(performActionSequence)
        // scene2d runs queued actions only during act, so actingAction is set before the first
        // queued step executes.
        toAct.model.actingAction = ability

        return null
    }

}
