/*
 * Spawns a "charge_mana" visual effect at the caster's position in the current room, starts it,
 * and plays the charging sound. The acting ability is set on the effect's model, not the caster's,
 * and no action is queued on the caster.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

internal object ChargeManaSubAbility: SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility?,
        targetCellActor: AreaCellActor?
    ): Void? {
        val visualEffectActor = VisualEffectActor(null, "charge_mana", 0f, 0f, null)
        visualEffectActor.setPosition(actor.x, actor.y)
        // Raises the effect 8 units above the caster's ground position.
        visualEffectActor.z = 8f
        visualEffectActor.model.setActingAction(ability)

        dungeonGroup.currentRoom.addActor(visualEffectActor)
        visualEffectActor.model.start()

        Assets.playSound("charge_magic.wav")

        return null
    }
}
