/*
 * Shows a curse particle effect at the target cell and plays a sound. Nothing happens without a
 * target cell, and no status is changed here.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object NegativeTurnEffectSubAbility : SubAbility {
    override fun execute(
        group: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility,
        targetCell: AreaCellActor?
    ): Void? {

        if (targetCell != null) {
            val negEff = VisualEffectActor("particles/curse.json", null, 2f, 0f, null)
            Assets.playSound("nuff.wav")
            negEff.setPosition(targetCell.x, targetCell.y)
            // z is set to 25, below the 35 used by the mute effect.
            negEff.z = 25f
            group.currentRoom.addActor(negEff)
            negEff.model.start()
        }
        return null
    }
}
