/*
 * A runnable for the shake's first step, moving the dungeon camera up 4 units.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.dungeon.DungeonGroup

class ScreenShakeUp(private val group: DungeonGroup) : Runnable {
    override fun run() {
        group.camera.translate(0f, 4f)
    }
}
