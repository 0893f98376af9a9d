/*
 * Fires a translucent green acid projectile from the caster to the first target cell and ends it
 * on arrival. The sound plays as soon as the projectile is spawned. The flight time grows with the
 * straight-line distance to the target.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.AreaComputer
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions
import java.util.LinkedList

object CastAcidBlastSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, cell: AreaCellActor?): Void? {
        val area_computer: AreaComputer = group.model.dungeon_status.area_computer
        val targetList: LinkedList<AreaCellModel> = area_computer.targetList
        // getFirst throws on an empty target list, so at least one target must be computed before
        // this runs.
        val targetCell = targetList.getFirst()!!

        val acidActor = ProjectileActor("particles/acid_ball.json", null, 1f, Color(0.0f, 0.3f, 0f, 0.5f))
        acidActor.setPosition(actor.x, actor.y)
        acidActor.z = 10f
        Assets.playSound("FlameMagic.wav")
        group.currentRoom.addActor(acidActor)
        acidActor.model.actingAction = ability
        // The sequence is start, then a move to the cell's screen position at height 0, a 0.1 s
        // pause, and finally deactivate-and-end. The move's duration is lineDistance / speed * 3;
        // for example, distance 4 and speed 2 give 4 / 2 * 3 = 6.
        acidActor.addAction(
                Actions.sequence(
                        acidActor.startAction(),
                        ExtendedActions.moveTo3D(
                                group.currentMap.toScreenX(
                                        targetCell.xx,
                                        targetCell.yy
                                ).toFloat(),
                                group.currentMap.toScreenY(
                                        targetCell.xx,
                                        targetCell.yy
                                ).toFloat(),
                                0f,
                                actor.model.lineDistance(targetCell) / acidActor.speed * 3
                        ),
                        Actions.delay(0.1f),
                        acidActor.deActivateAndEndAction()
                )
        )
        return null
    }
}
