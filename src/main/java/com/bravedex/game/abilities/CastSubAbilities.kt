/*
 * Implements the spell sub abilities as singletons. Each picks a target from the area computer's
 * target list and hands off to one of three private helpers: castMissile flies a projectile from
 * the caster, castOnTargets places one effect on every target cell, and castBolt draws a lightning
 * bolt to a target. The helpers set actingAction to the ability on the actor they animate and wrap
 * its animation between startAction and deActivateAndEndAction. This way the acting model counts
 * in and out as BasicAbility describes. Lightning and ice wall bypass the helpers: one runs a
 * ThunderStormStrike at once, and the other places objects directly.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.Lightning
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

// The spells cast after basic_cast. Each works on the area computer's target list like its
// neighbours: a missile flies to one target (CastAcidBlast), an effect burns on every target cell
// (CastBurn), a bolt links the caster and a target (ChainLightning), or a summon fills empty cells
// (SummonJelly).

object CastFireBallSubAbility : SubAbility {
    /**
     * Fireball and spirit blast differ only in particle file, tint and sound; both aim at the
     * first entry of the target list.
     */
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        castMissile(group, actor, ability, group.model.dungeon_status.area_computer.targetList.first,
            "particles/fireball.json", null, Color(0.8f, 0f, 0f, 1f), "FlameMagic.wav")
}

object CastSpiritBlastSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        castMissile(group, actor, ability, group.model.dungeon_status.area_computer.targetList.first,
            "particles/lightning_ball.json", null, Color(0.3f, 0.3f, 0.3f, 1f), "charge_magic.wav")
}

// The blade flies along the line to the farthest target.
object CastSonicBladeSubAbility : SubAbility {
    /**
     * Unlike the particle missiles above, this one passes null for the particle and a sprite name
     * instead.
     */
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        castMissile(group, actor, ability, group.model.dungeon_status.area_computer.targetList.last,
            null, "slash", Color(0.2f, 0.2f, 0.5f, 1f), "whoosh.wav")
}

object CastHealSubAbility : SubAbility {
    /**
     * Heal, decay and inferno pass height 0, so castOnTargets leaves each effect on its floor cell
     * and ends it after the 0.8 s delay.
     */
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        castOnTargets(group, ability, "particles/bless.json", Color(0.3f, 0.3f, 0f, 1f), "buff.wav", 0f)
}

object CastDecaySubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        castOnTargets(group, ability, "particles/curse.json", Color(0.3f, 0f, 0.3f, 1f), "nuff.wav", 0f)
}

object CastInfernoSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        castOnTargets(group, ability, "particles/flame.json", Color(0.3f, 0f, 0f, 1f), "flame_throw.wav", 0f)
}

// Fire balls fall on every target cell from 200 above.
object CastMeteorSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        castOnTargets(group, ability, "particles/fireball.json", Color(0.8f, 0f, 0f, 1f), "sound_explosion.wav", 200f)
}

object CastLightningSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility, cell: AreaCellActor?): Void? {
        // The strike runs immediately on the first target instead of being queued, and no
        // actingAction is set here; its timing is whatever ThunderStormStrike does.
        ThunderStormStrike(group, group.model.dungeon_status.area_computer.targetList.first, ability).run()
        return null
    }
}

// A wide ray to the farthest target of the line.
object CastEnergyRaySubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        castBolt(group, actor, ability, group.model.dungeon_status.area_computer.targetList.last, 8f)
}

object CastShockSubAbility : SubAbility {
    /**
     * Shock uses width 2 against the energy ray's 8, and hits the first target instead of the
     * last.
     */
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? =
        castBolt(group, actor, ability, group.model.dungeon_status.area_computer.targetList.first, 2f)
}

// Raises an ice wall (job "ice_wall", no team) on every empty target cell.
object CastIceWallSubAbility : SubAbility {
    override fun execute(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, cell: AreaCellActor?): Void? {
        // Every target cell is tried, and cells that already hold an object are skipped, so a wall
        // never replaces a unit or stacks on another wall.
        for (target in group.model.dungeon_status.area_computer.targetList) {
            if (group.currentRoom.getObjActor(target) == null) {
                group.currentRoom.setObj(target.xx, target.yy,
                    ObjActor(-1, -1, -1, 1, Assets.jobs_map["ice_wall"], Constants.CONTROLLED.NONE))
            }
        }
        return null
    }
}

/**
 * A missile from the caster to the target cell, ending 0.1 s after it lands (as CastAcidBlast).
 */
private fun castMissile(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, target: AreaCellModel,
                        particle: String?, sprite: String?, color: Color, sound: String): Void? {
    val missile = ProjectileActor(particle, sprite, 1f, color)
    missile.setPosition(actor.x, actor.y)
    // z 10 lifts the missile off the floor; moveTo3D then brings it down to z 0 at the target.
    missile.z = 10f
    // Rotation is the caster's direction to the target cell converted to degrees, so the missile
    // points along its flight.
    missile.rotation = actor.model.getDirectionTo(target).toDegree()
    Assets.playSound(sound)
    group.currentRoom.addActor(missile)
    // The ability is set on the missile, not on the caster, so the missile is the acting model
    // until its deActivateAndEndAction runs.
    missile.model.actingAction = ability
    // Flight time is line distance divided by speed, times 3. For example, a distance of 4 at
    // speed 6 takes 2 s; the missile then waits 0.1 s and ends.
    missile.addAction(Actions.sequence(missile.startAction(),
        ExtendedActions.moveTo3D(group.currentMap.toScreenX(target.xx, target.yy), group.currentMap.toScreenY(target.xx, target.yy),
            0f, actor.model.lineDistance(target) / missile.speed * 3),
        Actions.delay(0.1f), missile.deActivateAndEndAction()))
    return null
}

/**
 * One effect on every target cell, as CastBurn; a raised one (height > 0) falls onto its cell in
 * 0.5 s, one on the floor burns for 0.8 s.
 */
private fun castOnTargets(group: DungeonGroup, ability: BasicAbility?, particle: String, color: Color,
                          sound: String, height: Float): Void? {
    // The sound plays once for the whole cast, not once per target.
    Assets.playSound(sound)
    for (target in group.model.dungeon_status.area_computer.targetList) {
        val x = group.currentMap.toScreenX(target.xx, target.yy)
        val y = group.currentMap.toScreenY(target.xx, target.yy)
        val effect = ProjectileActor(particle, null, 1f, color)
        // The third value is the starting height; castMissile sets z directly instead.
        effect.setPosition(x, y, height)
        group.currentRoom.addActor(effect)
        // Each effect is its own acting model, so an area cast has one acting model per target
        // cell.
        effect.model.actingAction = ability
        effect.addAction(Actions.sequence(effect.startAction(),
            if (height > 0f) ExtendedActions.moveTo3D(x, y, 0f, 0.5f) else Actions.delay(0.8f),
            effect.deActivateAndEndAction()))
    }
    return null
}

/**
 * A bolt from the caster's hand to the target, faded out and removed after 0.8 s, while the caster
 * acts.
 */
private fun castBolt(group: DungeonGroup, actor: ObjActor, ability: BasicAbility?, target: AreaCellModel, width: Float): Void? {
    // The bolt ends at the target cell model's actor and its z, not at an object standing there.
    val end = target.actor
    // The start is raised 15 above the caster's position plus its z.
    val bolt = Lightning(Vector2(actor.x, actor.y + actor.z + 15), Vector2(end.x, end.y + end.z), width)
    group.addActor(bolt)
    Assets.playSound("lightning.wav")
    // The fade starts at once while the bolt is shown; the caster's sequence removes the bolt 0.8
    // s later.
    bolt.fadeoutLightning()
    // The bolt's lifetime rides on the caster's own sequence, so the caster stays between
    // startAction and deActivateAndEndAction for the 0.8 s, and the bolt is removed before the
    // caster ends.
    actor.addAction(Actions.sequence(actor.startAction(), Actions.delay(0.8f), Actions.run(LightningRemover(bolt)),
        actor.deActivateAndEndAction()))
    // Unlike castMissile and castOnTargets, the ability is set on the caster itself rather than on
    // a new actor.
    actor.model.actingAction = ability
    return null
}
