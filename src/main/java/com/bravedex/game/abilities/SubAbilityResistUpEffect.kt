/*
 * For each occupied target cell, plays the buff sound and places a resist_up_effect visual one
 * unit under the occupant. The visual rises 10 units over one second on the top layer. The ability
 * is stored as the visual's acting action, and the visual starts only once it is in the room.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object ResistUpEffectSubAbility : SubAbility{
    override fun execute(group: DungeonGroup, objActor: ObjActor?, action: BasicAbility?, cell: AreaCellActor?): Void? {
        val area = group.model.dungeon_status.area_computer
        for (targetCell in area.targetList) {
            val actor = group.currentRoom.getObjActor(targetCell.xx, targetCell.yy)
            // An unoccupied cell produces no sound and no visual.
            if (actor != null) {
                Assets.playSound("buff.wav");
                val buff_actor = VisualEffectActor(null, "resist_up_effect", 0f, 0f, null)
                buff_actor.setPosition(actor.x, actor.y - 1)
                // This assertion runs only for occupied cells, so a null caster fails only when a
                // target is present.
                buff_actor.model.direction = objActor!!.model.getDirectionTo(actor.model.xx, actor.model.yy)
                buff_actor.z = 35f
                // The visual moves from y - 1 to y + 9 relative to the occupant during that
                // second.
                buff_actor.addAction(Actions.moveBy(0f, 10f, 1f))
                buff_actor.model.bottomOrTop = Constants.BOTTOM_OR_TOP.TOP
                buff_actor.model.actingAction = action
                group.currentRoom.addActor(buff_actor)
                buff_actor.model.start()
            }
        }
        return null
    }
}
