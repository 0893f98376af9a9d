/*
 * Spawns one unholy explosion effect for each cell in the area computer's target list. Each effect
 * is placed at the cell's screen point with z 15, tied to the ability, started and deactivated,
 * with an explosion sound per cell. All effects and sounds land in the same frame, so n cells give
 * n overlapping sounds.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object UnholyExplosionSubAbility : SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        action: BasicAbility,
        selectObj: AreaCellActor?
    ): Void? {
        // An empty target list yields no effects and no sound.
        val areaComputer = dungeonGroup.model.dungeon_status.area_computer
        // ============ 制造爆炸特效 ============
        for (targetCell in areaComputer.targetList) {
            val particle =
                VisualEffectActor("particles/unholy_explosion.json", null, 0.5f, 0.0f, null)
            particle.setPosition(
                dungeonGroup.currentMap.toScreenX(targetCell.xx, targetCell.yy),
                dungeonGroup.currentMap.toScreenY(targetCell.xx, targetCell.yy)
            )
            particle.z = 15f
            particle.model.actingAction = action
            particle.model.start()
            particle.model.deActivate()
            Assets.playSound("sound_explosion.wav")
            dungeonGroup.currentRoom.addActor(particle)
            particle.model.start()
            particle.model.deActivate()
        }
        return null
    }
}
