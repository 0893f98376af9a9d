/*
 * Hurts the caster itself. Damage is dealt first; then a bolt is drawn from the caster straight up
 * to y = 1000 and a dark-red lightning ball plays at its map cell. The screen shakes and a message
 * appears at the top. The bolt fades and is removed after 0.8 s, and the ball starts, waits 0.5 s,
 * then deactivates.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.Lightning
import com.bravedex.game.actors.visualEffects.ProjectileActor

internal object DamagingPrayerSubActionSubAbility: SubAbility{
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility?,
        targetCellActor: AreaCellActor?
    ): Void? {
        // Takes 70% of current HP, truncated by toInt. 57 HP gives 39.9, so 39 damage; 1 HP gives
        // 0 damage.
        actor.model.inflictDamage((actor.model.total_status.currentHP * 0.7f).toInt(),null,true,true,true)

        val model = actor.model

        val lightning = Lightning(
            Vector2(actor.x, actor.y + actor.z),
            Vector2(actor.x, 1000f),
            3f
        )
        dungeonGroup.addActor(lightning)

        val absorbingVisualEffectActor = ProjectileActor("particles/lightning_ball.json", null, 1f, Color(0.3f, 0.0f, 0.0f, 1f))

        // Placed from the caster's map cell through the map's screen conversion rather than from
        // actor.x and actor.y.
        absorbingVisualEffectActor.setPosition(
            dungeonGroup.currentMap.toScreenX(model.xx, model.yy),
            dungeonGroup.currentMap.toScreenY(model.xx, model.yy)
        )
        absorbingVisualEffectActor.z = 9f

        dungeonGroup.addActor(absorbingVisualEffectActor)
        Assets.playSound("lightning.wav")

        lightning.fadeoutLightning()
        // The removal is queued on the bolt itself, so it runs after its own 0.8 s delay.
        lightning.addAction(Actions.sequence(Actions.delay(0.8f),Actions.run { lightning.remove() }))
        absorbingVisualEffectActor.addAction(Actions.sequence(absorbingVisualEffectActor.startAction(),Actions.delay(0.5f), absorbingVisualEffectActor.deActivateAndEndAction()))
        SubAbilities.screenShake.execute(Global.current_dungeon_group,null,null,null)
        Global.showBigMessage(Assets.getBundle("damaging_prayer_message"),2f, Constants.BOTTOM_OR_TOP.TOP,false,false)
        return null
    }
}
