package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ThrowRedStone: SubAbility<BasicAbility> {
    override fun execute(group: DungeonGroup, originActor: ObjActor, ability: BasicAbility, cell: AreaCellActor): Nothing? {
        val projectile = ProjectileActor(null, "red_stone", 0f)
        // The fourth argument is breakOnHit, passed positionally: false, as in ThrowStone, and no
        // tint is set.
        SubAbilities.throwProjectile(originActor, ability, projectile = projectile, false)
        return null
    }
}
