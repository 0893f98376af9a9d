/*
 * Throws a reddish "potion_large" projectile: it is built and tinted here, then passed with the
 * origin actor and ability to SubAbilities.throwProjectile.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ThrowLargeRedPotionSubAbility: SubAbility {
    override fun execute(group: DungeonGroup, originActor: ObjActor, ability: BasicAbility, cell: AreaCellActor): Nothing? {
        val projectile = ProjectileActor(null, "potion_large", 0.5f)
        // libGDX RGBA: red stays at 1, green and blue drop to 0.4, and alpha is fully opaque.
        projectile.model.sprites_color = Color(1f,0.4f,0.4f,1f)
        SubAbilities.throwProjectile(originActor, ability, projectile)
        return null
    }
}
