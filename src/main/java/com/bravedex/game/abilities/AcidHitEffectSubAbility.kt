/*
 * Marks a single hit cell. When an object actor stands at currentTarget's grid position, it is
 * tinted green and gets an acid-hit particle effect and a hit sound at its screen position. An
 * empty cell gets no tint, effect or sound.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object AcidHitEffectSubAbility: SubAbility{
    override fun execute(group: DungeonGroup, toAct: ObjActor, ability: BasicAbility?, currentTarget: AreaCellActor): Void? {
        val target = group.currentRoom.getObjActor(currentTarget.model.xx, currentTarget.model.yy)
        if(target != null) {

            target.color =  Color.GREEN

            val acidHit = VisualEffectActor("particles/acid_hit.json", null, 2f, 0f, null)

            acidHit.setPosition(target.x, target.y)
            Assets.playSound("hit.wav")
            acidHit.z = 15f
            group.currentRoom.addActor(acidHit)
            acidHit.model.start()
        }
        return null
    }

}
