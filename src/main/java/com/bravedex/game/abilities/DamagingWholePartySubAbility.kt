/*
 * For each object in the player's team, spawns a dark-red explosion at its cell and deals 40% of
 * its current HP, then shows one message at the top. The actor parameter is nullable here and is
 * not read.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

internal object DamagingWholePartySubActionSubAbility: SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor?,
        ability: BasicAbility?,
        targetCellActor: AreaCellActor?
    ): Void? {
        val partyTeam = Global.getPlayerTeam()
        partyTeam.objs.forEach {model ->
            val visualEffectActor = VisualEffectActor("particles/particle_explode.json", null, 0.5f, 1f, Color(0.1f, 0.0f, 0.0f, 1f))
            visualEffectActor.setPosition(
                dungeonGroup.currentMap.toScreenX(model.xx, model.yy),
                dungeonGroup.currentMap.toScreenY(model.xx, model.yy)
            )
            visualEffectActor.z = 15f
            Assets.playSound("sound_explosion.wav")

            dungeonGroup.currentRoom.addActor(visualEffectActor)
            visualEffectActor.model.start()
            // deActivate runs in the same call right after start, not after a delay.
            visualEffectActor.model.deActivate()

            // 25 HP gives 10 damage; 2 HP gives 0.8, truncated to 0.
            model.inflictDamage((model.total_status.currentHP * 0.4f).toInt(),null,true,false,true)
            // Two sounds play per member, so a party of four plays eight.
            Assets.playSound("fire_hit.wav")
        }

        Global.showBigMessage(Assets.getBundle("damaging_whole_party_message"),2f, Constants.BOTTOM_OR_TOP.TOP,true,false)
        return null
    }
}
