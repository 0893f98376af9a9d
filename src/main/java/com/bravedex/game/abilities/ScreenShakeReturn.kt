/*
 * A runnable for the shake's last step, moving the camera up 4 to undo the net -4 left by up 4 and
 * down 8.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.dungeon.DungeonGroup

class ScreenShakeReturn(private val group: DungeonGroup) : Runnable {
    override fun run() {
        group.camera.translate(0f, 4f)
    }
}
