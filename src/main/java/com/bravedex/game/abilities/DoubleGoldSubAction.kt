/*
 * Shows a gold-gain banner and then scatters gold across the current room. It asks the room for a
 * number of random empty cells drawn from Randomizer.nextInt(5, 8). It then puts a GoldActor
 * holding 15 on each returned cell through that cell's actor.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.utils.Array
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.devices.GoldActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.utils.Randomizer

object DoubleGoldSubActionSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor?, ability: BasicAbility?,
        currentCell: AreaCellActor?
    ): Void? {
        Global.showBigMessage(
            Assets.getBundle("gain_gold_message"), 2.0F,
            Constants.BOTTOM_OR_TOP.TOP, true, false
        )
        //now find empty cells randomly and put gold coins on them
        val cells: Array<AreaCellModel>? =
            group.currentRoom.findEmptyCellsRandomly(Randomizer.nextInt(5, 8))
        // A null array means no gold is placed, and null entries inside the array are skipped one
        // by one.
        if (cells != null) {
            for (cell in cells) {
                if (cell != null) {
                    // Each cell's actor must be an AreaCellActor, or the cast throws.
                    val gold=GoldActor(
                        15,
                        cell.actor as AreaCellActor
                    )
                    (cell.actor as AreaCellActor).setDevice(gold, group.currentRoom)
                }
            }
        }
        return null
    }
}
