/*
 * Plays a whoosh and spins the actor through four facings while swinging its INNER_ARM equipment.
 * At the end, both actor and equipment return to the facing held when the ability started. Each of
 * the four steps runs in parallel: it sets the facing, waits 0.1 seconds, and rotates the
 * equipment over 0.1 seconds. The rotation runs from that facing's angle to 90 degrees past it, so
 * the whole spin takes about 0.4 seconds.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.Constants.DIR
import com.bravedex.game.Constants.EQUIP_SLOT
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object RotateAttackSubAbility : SubAbility {
    override fun execute(
        dungeon_group: DungeonGroup,
        obj_actor: ObjActor,
        basic_ability: BasicAbility,
        area_cell_actor: AreaCellActor
    ): Void? {
        val s = SequenceAction()

        val area_computer = dungeon_group.model.dungeon_status.area_computer
        val first_target = area_computer.targetList.first()
        // With nothing in the INNER_ARM slot, no sound plays and no spin is queued.
        obj_actor.model.inventory.getEquip(EQUIP_SLOT.INNER_ARM)?.let {
            // The facing is captured now, before any queued action runs. This lets the last two
            // actions restore the facing held at call time rather than UL.
            val dir = obj_actor.model.direction
            // The sound plays right away, at the start of the spin, not when the queued animation
            // reaches it.
            Assets.playSound("whoosh.wav")
            // Spin through all four directions, swinging the equipment, then restore the original facing
            obj_actor.addAction(
                Actions.sequence(
                    Actions.parallel(
                        obj_actor.setDirectionAction(DIR.DL),
                        Actions.delay(0.1f),
                        obj_actor.model.inventory.getEquip(EQUIP_SLOT.INNER_ARM).rotateAnimation(DIR.DL.toDegree(),DIR.DL.toDegree() + 90f, 0.1f)
                    ),
                    Actions.parallel(
                        obj_actor.setDirectionAction(DIR.DR),
                        Actions.delay(0.1f),
                        obj_actor.model.inventory.getEquip(EQUIP_SLOT.INNER_ARM).rotateAnimation(DIR.DR.toDegree(),DIR.DR.toDegree() + 90f, 0.1f)
                    ),
                    Actions.parallel(
                        obj_actor.setDirectionAction(DIR.UR),
                        Actions.delay(0.1f),
                        obj_actor.model.inventory.getEquip(EQUIP_SLOT.INNER_ARM).rotateAnimation(DIR.UR.toDegree(),DIR.UR.toDegree() + 90f, 0.1f)
                    ),
                    Actions.parallel(
                        obj_actor.setDirectionAction(DIR.UL),
                        Actions.delay(0.1f),
                        obj_actor.model.inventory.getEquip(EQUIP_SLOT.INNER_ARM).rotateAnimation(DIR.UL.toDegree(),DIR.UL.toDegree() + 90f, 0.1f)
                    ),
                    obj_actor.setDirectionAction(dir),
                    obj_actor.model.inventory.getEquip(EQUIP_SLOT.INNER_ARM).setRotationDirectionAction(dir)
                )
            )

        }

        obj_actor.addAction(s)

        return null
    }
}
