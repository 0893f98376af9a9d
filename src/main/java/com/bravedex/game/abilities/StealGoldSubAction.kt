/*
 * Takes gold from the character on the first target cell and adds it to the acting team's gold.
 * The amount is the sum of level + 1 calls to Randomizer.nextInt(10, 14), capped at what the
 * target holds. A target that is not a character or has no gold shows "not applicable". Every path
 * then queues the actor's start, 0.8 second delay and end sequence.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.utils.Randomizer

internal object StealGoldSubActionSubAbility: SubAbility {
    override fun execute(
        group: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility,
        source: AreaCellActor?,
    ): Void? {
        val area_computer = group.model.dungeon_status.area_computer
        val cell = area_computer.targetList.first
        val target = group.currentRoom.getObjActor(cell)
        if (target?.model?.objType == Constants.OBJ_TYPE.CHAR && target.model.gold > 0) {
            // For example, a level 2 target gets three rolls; rolls of 10, 12 and 13 make 35.
            val rolls = target.model.level + 1
            var stole = 0
            repeat(rolls) {
                stole += Randomizer.nextInt(10, 14)
            }
            // The cap keeps gold from going negative: a target holding 20 against a total of 35
            // drops to 0, and only 20 is stolen.
            if (target.model.gold >= stole) {
                target.model.gold -= stole
            } else {
                stole = target.model.gold
                target.model.gold = 0
            }
            // If level + 1 is zero or less, repeat runs no rolls and stole stays 0, so nothing is
            // credited or announced.
            if (stole > 0) {
                group.getTeam(actor.model.team).increaseGold(stole)
                Global.showBigMessage("${Assets.getBundle("stole_message")}${stole}G", true, true)
            }
        } else {
            Global.showBigMessage(Assets.getBundle("not_applicable"), false, true)
        }
        actor.addAction(
            Actions.sequence(
                actor.startAction(),
                Actions.delay(0.8f),
                actor.deActivateAndEndAction()))
        return null
    }
}
