/*
 * Throws a red-tinted "potion" projectile by building it here and passing it, with the origin
 * actor and ability, to SubAbilities.throwProjectile.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ThrowRedPotionSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, originActor: ObjActor, ability: BasicAbility, cell: AreaCellActor): Nothing? {
        val projectile = ProjectileActor(null, "potion", 0.5f)
        // Same tint as ThrowLargeRedPotion; only the sprite name differs.
        projectile.model.sprites_color = Color(1f,0.4f,0.4f,1f)
        SubAbilities.throwProjectile(originActor, ability, projectile)
        // The return type is Nothing?, whose only value is null, so the result carries nothing and
        // the throw is fully delegated above.
        return null
    }
}
