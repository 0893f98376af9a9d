/*
 * Queues a chain of explosions over every cell in the area computer's target list, then ends the
 * user's action. The user's start step runs first. Each target then adds a run step that builds,
 * places and starts an explosion effect carrying the ability, followed by a 0.3s pause. The whole
 * sequence is attached to the user, which then gets the ability as its acting action.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

/**
 * Each explosion is built inside Actions.run, so it appears when the sequence reaches it, not when
 * execute is called.
 */
object SequentialExplosionSubAbility : SubAbility {
    override fun execute(
        dungeon_group: DungeonGroup,
        obj_actor: ObjActor,
        basic_ability: BasicAbility,
        area_cell_actor: AreaCellActor
    ): Void? {
        val s = SequenceAction()
        s.addAction(obj_actor.startAction())

        val area_computer = dungeon_group.model.dungeon_status.area_computer
        // Each closure below keeps its own loop target, so every explosion lands on the cell it
        // was queued for.
        val target_list = area_computer.targetList

        // One explosion per target cell, 0.3s apart
        for (target in target_list) {
            // For three targets, explosions fire at 0, 0.3 and 0.6s, and the final step runs at
            // 0.9s.
            s.addAction(
                Actions.run {
                    val e =
                        VisualEffectActor(
                            "particles/particle_explode.json",
                            null,
                            0.5f,
                            1f,
                            Color(0.1f, 0f, 0f, 1f)
                        )
                    // Placement uses the target's map coordinates, so a target cell gets an
                    // explosion whether or not an object stands there.
                    e.setPosition(
                        dungeon_group.currentMap.toScreenX(target.xx, target.yy),
                        dungeon_group.currentMap.toScreenY(target.xx, target.yy)
                    )
                    // Each explosion faces the direction from obj_actor to its target cell.
                    e.model.setDirection(obj_actor.model.getDirectionTo(target.xx, target.yy))
                    // Same height offset as the other hit effects, so the particle is drawn above
                    // ground level.
                    e.z = 15f
                    // Each effect carries the same ability as the user, so anything reading an
                    // effect's acting action sees this ability.
                    e.model.setActingAction(basic_ability)

                    Assets.playSound("sound_explosion.wav")

                    dungeon_group.currentRoom.addActor(e)
                    // Started only after being added to the room, so the effect is already in the
                    // scene when it begins.
                    e.model!!.start()
                })

            s.addAction(Actions.delay(0.3f))
        }

        // This runs only after the last 0.3s delay. With an empty target list it follows the start
        // step directly.
        s.addAction(obj_actor.deActivateAndEndAction())

        obj_actor.addAction(s)
        // Setting this after addAction is fine because queued actions only run on later actor
        // updates.
        obj_actor.model.setActingAction(basic_ability)

        return null
    }
}
