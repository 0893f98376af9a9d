/*
 * Fires a short-lived projectile from the caster along the direction the caster already faces,
 * while its arms swing and a cast sound runs. The projectile's color and third constructor value
 * come from the ability type of the globally selected model's selected action, not from the passed
 * ability. The projectile joins the current room and runs its own start, 0.5 s wait and
 * deactivate-and-end sequence, separately from the caster's arm animation. Both the projectile and
 * the caster store the passed ability as their acting action.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.AreaComputer
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import java.util.LinkedList

object BasicCastDirectionReserveSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, action: BasicAbility, cell: AreaCellActor): Void? {


        val seqAction: SequenceAction = SequenceAction()
        val area_computer: AreaComputer = group.model.dungeon_status.area_computer
        val targetList: LinkedList<AreaCellModel> = area_computer.targetList
        val targetCell = targetList.first

        val selectedModel = Global.getSelectedModel()
        // Requires a globally selected model whose selected action holds an Ability; otherwise the
        // !! or the cast throws.
        val selectedModel_action: Ability = (selectedModel!!.selectedAction!!.action as Ability)
        val ability_type: Constants.ABILITY_TYPE? = selectedModel_action.abilityType
        val dir = actor.model.direction
        // HOLY, ELEMENTAL and UNHOLY give white, red and gray with 0.5f; any other type, including
        // null, falls back to blue with 0.3f.
        val projectileActor = when (ability_type) {
            Constants.ABILITY_TYPE.HOLY -> ProjectileActor(null, null, 0.5f, Color.WHITE)
            Constants.ABILITY_TYPE.ELEMENTAL -> ProjectileActor(null, null, 0.5f, Color.RED)
            Constants.ABILITY_TYPE.UNHOLY -> ProjectileActor(null, null, 0.5f, Color.GRAY)
            else -> ProjectileActor(null, null, 0.3f, Color.BLUE)
        }

        projectileActor.setPosition(actor.x, actor.y, 30f)
        projectileActor.model.direction = dir
        val range = (actor.model.selectedAction?.action as Ability).getTargetingRange(actor.model.selectedAction!!.level)
        if (range > 0) actor.model.setDirection(dir)
        projectileActor.setBottomOrTopAction(Constants.BOTTOM_OR_TOP.TOP)
        projectileActor.model.actingAction = action

        group.currentRoom.addActor(projectileActor)
        projectileActor.addAction(Actions.sequence(projectileActor.startAction(), Actions.delay(0.5f), projectileActor.deActivateAndEndAction()))
        val arm1action = actor.moveArm1Action(0f, 8f, 0.1f, 0.3f)
        val arm2action = actor.moveArm2Action(0f, -3f, 0.2f, 0.3f)
        val castSound = Actions.run(BasicCastDirectionReserveRunnable)
        // The arm moves and the sound run in parallel, so the sound starts together with the
        // swing.
        val arms = Actions.parallel(arm1action, arm2action, castSound)
        seqAction.addAction(
                Actions.sequence(
                        arms
                )
        )
        actor.addAction(seqAction)
        actor.model.actingAction = action
        return null
    }
}
