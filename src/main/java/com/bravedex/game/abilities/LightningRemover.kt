/*
 * Runnable that calls remove on its Lightning effect when run.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.visualEffects.Lightning

class LightningRemover(private val line: Lightning): Runnable {
    override fun run() {
        line.remove()
    }

}
