/*
 * Steals one random piece of equipment from the object on the first cell of the area computer's
 * target list and gives it to the acting team's inventory. Only a character that is not a leader
 * can be robbed; any other target shows a "not applicable" message. The victim keeps the item
 * unless the team inventory accepts it, so a full inventory changes neither side. On every path
 * the actor then queues its start action, a 0.8 second pause and its deactivate-and-end action.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

internal object StealEquipmentSubActionSubAbility: SubAbility {
    override fun execute(
        group: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility,
        source: AreaCellActor?,
    ): Void? {
        val area_computer = group.model.dungeon_status.area_computer
        val cell = area_computer.targetList.first
        val target = group.currentRoom.getObjActor(cell)
        // An empty cell, leaders and non-character objects cannot be robbed.
        if (target != null && !target.model.isLeader && target.model.objType == Constants.OBJ_TYPE.CHAR) {
            // A null inventory is treated the same as an index of -1, so the ability does nothing.
            val eqIdx = target.model.inventory?.randomEquipIndex ?: -1
            if (eqIdx < 0) {
                // nothing to do
            } else {
                // stole
                val stole = target.model.inventory.getEquip(eqIdx)
                // getOrNull means an out-of-range team index, a missing team inventory or a null
                // result from setEquip all lead to the inventory-full message.
                val slot = Global.current_dungeon_model.dungeon_status.team_lists.getOrNull(actor.model.team)?.inventory?.setEquip(stole)
                if (slot != null) {
                    // The target loses the item, and its bonus, only after it has been placed.
                    target.model.inventory.setEquip(eqIdx, null)
                    Global.showBigMessage("${Assets.getBundle("stole_message")} ${stole.model.name}", true, true)
                } else {
                    Global.showBigMessage(Assets.getBundle("inventory_is_full"), false, true)
                }
            }
        } else {
            Global.showBigMessage(Assets.getBundle("not_applicable"), false, true)
        }
        // This runs whether the theft succeeded, failed or did not apply, so the actor's turn
        // always ends here.
        actor.addAction(Actions.sequence(actor.startAction(), Actions.delay(0.8f), actor.deActivateAndEndAction()))
        return null
    }
}
