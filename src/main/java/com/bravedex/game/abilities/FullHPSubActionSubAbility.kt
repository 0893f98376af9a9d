/*
 * Handles the healing-prayer outcome as one step: a two-second message at the top of the screen, a
 * short bless particle over the user, and an immediate full HP restore. Only dungeon_group and
 * skill_user are read; ability and targetCell are ignored.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

/**
 * Shows the healing message, plays a bless particle at the user and restores the user's HP to
 * full. dungeon_group and skill_user must be non-null.
 */
object FullHPSubActionSubAbility : SubAbility {
    override fun execute(dungeon_group: DungeonGroup?, skill_user: ObjActor?,
                         ability: BasicAbility?, targetCell: AreaCellActor?): Void? {
        Global.showBigMessage(Assets.getBundle("healing_prayer_message"), 2.0f,
                Constants.BOTTOM_OR_TOP.TOP, true, false)
        // The particle gets no actingAction, so it is not tied to any ability while it plays.
        val projectileActor = ProjectileActor("particles/bless.json", null, 1.0f,
                Color(0.3f, 0.3f, 0.0f, 1.0f))
        projectileActor.setPosition(skill_user!!.x, skill_user.y)
        // z 50 places the particle well above the user, higher than the z 10 of cast missiles.
        projectileActor.z = 50.0f
        // The particle goes into the group's current room, so it is shown only in that room.
        dungeon_group!!.currentRoom.addActor(projectileActor)
        // The particle starts, lingers 0.5 s, then deactivates and ends on its own.
        projectileActor.addAction(Actions.sequence(projectileActor.startAction(),
                Actions.delay(0.5f),
                projectileActor.deActivateAndEndAction()))
        // The heal is applied at once and does not wait for the particle.
        skill_user.model.total_status.fullHP()
        return null
    }
}
