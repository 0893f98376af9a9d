/*
 * Lobs a web ball toward the first target's map cell and plays a slash sound at launch. The
 * projectile starts hidden at the origin's position and height. After startAction, three parallel
 * branches run: a directional parabola to the cell's screen point 12 units above the target actor,
 * a reveal after 0.05 s, and a timer that turns the projectile to UR and then deactivates and ends
 * it.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

object ThrowWebActionSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, originActor: ObjActor, ability: BasicAbility, cell: AreaCellActor): Nothing? {
        val projectile = ProjectileActor(null, "web_ball", 0f, false)

        val areaComputer = group.model.dungeon_status.area_computer
        val target = areaComputer.getTargetList().first()

        projectile.setPosition(originActor.x, originActor.y)
        projectile.z = originActor.z
        projectile.isVisible = false
        group.currentRoom.addActor(projectile)
        Assets.playSound("slash.wav")

        projectile.model.actingAction = ability
        // The flight takes 3 / speed and the timer fires at 4 / speed − 0.15. At a speed of 5
        // these are 0.6 s and 0.65 s. Above a speed of about 6.67, the timer fires before the
        // landing.
        projectile.addAction(
            Actions.sequence(
                projectile.startAction(),
                Actions.parallel(

                    ExtendedActions.moveToParabolicWithDirection(
                        group.currentMap.toScreenX(target.xx, target.yy),
                        group.currentMap.toScreenY(target.xx, target.yy),
                        target.actor.z + 12f, 3f / projectile.speed),

                    Actions.sequence(
                        Actions.delay(0.05f),
                        Actions.run { projectile.isVisible = true },
                    ),

                    Actions.sequence(
                        Actions.delay(4f / projectile.speed - 0.15f),
                        projectile.setDirectionAction(Constants.DIR.UR),
                        projectile.deActivateAndEndAction(),
                    )

                )
            )
        )
        return null
    }
}
