/*
 * Draws a slash effect on every occupied cell of the shared target list and skips empty cells, so
 * an area of three cells with one occupant yields one slash. Each slash sits at its occupant's
 * screen position, points from the attacker to that occupant and carries the ability as its
 * actingAction.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object BasicAttackEffectSubAbility: SubAbility{
    override fun execute(group: DungeonGroup, toAct: ObjActor, ability: BasicAbility?, currentTarget: AreaCellActor?): Void? {

        val targeting = group.model.dungeon_status.area_computer
        for(target in targeting.targetList) {
            val objActor = group.currentRoom.getObjActor(target.xx, target.yy)
            if(objActor != null) {
                val effect = VisualEffectActor(null, "slash", 0f, 0f, null)
                effect.setPosition(objActor.x, objActor.y)
                effect.model.direction = toAct.model.getDirectionTo(objActor.model.xx, objActor.model.yy)
                effect.z = 15f
                effect.model.actingAction = ability
                group.currentRoom.addActor(effect)
                effect.model.start()
            }
        }
        return null
    }

}
