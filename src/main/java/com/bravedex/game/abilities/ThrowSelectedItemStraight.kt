/*
 * Shoots the selected equipment in a straight line at the last entry of the target list, with a
 * flight time that grows with distance. The projectile is angled along the origin's facing rather
 * than toward the target, and it sits 20 units up at both ends. It is deactivated and ended 0.05 s
 * before it arrives.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

object ThrowSelectedItemStraightSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, originActor: ObjActor, ability: BasicAbility, cell: AreaCellActor): Nothing? {
        val projectile = ProjectileActor(Global.selectedEquip)

        val areaComputer = group.model.dungeon_status.area_computer
        val target = areaComputer.getTargetList().last()
        val targetActor = target.actor

        projectile.setPosition(originActor.x, originActor.y)
        projectile.z = originActor.z + 20
        group.currentRoom.addActor(projectile)
        projectile.rotation = originActor.model.direction.toScreenVector().angle()
        projectile.model.actingAction = ability
        // The flight lasts lineDistance / 10. A distance of 5 gives a 0.5 s move, with the
        // deactivate-and-end action at 0.45 s.
        projectile.addAction(
            Actions.sequence(
                projectile.startAction(),
                Actions.parallel(
                    ExtendedActions.moveTo3D(targetActor.x, targetActor.y, targetActor.z + 20, originActor.model.lineDistance(target) / 10f),
                    Actions.sequence(
                        Actions.delay(originActor.model.lineDistance(target) / 10f - 0.05f),
                        projectile.deActivateAndEndAction()
                    )
                )
            )
        )

        return null
    }
}
