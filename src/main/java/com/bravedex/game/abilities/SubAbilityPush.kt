/*
 * Plays a lunge toward the first target cell. The actor turns, hops 15 screen units forward along
 * a parabola, pauses, switches to animation 1 while sliding back, restores its idle animation,
 * waits, and then deactivates. Only the acting object is animated here, and no target is moved or
 * damaged.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.extendedActions.ExtendedActions

object PushSubAbility : SubAbility{
    override fun execute(group: DungeonGroup, objActor: ObjActor, action: BasicAbility?, cell: AreaCellActor?): Void? {
        val t = group.model.dungeon_status.area_computer.targetList.first
        // This local shadows the action parameter, so the ability passed in is never read or
        // stored.
        val action = SequenceAction()
        val direction = objActor.model.getDirectionTo(t.xx,t.yy)
        Assets.playSound("slash.wav")
        action.addAction(objActor.setDirectionAction(direction))
        // The same vector is used for the hop and the return, so (15,0) forward followed by
        // (-15,0) back ends where the actor began.
        val vector = direction.toScreenVector().scl(15f)
        action.addAction(objActor.startAction())
        // The timings are 0.1s forward, 0.2s pause, 0.2s back and 0.5s wait, about one second
        // before the final deactivation.
        action.addAction(Actions.parallel(Actions.sequence(ExtendedActions.moveToParabolic(objActor.x + vector.x, objActor.y + vector.y, objActor.z, 0.1f),
                Actions.delay(0.2f),
                objActor.setAnimationAction(1),
                Actions.moveBy(-vector.x,-vector.y,0.2f),
                objActor.setAnimationAction(objActor.model.idleAnimation),
                Actions.delay(0.5f))))
        action.addAction(objActor.deActivateAndEndAction())
        objActor.addAction(action)
        return null
    }
}
