/*
 * Runnable that snaps an actor to fixed screen coordinates during the teleport sequence.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor

class TeleportMove(private val toAct: ObjActor, private val moveX: Float, private val moveY: Float) : Runnable {
    override fun run() {
        toAct.setPosition(moveX, moveY)
    }

}
