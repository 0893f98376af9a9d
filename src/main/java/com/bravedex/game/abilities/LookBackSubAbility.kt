/*
 * Makes a character on the given cell react at once, not through queued actions, with a "!!!"
 * message, a slash sound and a turn toward the area computer's target centre. The centre is read
 * fresh from the dungeon's area computer on every call.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

/**
 * A character on targetCell shows "!!!" and turns toward the target center. Non-characters, empty
 * cells and a null targetCell are ignored.
 */
object LookBackSubAbility : SubAbility {
    override fun execute(dungeon_group: DungeonGroup?, skill_user: ObjActor?,
                         ability: BasicAbility?, targetCell: AreaCellActor?): Void? {
        val area_computer = dungeon_group!!.model.dungeon_status.area_computer
        val targetCenter = area_computer.getTargetCenter()
        // With a null targetCell this yields no object, so the !! on targetCell below is only
        // reached when the cell is non-null.
        val objActor = if (targetCell != null) dungeon_group.currentRoom.getObjActor(targetCell.model.xx,
                targetCell.model.yy) else null
        if (objActor != null && objActor.model.getObjType() === Constants.OBJ_TYPE.CHAR) {
            objActor.showMessage("!!!", 0.5f, false)
            Assets.playSound("slash.wav")
            // A character standing on a cell other than the center turns toward the center
            if (targetCell!!.model != targetCenter) {
                objActor.model.setDirectionTo(targetCenter)
            }
        }
        return null
    }
}
