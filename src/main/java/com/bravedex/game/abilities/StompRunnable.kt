/*
 * A Runnable whose run does nothing; Stomp's sequence runs it between the hop and the screen
 * shake.
 */
package com.bravedex.game.abilities

internal object StompRunnable: Runnable {
    override fun run() {
    }
}
