package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ThrowStoneSubAbility: SubAbility {
    override fun execute(group: DungeonGroup, originActor: ObjActor, ability: BasicAbility, cell: AreaCellActor): Nothing? {
        val projectile = ProjectileActor(null, "stone", 0f)
        // The stone is not tinted, as in ThrowRedStone.
        SubAbilities.throwProjectile(originActor, ability, projectile)
        return null
    }
}
