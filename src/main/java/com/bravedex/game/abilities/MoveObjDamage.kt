/*
 * A runnable that deals a fixed 3 damage, with the same flags, to a moving object and, when given,
 * to the object blocking it. A mover of type OBS_INDEST is skipped, but the blocker is hit
 * whatever its type.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor

/**
 * 在移動時造成傷害
 */
class MoveObjDamage(private val target: ObjActor, private val blockingObj: ObjActor?) : Runnable {
    override fun run() {

        // ============ 本體 (非 OBS_INDEST) ============
        val targetModel = target.model
        if (targetModel.objType !== Constants.OBJ_TYPE.OBS_INDEST) {
            target.model.inflictDamage(
                3,
                null,
                true,
                true,
                true
            )
        }

        // ============ 阻擋物 ============
        if (blockingObj != null) {
            blockingObj.model?.inflictDamage(3, null, true, true, true)
        }
    }

}
