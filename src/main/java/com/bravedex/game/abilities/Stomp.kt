/*
 * Plays a stomp with a slash sound and a single queued sequence: the actor starts, hops in a
 * parabola back to its own spot, runs StompRunnable, shakes the screen, returns to its idle
 * animation and ends. The sequence is added to the actor, and the ability is recorded as its
 * acting action before the method returns.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.extendedActions.ExtendedActions

internal object StompSubAbility: SubAbility  {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, source: AreaCellActor?): Void? {
        val area_computer = group.model.dungeon_status.area_computer
        val cell = area_computer.targetList.first

        Assets.playSound("slash.wav")

        val moveAction = SequenceAction()
        moveAction.addAction(actor.startAction())
        moveAction.addAction(
            ExtendedActions.moveToParabolic(
                actor.x,
                actor.y,
                0f,
                0.3f))
        moveAction.addAction(Actions.run(StompRunnable))
        moveAction.addAction(SubAbilities.screenShakeAction(1))
        moveAction.addAction(actor.changeAnimationSubAction(actor.model.idleAnimation))
        moveAction.addAction(actor.deActivateAndEndAction())

        actor.addAction(moveAction)
        // Scene2d actions only run on later stage updates, so the acting action is already set
        // when the sequence starts.
        actor.model.setActingAction(ability)
        return null
    }
}
