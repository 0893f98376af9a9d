/*
 * Performs a spell cast by spawning a tinted projectile at the caster and queuing a separate
 * sequence of arm, weapon and animation actions on the caster. That caster sequence also ends the
 * projectile at its end. The tint comes from the globally selected action's ability type, while
 * the range comes from the caster's own selected action. The caster sequence chosen depends on
 * whether an inner-arm weapon is equipped and, if not, whether the sprites are equippable.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.sprites.ObjSprites

object BasicCastSubAbility: SubAbility {
    override fun execute(group: DungeonGroup, toAct: ObjActor, ability: BasicAbility?, currentTarget: AreaCellActor?): Void? {

        val performActionSequence = SequenceAction()
        val targeting = group.model.dungeon_status.area_computer
        val firstTarget = targeting.targetList.first
        val selectedSpell = Global.selectedModel.selectedAction
        val abilityType = (selectedSpell.action as Ability).abilityType
        val directionToAttack = toAct.model.getDirectionTo(firstTarget)

        // Holy is white, unholy is gray and elemental is blue, each with 0.5f; any other type
        // falls back to blue with 0.3f.
        val updraftBoltEffect = when (abilityType){
            Constants.ABILITY_TYPE.HOLY -> ProjectileActor(null, null, 0.5f, Color.WHITE)
            Constants.ABILITY_TYPE.UNHOLY -> ProjectileActor(null, null, 0.5f, Color.GRAY)
            Constants.ABILITY_TYPE.ELEMENTAL -> ProjectileActor(null, null, 0.5f, Color.BLUE)
            else -> ProjectileActor(null, null, 0.3f, Color.BLUE)
        }
        updraftBoltEffect.setPosition(toAct.x, toAct.y, 30f)
        updraftBoltEffect.model.direction = directionToAttack

        // A range above 0 turns the caster toward the first target, while a range of 0 keeps the
        // current facing.
        val range = (toAct.model.selectedAction?.action as Ability).getTargetingRange(toAct.model.selectedAction.level)
        if(range > 0){
            toAct.model.direction = directionToAttack
        }

        updraftBoltEffect.setBottomOrTopAction(Constants.BOTTOM_OR_TOP.TOP)
        updraftBoltEffect.model.actingAction = ability

        group.currentRoom.addActor(updraftBoltEffect)
        // The projectile's own sequence ends it 0.5s after it starts, independently of the caster
        // sequence that also calls its endActionSubAction later.
        updraftBoltEffect.addAction(
            Actions.sequence(
                updraftBoltEffect.startAction(),
                Actions.delay(0.5f),
                updraftBoltEffect.deActivateAndEndAction()
            )
        )

        val weaponAngle = if(firstTarget != null){ toAct.model.getDirectionTo(firstTarget).toDegree()}else{toAct.model.direction.toDegree()}
        if(toAct.model.inventory != null && toAct.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM) != null) {

            // The weapon's current rotation is saved so the swing can return it there.
            val weaponStartAngle = toAct.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM).rotation

            // Arm moves and BasicCastRunnable1 run first, then the weapon turns from its saved
            // angle to the aim angle in 0.1s alongside animation 2 and the caster's end. It then
            // swings back over 0.2s using angles modulo 360, so an aim of 405° with a saved 370°
            // returns from 45° to 10°.
            performActionSequence.addAction(
                Actions.sequence(
                    Actions.parallel(
                        toAct.moveArm1Action(0f, 8f, 0.1f, 0.3f),
                        toAct.moveArm2Action(0f, -3f, 0.2f, 0.3f),
                        Actions.run(BasicCastRunnable1)
                    ),
                    Actions.parallel(
                        toAct.animationAction(2, 1, 0f),
                        toAct.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM).rotateAnimation(
                            weaponStartAngle,
                            weaponAngle,
                            0.1f
                        ),
                        toAct.deActivateAndEndAction()
                    ),
                    toAct.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM).rotateAnimation(
                        weaponAngle % 360,
                        weaponStartAngle % 360,
                        0.2f
                    ),
                    updraftBoltEffect.endActionSubAction()
                )
            )
        }else{
            // Without a weapon, equippable sprites still move both arms, while others only play
            // animation 2. Both wait 2s before ending the caster, as the weapon branch does, and the
            // projectile.
            if((toAct.model.sprites as ObjSprites).isEquippable()) {
                // The 2s delay sits inside the parallel, so the group lasts at least 2 seconds
                // before either end runs.
                performActionSequence.addAction(
                    Actions.sequence(
                        Actions.parallel(
                            toAct.moveArm1Action(0f, 8f, 0.1f, 0.3f),
                            toAct.moveArm2Action(0f, -3f, 0.2f, 0.3f),
                            Actions.run(BasicCastRunnable2),
                            toAct.animationAction(2, 1, 0f),
                            Actions.delay(2f)
                        ),
                        toAct.endActionSubAction(),
                        updraftBoltEffect.endActionSubAction()
                    )
                )
            }else{
                performActionSequence.addAction(
                    Actions.sequence(
                        Actions.parallel(
                            Actions.run(BasicCastRunnable3),
                            toAct.animationAction(2, 1, 0f),
                            Actions.delay(2f)
                        ),
                        toAct.endActionSubAction(),
                        updraftBoltEffect.endActionSubAction()
                    )
                )
            }
        }
        // As in the attack, actingAction is assigned before any queued action gets to run.
        toAct.addAction(performActionSequence)
        toAct.model.actingAction = ability

        return null
    }

}
