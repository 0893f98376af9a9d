/*
 * Throws a visual chain from the caster to the first target cell, and provides a follow-up that
 * drags the chained target one cell toward the caster. The chain attaches to an object actor on
 * that cell if there is one, otherwise to an item device's actor. With neither, nothing is queued.
 * Each branch runs start, chain extension, deactivate, a 0.7 second pause and end, then removes
 * the chain.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.devices.ItemModel
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.Chain

object ThrowChainActionSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, action: BasicAbility?, actor_to: AreaCellActor?): Void? {
        val dungeon_model = group.model.dungeon_status

        val area_computer = dungeon_model.area_computer
        val target_cell_model = area_computer.targetList.first
        val target_objact = group.currentRoom.getObjActor(target_cell_model)
        val device_model = target_cell_model.device_model
        if (target_objact != null) {
            // The chain starts at the caster's screen position, raised by its height z.
            val chain = Chain(actor.x, actor.y + actor.z)
            group.addActor(chain)

            // Removal is a separate step after the inner sequence, so the chain stays visible
            // until the caster's action has ended.
            val chainAction = SequenceAction().apply {
                addAction(Actions.sequence(actor.startAction(),
                        chain.extendAndAttachChainAction(group.currentRoom.getObjActor(target_cell_model), 0.2f),
                        actor.deActivateAction(), Actions.delay(0.7f) , actor.endActionSubAction()))
                addAction(Actions.run(ChainRemoveAtObject(chain)))
            }

            actor.addAction(chainAction)
            actor.model.setActingAction(action)
        } else if (device_model is ItemModel) {
            val chain = Chain(actor.x, actor.y + actor.z)
            group.addActor(chain)

            val chainAction = SequenceAction().apply {
                addAction(Actions.sequence(actor.startAction(),
                        chain.extendAndAttachChainAction(device_model.actor, 0.2f),
                        actor.deActivateAction(), Actions.delay(0.7f), actor.endActionSubAction()))
                addAction(Actions.run(ChainRemoveAtItem(chain)))
            }

            actor.addAction(chainAction)
            actor.model.setActingAction(action)
        }
        return null
    }
}

// After throw_chain, drags the chained object one cell toward the caster.
object ChainDragSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, action: BasicAbility?, actor_to: AreaCellActor?): Void? {
        val target = group.model.dungeon_status.area_computer.targetList.first
        // The direction runs from the target cell toward the caster's map coordinates and is
        // passed to moveObj along with the action.
        SubAbilities.moveObj(target.actor as AreaCellActor, target.getDirectionTo(actor.model.xx, actor.model.yy), action)
        return null
    }
}
