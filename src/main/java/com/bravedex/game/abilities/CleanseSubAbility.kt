/*
 * Clears the BLIGHT turn effect and the undead-revive state from whatever object is found on the
 * first target cell.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.utils.Array
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

internal object CleanseSubAbility: SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility?,
        targetCellActor: AreaCellActor?
    ): Void? {
        val area_computer =  dungeonGroup.model.dungeon_status.area_computer
        val targetCell = area_computer.targetList.first()

        // falls back to a dead object lying on the target cell
        (dungeonGroup.currentRoom.getObjActor(targetCell) ?: targetCell?.let {
            dungeonGroup.getDeadObj(it.xx, it.yy)?.actor as ObjActor?
        })?.apply {
            removeTurnEffect(Array<Constants.STATUS_TYPE>().apply { add(Constants.STATUS_TYPE.BLIGHT) })
        }?.also {
            it.removeUndeadRevive()
        }

        return null
    }
}
