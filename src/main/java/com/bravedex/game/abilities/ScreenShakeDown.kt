package com.bravedex.game.abilities

import com.bravedex.game.actors.dungeon.DungeonGroup

class ScreenShakeDown(private val room: DungeonGroup) : Runnable {
    override fun run() {
        // The camera moves −8, which leaves it 4 below where it started.
        room.camera.translate(0f, -8f)
    }
}
