/*
 * Implements the item sub abilities: throws that send a sprite or the held weapon from the user
 * through SubAbilities.throwProjectile, and steps that show or place an item. The equip-weapon
 * pair works as a unit. ThrowEquipWeapon hides the inner-arm weapon while a projectile built from
 * it flies. SetEquipWeapon then pops the weapon from the inventory, shows the hand again, rebuilds
 * the status and lays the weapon on the last target cell. The selected-item steps read
 * Global.selectedEquip, so it must be set before they run.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.EquipActor
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

// Thrown items, as ThrowStone and ThrowRedPotion: a sprite flies to the first target cell.

object ThrowGreyStoneSubAbility : SubAbility {
    /**
     * Stones and potions differ only in sprite name and tint; none of them rotate, since rotate
     * defaults to false.
     */
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        throwSprite(actor, ability, "stone", Color(0.6f, 0.6f, 0.6f, 1f))
}

object ThrowGreenStoneSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        throwSprite(actor, ability, "stone", Color(0.4f, 1f, 0.4f, 1f))
}

object ThrowGreenPotionSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        throwSprite(actor, ability, "potion", Color(0.4f, 1f, 0.4f, 1f))
}

object ThrowLargeGreenPotionSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        throwSprite(actor, ability, "potion_large", Color(0.4f, 1f, 0.4f, 1f))
}

object ThrowFireBottleSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        throwSprite(actor, ability, "potion", Color(1f, 0.6f, 0.2f, 1f))
}

object ThrowBombSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        throwSprite(actor, ability, "bomb", null)
}

// The dagger turns along its flight.
object ThrowDaggerSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        throwSprite(actor, ability, "dagger", null, true)
}

// Throws the held inner-arm weapon, hidden in hand until set_equip_weapon drops it.
object ThrowEquipWeaponSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? {
        // With an empty inner-arm slot nothing is thrown, and showingInnerWeapon is left
        // unchanged.
        val weapon = actor.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM) ?: return null
        // The weapon stays equipped here and only its display is hidden, so the status is
        // unchanged until SetEquipWeapon pops it.
        actor.model.inventory.showingInnerWeapon = false
        SubAbilities.throwProjectile(actor, ability, ProjectileActor(weapon), true)
        return null
    }
}

// Takes the thrown inner-arm weapon out of the hand and lays it on the last target cell.
object SetEquipWeaponSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? {
        // The weapon lands on the last target, while SetSelectedItemSubAbility uses the first.
        val target = group.model.dungeon_status.area_computer.targetList.last
        // popEquip takes the slot's v value, where getEquip above takes the enum. A null result
        // returns before showingInnerWeapon is restored, so it stays as the throw left it.
        val weapon = actor.model.inventory.popEquip(Constants.EQUIP_SLOT.INNER_ARM.v) ?: return null
        actor.model.inventory.showingInnerWeapon = true
        // Status is rebuilt from the inventory and turn effects right after the pop, so
        // total_status is computed without the weapon before it reaches the floor.
        actor.model.total_status.setStatus(actor.model.inventory, actor.model.turn_effect_list)
        group.currentRoom.setItem(target.xx, target.yy, weapon, false)
        return null
    }
}

// Holds the selected item up over the user for 0.8 s, as when drinking it.
object ShowSelectedItemSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? {
        // The actor is built from the selected equip and carries the ability, so the ability has
        // an acting model for the 0.8 s hold.
        val item = ProjectileActor(Global.selectedEquip)
        // It is raised 30 above the user's z, so it shows over the user.
        item.setPosition(actor.x, actor.y, actor.z + 30f)
        group.currentRoom.addActor(item)
        item.model.actingAction = ability
        item.addAction(Actions.sequence(item.startAction(), Actions.delay(0.8f), item.deActivateAndEndAction()))
        return null
    }
}

// Lays a copy of the thrown selected item on the first target cell.
object SetSelectedItemSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? {
        val target = group.model.dungeon_status.area_computer.targetList.first
        // A new EquipActor is made from the selected item's name instead of placing
        // Global.selectedEquip itself, so the selected actor is not moved into the room.
        group.currentRoom.setItem(target.xx, target.yy, EquipActor(Global.selectedEquip.model.name), false)
        return null
    }
}

/**
 * Shared by the simple throws: it builds a sprite projectile and hands it to throwProjectile along
 * with the ability and the rotate flag.
 */
private fun throwSprite(actor: ObjActor, ability: BasicAbility?, sprite: String, color: Color?, rotate: Boolean = false): Void? {
    val projectile = ProjectileActor(null, sprite, 0f)
    // A null color leaves sprites_color as the projectile was built with it, as for the bomb and
    // the dagger.
    if (color != null) projectile.model.sprites_color = color
    SubAbilities.throwProjectile(actor, ability, projectile, rotate)
    return null
}
