/*
 * Undoes a defend stance on the acting actor. When an actor is given, it queues a sequence that
 * resets both its idle animation and its current animation to index 0. A null actor does nothing.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object DefendReleaseSubAbility : SubAbility {
    override fun execute(
        group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?,
        currentCell: AreaCellActor?
    ): Void? {
        val sa = SequenceAction()
        actor?.let {
            sa.addAction(it.changeIdleAnimationSubAction(0))
            sa.addAction(it.changeAnimationSubAction(0))//return to default
            // Actions.after waits for the actions the actor already has to finish, so the reset
            // does not cut a running animation short.
            it.addAction(Actions.after(sa))
        }
        return null
    }
}
