/*
 * A runnable for the shake's middle step, moving the dungeon camera down 8 units.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.dungeon.DungeonGroup

class ScreenShakeDown(private val group: DungeonGroup) : Runnable {
    override fun run() {
        group.camera.translate(0f, -8f)
    }
}
