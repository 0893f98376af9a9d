/*
 * Lobs the globally selected equipment at the first entry of the dungeon's area target list. The
 * projectile starts at the origin, 30 units up, and is tilted for diagonal facings. It then spins
 * twice while following a parabola to 10 units above the target over 0.5 s. At 0.5 s it is
 * deactivated and ended, and a further 0.5 s delay keeps the action open.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

object ThrowSelectedItemSubAbility: SubAbility {
    override fun execute(group: DungeonGroup, originActor: ObjActor, ability: BasicAbility, cell: AreaCellActor): Nothing? {
        val projectile = ProjectileActor(Global.selectedEquip)

        val areaComputer = group.model.dungeon_status.area_computer
        // The target list needs at least one entry, because first() on an empty list throws.
        val target = areaComputer.getTargetList().first()
        val targetActor = target.actor

        projectile.setPosition(originActor.x, originActor.y)
        val direction = originActor.model.getDirectionTo(target)

        val vector = Vector2(targetActor.x - originActor.x, targetActor.y - originActor.y)
        // Right-hand diagonals subtract 30° from the vector's angle and left-hand diagonals add
        // 30°. For example, a vector at 45° thrown DR becomes 15°. Every other direction keeps the
        // projectile's default rotation.
        when (direction) {
            Constants.DIR.DR, Constants.DIR.UR -> projectile.rotation = vector.angle() -30
            Constants.DIR.DL, Constants.DIR.UL -> projectile.rotation = vector.angle() +30
            else -> {}
        }

        projectile.z = originActor.z + 30

        group.currentRoom.addActor(projectile)
        projectile.model.actingAction = ability
        projectile.addAction(
            Actions.sequence(
                projectile.startAction(),
                Actions.parallel(
                    Actions.rotateBy(720f, 0.5f),
                    ExtendedActions.moveToParabolic(targetActor.x, targetActor.y , targetActor.z + 10, 0.5f),
                    Actions.sequence(
                        Actions.delay(0.5f),
                        projectile.deActivateAndEndAction(),
                        Actions.delay(0.5f),
                    )
                )
            )
        )

        return null
    }
}
