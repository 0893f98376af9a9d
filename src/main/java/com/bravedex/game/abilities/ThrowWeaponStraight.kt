/*
 * Throws the origin's INNER_ARM equipment in a straight line at the last target, and skips
 * everything when that slot is empty. The inventory's showingInnerWeapon flag is set false before
 * launch. The projectile, angled along the origin-to-target vector, moves over 0.3 s to 10 units
 * above the target. A parallel timer deactivates and ends it at 0.3 s, then waits 0.2 s more
 * before the parallel completes.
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

object ThrowWeaponStraightSubAbility: SubAbility {
    override fun execute(group: DungeonGroup, originActor: ObjActor, ability: BasicAbility, cell: AreaCellActor): Nothing? {
        val weapon = originActor?.model?.inventory?.getEquip(Constants.EQUIP_SLOT.INNER_ARM)
        if (weapon != null) {
            originActor.model.inventory.showingInnerWeapon = false
            val projectile = ProjectileActor(weapon)

            val areaComputer = group.model.dungeon_status.area_computer
            // This uses the last entry of the target list, as the boomerang and straight item
            // throws do, whereas the lobbed item and the web take the first.
            val target = areaComputer.getTargetList().last()
            val targetActor = target.actor

            projectile.setPosition(originActor.x, originActor.y)
            val vector = Vector2(targetActor.x - originActor.x, targetActor.y - originActor.y)
            projectile.rotation = vector.angle()
            // The same 10-unit height offset is applied at the target end of the move.
            projectile.z = originActor.z + 10

            group.currentRoom.addActor(projectile)
            projectile.model.actingAction = ability
            projectile.addAction(
                Actions.sequence(
                    projectile.startAction(),
                    Actions.parallel(
                        ExtendedActions.moveTo3D(targetActor.x, targetActor.y, targetActor.z + 10, 0.3f),
                        Actions.sequence(
                            Actions.delay(0.3f),
                            projectile.deActivateAndEndAction(),
                            Actions.delay(0.2f),
                        )
                    )
                )
            )
        }
        return null
    }
}
