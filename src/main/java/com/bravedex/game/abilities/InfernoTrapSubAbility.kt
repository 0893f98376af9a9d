/*
 * Runs a flame trap from its user. It walks up to three cells forward to collect the cells the
 * fire reaches, sends six staggered flame particles to the farthest of them, and queues damage on
 * each occupied cell. The damage waits in a SequenceAction on the user that first pauses the
 * game-flow state machine and reruns it at the end, so the flow waits while the flames fly. Each
 * hit deals the larger of 30% of max HP and a flat 8. A killed team-1 object adds to an
 * achievement stat.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.achievementManagers.AchievementManager
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

/**
 * Fires along the user's facing direction and damages each non-indestructible object on the
 * reached cells after a delay. Game flow is paused meanwhile.
 */
object InfernoTrapSubAbility : SubAbility {
    /**
     * targetCell is never read; the path is built only from the user's own cell and facing.
     */
    override fun execute(dungeon_group: DungeonGroup?, skill_user: ObjActor?,
                         ability: BasicAbility?, targetCell: AreaCellActor?): Void? {
        // A one-cell map step such as (1, 0). The flames spawn 20 screen units from the user
        // toward that facing.
        val map_vector = skill_user!!.model.direction.toMapVector()
        val render_vector = skill_user.model.direction.toScreenVector().scl(20.0f)
        // Up to three cells in the facing direction, stopped by non-floor cells or indestructible obstacles
        val firePath = ArrayList<AreaCellModel>()
        for (i in 0..2) {
            // The offset uses i + 1, so the user's own cell is skipped and distances 1, 2 and 3
            // are checked.
            val cell = Global.currentRoom.getCellModel(
                    skill_user.model.xx + map_vector.x.toInt() * (i + 1),
                    skill_user.model.yy + map_vector.y.toInt() * (i + 1))
            // A null cell ends the walk, and later distances are never tried, even if they exist.
            if (cell == null) {
                break
            }
            // A blocked first cell leaves firePath empty, so no sound, flames or damage happen at
            // all.
            if (!Global.currentRoom.map.isMovableFloor(cell.xx, cell.yy)) {
                break
            }
            val objActor = Global.currentRoom.getObjActor(cell)
            // An indestructible obstacle stops the walk before its cell and is left out of
            // firePath; any other occupant is kept, and the walk goes on past it.
            if (objActor?.model?.job?.obj_type == Constants.OBJ_TYPE.OBS_INDEST) {
                break
            }
            // firePath holds 0 to 3 cells, nearest first. For example, with an indestructible wall
            // at distance 3 it holds distances 1 and 2.
            firePath.add(cell)
        }
        // With an empty path the method does nothing at all, and the state machine is never
        // paused.
        if (firePath.isNotEmpty()) {
            Assets.playSound("flame_throw.wav")
            // Every flame aims at this one cell; nearer path cells take damage without a flame
            // stopping on them.
            val finalFirePathCell = firePath.last()
            // All six flames fly to the farthest reached cell. The first starts at once and the
            // others start i * 0.1 s later, the last at 0.5 s.
            for (i in 0..5) {
                val projectile = ProjectileActor("particles/flame.json", null, 0.5f,
                        Color(0.3f, 0.0f, 0.0f, 1.0f))
                projectile.setPosition(skill_user.x + render_vector.x, skill_user.y + render_vector.y)
                projectile.z = 20.0f
                dungeon_group!!.currentRoom.addActor(projectile)
                // Each flame carries the ability, so each is one of the ability's acting models
                // while it plays.
                projectile.model.actingAction = ability
                if (i == 0) {
                    // The first flame starts its model directly, with no delay step, so its flight
                    // begins right away.
                    projectile.model.start()
                    projectile.addAction(Actions.sequence(
                            Actions.moveTo(
                                    dungeon_group.currentMap.toScreenX(finalFirePathCell.xx, finalFirePathCell.yy),
                                    dungeon_group.currentMap.toScreenY(finalFirePathCell.xx, finalFirePathCell.yy),
                                    0.7f
                            ),
                            Actions.delay(0.5f),
                            projectile.deActivateAndEndAction()
                    ))
                } else {
                    // Later flames wait i * 0.1 s before startAction. For example, for i = 3 the
                    // flame starts at 0.3 s, arrives at 1.0 s and lingers until 1.5 s.
                    projectile.addAction(Actions.sequence(
                            Actions.delay(i * 0.1f),
                            projectile.startAction(),
                            Actions.moveTo(
                                    dungeon_group.currentMap.toScreenX(finalFirePathCell.xx, finalFirePathCell.yy),
                                    dungeon_group.currentMap.toScreenY(finalFirePathCell.xx, finalFirePathCell.yy),
                                    0.7f
                            ),
                            Actions.delay(0.5f),
                            projectile.deActivateAndEndAction()
                    ))
                }
            }
            // After the pause, the 0.9 s wait lets the first flame's 0.7 s flight finish before
            // damage lands. Flow resumes 0.3 s after the last hit.
            val delayedInflictDamage = SequenceAction()
            // The pause comes first in the sequence, so the game flow is held before any waiting
            // or damage.
            delayedInflictDamage.addAction(Global.dungeon_status.state_machine.pauseGFSAction())
            delayedInflictDamage.addAction(Actions.delay(0.9f))
            for (pathCell in firePath) {
                // Occupants are looked up now, so an object that enters the path during the delay
                // is not hit.
                val objActor = Global.currentRoom.getObjActor(pathCell)
                if (objActor != null && objActor.model.job.obj_type != Constants.OBJ_TYPE.OBS_INDEST) {
                    // There is one runnable per occupied cell, in path order, so nearer objects
                    // are hit before farther ones.
                    delayedInflictDamage.addAction(Actions.run(object : Runnable {
                        override fun run() {
                            // 30% of max HP, but at least 8 damage
                            if (objActor.model.total_status.total_status.HP * 0.3f > 8) {
                                objActor.model.inflictDamageInRatio(0.3f, null, true, false, true)
                                // Death is checked right after the damage; a current_hp of 0 or
                                // less counts.
                                if (objActor.model.total_status.current_hp <= 0) {
                                    // The trap-death stat counts only for objects on team 1.
                                    if (objActor.model.team == 1) {
                                        Global.achievement_manager.addIntStats(AchievementManager.STAT.ST_DRAGON_TRAP_DEATH)
                                    }
                                }
                            } else {
                                objActor.model.inflictDamage(8, null, true, false, true)
                                if (objActor.model.total_status.current_hp <= 0) {
                                    if (objActor.model.team == 1) {
                                        Global.achievement_manager.addIntStats(AchievementManager.STAT.ST_DRAGON_TRAP_DEATH)
                                    }
                                }
                            }
                            // Plays the fire_hit sub-ability on the cell if one is registered
                            // under that key; otherwise nothing happens.
                            SubAbilities.sub_abilities_map["fire_hit"]
                                    ?.execute(Global.current_dungeon_group, null, null,
                                            pathCell.actor as AreaCellActor)
                        }
                    }))
                }
            }
            delayedInflictDamage.addAction(Actions.delay(0.3f))
            // The rerun must stay last, so that the flow resumes only after every hit has run.
            delayedInflictDamage.addAction(Global.dungeon_status.state_machine.reRunGFSAction())
            // The whole damage sequence runs as an action on the user actor.
            skill_user.addAction(delayedInflictDamage)
        }
        return null
    }
}
