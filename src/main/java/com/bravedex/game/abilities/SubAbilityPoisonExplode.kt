/*
 * Plays an explosion sound, then, for every movable floor cell without a device in the 3x3 block
 * centred on the caster (the caster's own cell included), spawns an acid explosion effect and
 * gives BLIGHT to any character standing there. The screen shake runs once, after all nine cells
 * have been checked.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor
import com.bravedex.game.status.TurnEffect

object PoisonExplodeSubAbility : SubAbility{
    override fun execute(group: DungeonGroup, objActor: ObjActor, action: BasicAbility?, cell: AreaCellActor?): Void? {
        val positionX = objActor.model.xx
        val positionY = objActor.model.yy
        Assets.playSound("sound_explosion.wav")
        // Offsets run from -1 to 1 on both axes, giving nine cells, so a caster at (5,5) covers
        // (4,4) through (6,6).
        for(x in -1 .. 1){
            for(y in -1 .. 1){
                val xx = positionX + x
                val yy = positionY + y
                // A cell that fails this check gets neither the effect nor the blight, even if an
                // object stands on it.
                if(group.currentMap.isMovableAndNoDeviceFloor(xx, yy)){
                    val explosion = VisualEffectActor("particles/acid_explosion.json",null,0.5f,1.0f, Color(0.1f,0f,0f,1f))
                    explosion.setPosition(group.currentMap.toScreenX(xx,yy), group.currentMap.toScreenY(xx,yy))
                    explosion.model.direction = objActor.model.getDirectionTo(xx,yy)
                    explosion.z = 15f
                    explosion.model.start()
                    group.currentRoom.addActor(explosion)
                    val target = group.currentRoom.getObjActor(xx,yy)
                    if(target != null){
                        if(target.model.objType == Constants.OBJ_TYPE.CHAR){
                            // Blight strength is a quarter of the target's HP, at least 4
                            val turn = if(target.model.total_status.total_status.HP * 0.25f > 4){
                                (target.model.total_status.total_status.HP * 0.25f).toInt()
                            } else {
                                // For example, HP 40 gives 10.0, which is over 4, so the result is
                                // 10. HP 12 gives 3.0, so the result is 4. HP 16 gives exactly
                                // 4.0, which fails the strict test and also yields 4.
                                4
                            }
                            // The same value is passed as both of the first two numbers, and 3 is
                            // passed as the third.
                            target.addTurnEffect(TurnEffect(Assets.turn_effect_data_map["BLIGHT"],turn,turn,3,null))
                        }
                    }
                    explosion.model.start()
                }
            }
        }
        SubAbilities.screenShake.execute(group, objActor,null,null)
        return null
    }
}
