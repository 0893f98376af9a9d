/*
 * Places an explosion particle effect on every cell in the area computer's target list, whether or
 * not anything stands there. Each effect is placed at the cell's screen coordinates and tagged
 * with the ability. No damage is dealt here.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.AreaComputer
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object ExplosionSubAbility : SubAbility {
    override fun execute(
        group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?,
        currentCell: AreaCellActor?
    ): Void? {
        //create explosions
        val area_computer: AreaComputer =
            group.model.dungeon_status.area_computer
        val targetList = area_computer.targetList
        for (target in targetList) {
            val explode = VisualEffectActor(
                "particles/particle_explode.json", null, 0.5f, 1f, Color(0.1f, 0.0f, 0.0f, 1f)
            )
            explode.setPosition(
                group.currentMap.toScreenX(target.xx, target.yy),
                group.currentMap.toScreenY(target.xx, target.yy)
            )
            explode.z = 15f
            explode.model.setActingAction(ability)
            explode.model.start()
            explode.model.deActivate()
            // The sound plays once per target cell, unlike the single play before the loop in
            // ExplodeSubAbility.
            Assets.playSound("sound_explosion.wav")
            group.currentRoom.addActor(explode)
            explode.model.start()
            explode.model.deActivate()
        }
        return null
    }
}
