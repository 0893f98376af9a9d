/*
 * For each target cell holding an object, spawns a "def_down_effect" just below that object, sets
 * its direction from caster to target, and draws it on the top layer. The effect drifts up 10
 * units over 1 s. Cells with no object are skipped, and nothing is returned.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

internal object DefDownEffectSubAbility: SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility?,
        targetCellActor: AreaCellActor?
    ): Void? {

        val area_computer = dungeonGroup.model.dungeon_status.area_computer
        area_computer.targetList.forEach{
            val targetActor = dungeonGroup.currentRoom.getObjActor(it.xx,it.yy)
            if(targetActor!=null){
                val visualEffectActor  = VisualEffectActor(null,"def_down_effect",0.3f,0f,null)

                // The y - 1 offset puts the effect one unit below the target's position before it
                // drifts upward.
                visualEffectActor.setPosition(targetActor.x,targetActor.y-1)
                // Direction is measured from the caster to the target, so targets on different
                // sides each face their own way.
                visualEffectActor.model.setDirection(actor.model.getDirectionTo(targetActor.model.xx,targetActor.model.yy))
                visualEffectActor.z = 35f
                visualEffectActor.addAction(Actions.moveBy(0f,10f,1f))
                visualEffectActor.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP)
                visualEffectActor.model.setActingAction(ability)

                dungeonGroup.currentRoom.addActor(visualEffectActor)
                visualEffectActor.model.start()
            }
        }

        return null
    }
}
