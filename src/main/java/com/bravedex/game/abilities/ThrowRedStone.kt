/*
 * Throws an untinted "red_stone" projectile by building it and delegating the throw, with the
 * origin actor and ability, to SubAbilities.throwProjectile.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ThrowRedStoneSubAbility: SubAbility {
    override fun execute(group: DungeonGroup, originActor: ObjActor, ability: BasicAbility, cell: AreaCellActor): Nothing? {
        val projectile = ProjectileActor(null, "red_stone", 0f)
        // No tint is set, as in ThrowStone.
        SubAbilities.throwProjectile(originActor, ability, projectile)
        // Always null, since Nothing? allows no other value.
        return null
    }
}
