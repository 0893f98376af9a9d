/*
 * Throws the origin's INNER_ARM equipment out to the last target and back, and does nothing when
 * that slot is empty. While the projectile is out, the inventory's showingInnerWeapon flag is
 * false. The outbound and return moves run in sequence, with the projectile deactivated between
 * them. Alongside them run the spin and a timer that hides and ends the projectile 0.05 s before
 * the return completes. The flag is set back to true only after the return move finishes.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

object ThrowWeaponBoomerangSubAbility: SubAbility {
    override fun execute(group: DungeonGroup, originActor: ObjActor, ability: BasicAbility, cell: AreaCellActor): Nothing? {
        val weapon = originActor?.model?.inventory?.getEquip(Constants.EQUIP_SLOT.INNER_ARM)
        if (weapon != null) {
            originActor.model.inventory.showingInnerWeapon = false
            val projectile = ProjectileActor(weapon)

            val areaComputer = group.model.dungeon_status.area_computer
            val target = areaComputer.getTargetList().last()
            val targetActor = target.actor

            projectile.setPosition(originActor.x, originActor.y)
            // distance scales every timing. Example: distance 2 gives 0.3 s out, 0.3 s back and two spins
            // over 0.6 s; hidden and ended at 0.55 s.
            val distance = originActor.model.getOneDistance(target)
            val vector = Vector2(targetActor.x - originActor.x, targetActor.y - originActor.y)
            // The starting rotation follows the straight origin-to-target vector, in libGDX
            // degrees.
            projectile.rotation = vector.angle()
            // The 10-unit lift matches the height offset used in both moveTo3D calls.
            projectile.z = originActor.z + 10

            group.currentRoom.addActor(projectile)
            projectile.model.actingAction = ability
            // Target and origin coordinates are read when these actions are built. The return
            // therefore heads to where the origin stood at launch, even if the origin later moves.
            projectile.addAction(
                Actions.sequence(
                    projectile.startAction(),
                    Actions.parallel(
                        Actions.sequence(
                            ExtendedActions.moveTo3D(targetActor.x, targetActor.y, targetActor.z + 10, 0.15f * distance),
                            projectile.deActivateAction(),
                            ExtendedActions.moveTo3D(originActor.x, originActor.y, originActor.z + 10, 0.15f * distance),
                            Actions.run { originActor.model.inventory.showingInnerWeapon = true }
                        ),
                        Actions.rotateBy(360f * distance, .3f * distance),
                        Actions.sequence(
                            Actions.delay(.3f * distance - 0.05f),
                            Actions.run { projectile.isVisible = false },
                            projectile.endActionSubAction(),
                            Actions.delay(0.2f),
                        )
                    )
                )
            )
        }
        return null
    }
}
