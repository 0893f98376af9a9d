/*
 * Plays a wooden particle burst at the selected cell actor's own x and y, at z 15. The burst is
 * started right away and the method returns null.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object WoodenHitEffectSubAbility : SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        action: BasicAbility,
        selectObj: AreaCellActor
    ): Void? {
        val particle = VisualEffectActor(
            "particles/wooden_particle.json",
            null, 2f, 0f,
            null
        )
        particle.setPosition(selectObj.x, selectObj.y)
        particle.z = 15f
        dungeonGroup.currentRoom.addActor(particle)
        particle.model.start()
        return null
    }
}
