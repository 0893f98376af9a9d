/*
 * Shows a bless particle above each occupant of the cells in the area computer's current target
 * list, and plays the buff sound once per occupant. The shown code adds only visuals and sound and
 * changes no stats.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object PositiveEffectSubAbility : SubAbility{
    override fun execute(group: DungeonGroup, objActor: ObjActor?, action: BasicAbility?, cell: AreaCellActor?): Void? {
        val area = group.model.dungeon_status.area_computer
        for (targetCell in area.targetList) {
            // Empty cells in the target list are skipped, with no effect and no sound.
            if (group.currentRoom.getObjActor(targetCell.xx, targetCell.yy) != null) {
                val actor = group.currentRoom.getObjActor(targetCell.xx, targetCell.yy)
                val bless = ProjectileActor("particles/bless.json",null,1.0f, Color(0.3f,0.3f,0f,1f))
                // The z offset of 38 lifts the effect above the actor's own position.
                bless.setPosition(actor.x, actor.y, actor.z + 38f)
                Assets.playSound("buff.wav")
                Global.currentRoom.addActor(bless)
                // The one-second delay comes first, and only then does the projectile run its own
                // deactivate-and-end action.
                bless.addAction(Actions.sequence(Actions.delay(1f), bless.deActivateAndEndAction()))
            }
        }
        return null
    }
}
