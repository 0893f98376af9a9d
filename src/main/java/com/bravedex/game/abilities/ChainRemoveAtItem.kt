/*
 * Runnable that calls remove on its chain effect when run.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.visualEffects.Chain

class ChainRemoveAtItem(private val chain: Chain) : Runnable {
    override fun run() {
        chain.remove()
    }
}
