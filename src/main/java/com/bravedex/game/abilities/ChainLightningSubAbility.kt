/*
 * Builds a chain-lightning cast as one SequenceAction queued on the caster. The first bolt, from
 * above the caster to the first target, is added to the dungeon group right away. After that comes
 * one ChainLightningStep per entry in the area computer's target list, each followed by a 0.1 s
 * delay. A 0.5 s pause and a ChainLightningEnd step follow, and then the caster deactivates. The
 * bolt lists are shared by reference with those steps, so everything added while building is
 * visible to them when they run.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.Lightning
import com.bravedex.game.actors.visualEffects.VisualEffectActor
import java.util.LinkedList

internal object ChainLightningSubAbility: SubAbility {
    override fun execute(
        dungeonGroup: DungeonGroup,
        actor: ObjActor,
        ability: BasicAbility?,
        targetCellActor: AreaCellActor?
    ): Void? = let {
        val sequenceAction = SequenceAction()
        val lightningActors = LinkedList<Lightning>()
        // Handed to ChainLightningEnd together with lightningActors; this method itself adds
        // nothing to it.
        val absorbingVisualEffectActors = LinkedList<VisualEffectActor>()

        val area_computer = dungeonGroup.model.dungeon_status.area_computer
        // first() throws on an empty target list, so at least one target must already be computed.
        val firstTarget = area_computer.targetList.first()

        // Throws NullPointerException if the first target cell carries no actor.
        val firstCellActor = firstTarget.actor!!

        sequenceAction.addAction(actor.startAction())
        // The start is lifted by the caster's z plus 15, while target endpoints use y + z with no
        // extra offset.
        val startPoint = Vector2(actor.x, actor.y + actor.z + 15)
        val endPoint = Vector2(firstCellActor.x, firstCellActor.y + firstCellActor.z)
        val lightning = Lightning(startPoint, endPoint, 3f)
        dungeonGroup.addActor(lightning)
        lightningActors.add(lightning)
        Assets.playSound("lightning.wav")

        // Runs now, while the sequence is being built, not when the queued actions play.
        SubAbilities.screenShake.execute(Global.current_dungeon_group,null,null,null)

        // every target after the first gets a bolt jumping back to the previous target
        for (index in 0 until area_computer.targetList.size) {
            val cellActor = area_computer.targetList.get(index).actor
            // Index 0 has no previous target, so its step gets null and no bolt. With three
            // targets, index 1 bolts from target 1 back to 0, and index 2 from 2 back to 1.
            val previousCellActor = if(index != 0){
                area_computer.targetList.get(index-1).actor as AreaCellActor
            }else{
                null
            }

            val changeCellAction = Actions.run(
                ChainLightningStep(
                    previousCellActor,
                    dungeonGroup,
                    previousCellActor?.let {
                        // These bolts are only constructed here, not added to the dungeon group.
                        // They go into lightningActors and into their step.
                        val startPoint = Vector2(cellActor.x , cellActor.y + cellActor.z)
                        val endPoint = Vector2(previousCellActor.x , previousCellActor.y + previousCellActor.z)
                        val lightning = Lightning(startPoint, endPoint, 3f)
                        lightningActors.add(lightning)
                        lightning
                    }
                ))
            sequenceAction.addAction(changeCellAction)
            sequenceAction.addAction(Actions.delay(0.1f))
        }
        // With three targets the steps run at 0, 0.1 and 0.2 s after startAction, so the end step
        // runs 0.3 + 0.5 = 0.8 s after the first step.
        sequenceAction.addAction(Actions.delay(0.5f))
        sequenceAction.addAction(
            Actions.run(
                ChainLightningEnd(
                lightningActors,
                absorbingVisualEffectActors
        )))

        sequenceAction.addAction(actor.deActivateAndEndAction())
        actor.addAction(sequenceAction)
        actor.model.setActingAction(ability)
        null
    }
}
