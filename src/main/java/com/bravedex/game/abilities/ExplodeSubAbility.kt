/*
 * Blows up the 3x3 block of cells centred on the acting actor. For each cell the map reports as
 * movable floor with no device, it shows a particle burst aimed from the actor toward that cell.
 * It also damages any object there that is not an indestructible obstacle. One explosion sound
 * plays before the loop, and a screen shake follows after it.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object ExplodeSubAbility : SubAbility {
    override fun execute(
        group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?,
        currentCell: AreaCellActor?
    ): Void? {
        //chercher toute les case adjacent
        val mapModel = group.currentMap
        //D'abord je trouve la case actuel de l'attackuer
        val actorModel = actor!!.model
        val xx: Int = actorModel.xx
        val yy: Int = actorModel.yy
        Assets.playSound("sound_explosion.wav")
        //listing neighbor cells
        for (i in -1..1) {
            for (j in -1..1) {
                val I = xx + i
                val J = yy + j
                // The centre offset (0,0) is tested like the other eight. Whether the actor's own
                // cell bursts depends only on what isMovableAndNoDeviceFloor reports for it.
                if (mapModel!!.isMovableAndNoDeviceFloor(I, J)) {
                    //now it is explosion, so play and show
                    val explode = VisualEffectActor(
                        "particles/particle_explode.json",
                        null, 0.5f, 1f, Color(0.1f, 0.0f, 0.0f, 1f)
                    )
                    explode.setPosition(
                        mapModel.toScreenX(I, J),
                        mapModel.toScreenY(I, J)
                    )
                    explode.model.setDirection(actorModel.getDirectionTo(I, J))
                    explode.z = 15f
                    explode.model.start()
                    group.currentRoom.addActor(explode)
                    val targetActor = group.currentRoom.getObjActor(I, J)
                    if (targetActor != null) {
                        //also inflict damage
                        if (targetActor.model.objType != Constants.OBJ_TYPE.OBS_INDEST) {
                            // Damage is 30% of the target's total HP, but never less than 8. A
                            // target with 40 HP gets 12, which is more than 8, so the ratio is
                            // used. A target with 20 HP gets 6, so a flat 8 is dealt instead.
                            if (0.3f * targetActor.model.total_status.total_status.HP > 8) targetActor.model.inflictDamageInRatio(
                                0.3f, null, true, true, true
                            ) else targetActor.model.inflictDamage(
                                8,
                                null, true, true, true
                            )
                        }
                    }
                    explode.model.start()
                }
            }
        }
        //also shake the screen slightly
        SubAbilities.screenShake.execute(group, actor, null, null)
        return null
    }
}
