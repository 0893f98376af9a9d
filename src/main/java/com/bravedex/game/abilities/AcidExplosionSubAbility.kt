/*
 * Spawns an acid explosion particle effect on every cell in the dungeon's area-computer target
 * list, whether or not anything stands there. It plays the explosion sound once per cell, so three
 * cells give three plays. The currentTarget argument is not read, so the shared targeting state
 * must already hold the area being hit.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object AcidExplosionSubAbility: SubAbility{
    override fun execute(group: DungeonGroup, toAct: ObjActor, ability: BasicAbility?, currentTarget: AreaCellActor?): Void? {

        val targeting = group.model.dungeon_status.area_computer
        for(target in targeting.targetList){
            val acidExplosion = VisualEffectActor("particles/acid_explosion.json", null, 0.5f, 1f, Color(0.1f, 0f, 0f, 1f))
            acidExplosion.setPosition(group.currentMap.toScreenX(target.xx, target.yy), group.currentMap.toScreenY(target.xx, target.yy))
            // Each explosion faces from the caster toward its own cell rather than toward one
            // shared first target.
            acidExplosion.model.direction = toAct.model.getDirectionTo(target.xx, target.yy)
            acidExplosion.z = 15f
            acidExplosion.model.actingAction = ability
            acidExplosion.model.start()
            acidExplosion.model.deActivate()
            Assets.playSound("sound_explosion.wav")
            group.currentRoom.addActor(acidExplosion)
            acidExplosion.model.start()
            acidExplosion.model.deActivate()
        }
        return null
    }

}
