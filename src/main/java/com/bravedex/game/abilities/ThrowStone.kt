package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ThrowStone: SubAbility<BasicAbility> {
    override fun execute(group: DungeonGroup, originActor: ObjActor, ability: BasicAbility, cell: AreaCellActor): Nothing? {
        val projectile = ProjectileActor(null, "stone", 0f)
        // breakOnHit is false, as in ThrowRedStone, unlike the potion throws; the stone is not
        // tinted.
        SubAbilities.throwProjectile(originActor, ability, projectile = projectile, breakOnHit = false)
        return null
    }
}
