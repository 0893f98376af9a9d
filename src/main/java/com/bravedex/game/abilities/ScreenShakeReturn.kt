package com.bravedex.game.abilities

import com.bravedex.game.actors.dungeon.DungeonGroup

class ScreenShakeReturn(private val room: DungeonGroup) : Runnable {
    override fun run() {
        // This +4 returns the camera to its start. The three steps add up to zero.
        room.camera.translate(0f, 4f)
    }
}
