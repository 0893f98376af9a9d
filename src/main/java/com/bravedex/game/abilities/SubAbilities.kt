/*
 * Holds one shared reference to each sub-ability object and a string-keyed map that turns data
 * keys into those objects, plus helper routines that sub-abilities call to run effects on the
 * current room. initializeSubActionMap must run before getSubAbility, or every lookup returns
 * null. moveObj pushes the object on a target cell one step. If the cell it would enter is taken,
 * it bounces the object back instead. When the push succeeds, it rewrites the same slot of the
 * dungeon area computer's target list. throwProjectile reads the first entry of that list, so both
 * helpers share that list. The remaining helpers build screen-shake action sequences and place
 * particle marks, with turn effects, on every member of a team.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Constants.DIR
import com.bravedex.game.Constants.OBJ_TYPE
import com.bravedex.game.Constants.STATUS_TYPE
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.actors.visualEffects.VisualEffectActor
import com.bravedex.game.extendedActions.ExtendedActions
import com.bravedex.game.status.TurnEffect
import com.bravedex.game.utils.Randomizer
import java.util.HashMap
import kotlin.jvm.JvmStatic

class SubAbilities
{
    // The companion implements Constants so its members can use the nested DIR, OBJ_TYPE and
    // STATUS_TYPE types imported above.
    companion object : Constants
    {
        // A public, mutable map that starts empty and is filled only by initializeSubActionMap.
        // Assigning a key that is already present replaces the earlier value rather than adding a
        // second entry, so each key resolves to exactly one sub-ability.
        var sub_abilities_map = HashMap<String, SubAbility>()

        // Each private val stores a reference to a singleton sub-ability object, because the names
        // are used without a constructor call. Outside code reaches them only through the matching
        // lower-case getters further down.
        private val Suicide = SuicideSubAbility
        private val Cleanse = CleanseSubAbility
        private val DispelNuff = DispelNuffSubAbility
        private val DispelBuff = DispelBuffSubAbility

        private val ShowMapSubAction = ShowMapSubActionSubAbility
        private val GainExperienceSubAction = GainExperienceSubActionSubAbility
        private val LoseExperienceSubAction = LoseExperienceSubActionSubAbility
        private val DoubleGoldSubAction = DoubleGoldSubActionSubAbility
        private val HalfGoldSubAction = HalfGoldSubActionSubAbility
        private val SummonCompanySubAction = SummonCompanySubActionSubAbility
        private val LearnAbilitySubAction = LearnAbilitySubActionSubAbility
        private val DamagingWholePartySubAction = DamagingWholePartySubActionSubAbility

        private val ProtectAll = ProtectAllSubAbility
        private val ProtectMagicAll = ProtectMagicAllSubAbility
        private val BlightAll = BlightAllSubAbility
        private val MuteAll = MuteAllSubAbility

        private val DamagingPrayerSubAction = DamagingPrayerSubActionSubAbility
        private val FullHPSubAction = FullHPSubActionSubAbility
        private val StealGoldSubAction = StealGoldSubActionSubAbility
        private val StealEquipmentSubAction = StealEquipmentSubActionSubAbility
        private val ChargeMana = ChargeManaSubAbility

        private val MaxHireUpSubAction = MaxHireUpSubActionSubAbility
        private val MaxManaUpSubAction = MaxManaUpSubActionSubAbility

        private val Evade = EvadeSubAbility
        private val NaturalResistance = NaturalResistanceSubAbility
        private val DefendersHeart = DefendersHeartSubAbility

        private val SummonJelly = SummonJellySubAbility
        private val Scream = ScreamSubAbility
        private val CastIceWall = CastIceWallSubAbility
        private val SummonSkeleton = SummonSkeletonSubAbility
        private val SummonUndeadMinions = SummonUndeadMinionsSubAbility
        private val ReviveAction = ReviveActionSubAbility
        private val UndeadRevive = UndeadReviveSubAbility
        private val Attract = AttractSubAbility

        // These four are public vals holding the objects directly, so they have no private alias
        // and no getter.
        val delaySubAction: SubAbility = DelaySubActionSubAbility
        val zoomInSubAction: SubAbility = ZoomInSubActionSubAbility
        val zoomOutSubAction: SubAbility = ZoomOutSubActionSubAbility
        val screenShake: SubAbility = ScreenShakeSubAbility

        private val Move = MoveSubAbility
        private val CastSpiritBlast = CastSpiritBlastSubAbility
        private val Leap = LeapSubAbility
        private val Stomp = StompSubAbility
        private val Fly = FlySubAbility
        private val Teleport = TeleportSubAbility
        private val Rotate = RotateSubAbility
        private val RotateAttack = RotateAttackSubAbility
        private val ShieldBash = ShieldBashSubAbility
        private val Push = PushSubAbility
        private val PushHalf = PushHalfSubAbility
        private val Charge = ChargeSubAbility
        private val Defend = DefendSubAbility
        private val DefendRelease = DefendReleaseSubAbility

        private val Stun = StunSubAbility
        private val RestrictResistUp = RestrictResistUpSubAbility
        private val BasicAttack = BasicAttackSubAbility
        private val ShootGun = ShootGunSubAbility
        private val SpearAttack = SpearAttackSubAbility
        private val PunchAttack = PunchAttackSubAbility
        private val Punch2Attack = Punch2AttackSubAbility
        private val BasicCastDirectionReserve = BasicCastDirectionReserveSubAbility
        private val BasicCast = BasicCastSubAbility
        private val SetDirection = SetDirectionSubAbility
        private val ThrowChainAction = ThrowChainActionSubAbility
        private val ChainDrag = ChainDragSubAbility
        private val MoveScatterSubAction = MoveScatterSubActionSubAbility
        private val LookBack = LookBackSubAbility
        private val MoveScatterExcludeMiddle = MoveScatterExcludeMiddleSubAbility
        private val MoveAttractSubAction = MoveAttractSubActionSubAbility
        private val MoveBack = MoveBackSubAbility
        private val BasicRightAttack = BasicRightAttackSubAbility
        private val BasicShootArrow = BasicShootArrowSubAbility
        private val CastBurn = CastBurnSubAbility
        private val CastEnergyRay = CastEnergyRaySubAbility
        private val CastLightning = CastLightningSubAbility
        private val ThunderStorm = ThunderStormSubAbility
        private val CastShock = CastShockSubAbility
        private val CastDecay = CastDecaySubAbility
        private val CastInferno = CastInfernoSubAbility
        private val CastFireBall = CastFireBallSubAbility
        private val CastSonicBlade = CastSonicBladeSubAbility
        private val CastAcidBlast = CastAcidBlastSubAbility
        private val ShootFireCannon = ShootFireCannonSubAbility
        private val ShootArrow = ShootArrowSubAbility
        private val ShootMultipleArrow = ShootMultipleArrowSubAbility
        private val CastHeal = CastHealSubAbility
        private val CastMeteor = CastMeteorSubAbility

        private val BasicSlashAttackEffect = BasicSlashAttackEffectSubAbility
        private val RotatingAttackEffect = RotatingAttackEffectSubAbility
        private val BiteEffect = BiteEffectSubAbility

        private val DefDownEffect = DefDownEffectSubAbility
        private val DefUpEffect = DefUpEffectSubAbility
        private val PositiveEffect = PositiveEffectSubAbility
        private val NegativeEffect = NegativeEffectSubAbility
        private val DontMoveEffect = DontMoveEffectSubAbility
        private val ResistDownEffect = ResistDownEffectSubAbility
        private val ResistUpEffect = ResistUpEffectSubAbility
        private val MuteEffect = MuteEffectSubAbility
        private val StrUpEffect = StrUpEffectSubAbility
        private val StrDownEffect = StrDownEffectSubAbility
        private val WeakenEffect = WeakenEffectSubAbility
        private val ScratchEffect = ScratchEffectSubAbility

        private val HitEffect = HitEffectSubAbility
        private val AcidHitEffect = AcidHitEffectSubAbility
        private val NegativeTurnEffect = NegativeTurnEffectSubAbility
        private val FireHitEffect = FireHitEffectSubAbility
        private val LightningHitEffect = LightningHitEffectSubAbility
        private val WoodenHitEffect = WoodenHitEffectSubAbility

        private val BasicAttackEffect = BasicAttackEffectSubAbility

        // Item and projectile sub-abilities are also exposed directly as public vals. Not every
        // one of them is registered under a key in initializeSubActionMap.
        val showSelectedItem: SubAbility = ShowSelectedItemSubAbility
        val throwWeaponStraight: SubAbility = ThrowWeaponStraightSubAbility
        val throwWeaponBoomerang: SubAbility = ThrowWeaponBoomerangSubAbility
        val throwEquipWeapon: SubAbility = ThrowEquipWeaponSubAbility
        val setEquipWeapon: SubAbility = SetEquipWeaponSubAbility
        val throwSelectedItem: SubAbility = ThrowSelectedItemSubAbility
        val setSelectedItem: SubAbility = SetSelectedItemSubAbility
        val throwStone: SubAbility = ThrowStoneSubAbility
        val throwRedStone: SubAbility = ThrowRedStoneSubAbility
        val throwGreyStone: SubAbility = ThrowGreyStoneSubAbility
        val throwGreenStone: SubAbility = ThrowGreenStoneSubAbility
        val expendWebAction: SubAbility = ExpendWebActionSubAbility
        val entangleAction: SubAbility = EntangleActionSubAbility
        val handAction: SubAbility = HandActionSubAbility
        val throwWebAction: SubAbility = ThrowWebActionSubAbility
        val throwBomb: SubAbility = ThrowBombSubAbility
        val throwFireBottle: SubAbility = ThrowFireBottleSubAbility
        val throwRedPotion: SubAbility = ThrowRedPotionSubAbility
        val throwLargeRedPotion: SubAbility = ThrowLargeRedPotionSubAbility
        val throwGreenPotion: SubAbility = ThrowGreenPotionSubAbility
        val throwLargeGreenPotion: SubAbility = ThrowLargeGreenPotionSubAbility
        val throwSelectedItemStraight: SubAbility = ThrowSelectedItemStraightSubAbility
        val throwDagger: SubAbility = ThrowDaggerSubAbility

        // The explosion-style sub-abilities are kept private and exposed through the getters
        // below, like the earlier groups.
        private val Explosion = ExplosionSubAbility
        private val UnholyExplosion = UnholyExplosionSubAbility
        private val ChainLightning = ChainLightningSubAbility
        private val SequentialExplosion = SequentialExplosionSubAbility
        private val AcidExplosion = AcidExplosionSubAbility
        private val Explode = ExplodeSubAbility
        private val PoisonExplode = PoisonExplodeSubAbility
        private val InfernoTrap = InfernoTrapSubAbility

        // Each getter has no backing field and returns the matching private alias on every read.
        // Qualifying the name with SubAbilities reaches the companion member, so all callers share
        // one instance.
        val acidExplosion: SubAbility
            get() = SubAbilities.AcidExplosion
        val acidHitEffect: SubAbility
            get() = SubAbilities.AcidHitEffect
        val attract: SubAbility
            get() = SubAbilities.Attract
        val basicAttack: SubAbility
            get() = SubAbilities.BasicAttack
        val basicAttackEffect: SubAbility
            get() = SubAbilities.BasicAttackEffect
        val basicCast: SubAbility
            get() = SubAbilities.BasicCast
        val basicCastDirectionReserve: SubAbility
            get() = SubAbilities.BasicCastDirectionReserve
        val basicRightAttack: SubAbility
            get() = SubAbilities.BasicRightAttack
        val basicShootArrow: SubAbility
            get() = SubAbilities.BasicShootArrow
        val basicSlashAttackEffect: SubAbility
            get() = SubAbilities.BasicSlashAttackEffect
        val biteEffect: SubAbility
            get() = SubAbilities.BiteEffect
        val blightAll: SubAbility
            get() = SubAbilities.BlightAll
        val castAcidBlast: SubAbility
            get() = SubAbilities.CastAcidBlast
        val castBurn: SubAbility
            get() = SubAbilities.CastBurn
        val castDecay: SubAbility
            get() = SubAbilities.CastDecay
        val castEnergyRay: SubAbility
            get() = SubAbilities.CastEnergyRay
        val castFireBall: SubAbility
            get() = SubAbilities.CastFireBall
        val castHeal: SubAbility
            get() = SubAbilities.CastHeal
        val castIceWall: SubAbility
            get() = SubAbilities.CastIceWall
        val castInferno: SubAbility
            get() = SubAbilities.CastInferno
        val castLightning: SubAbility
            get() = SubAbilities.CastLightning
        val castMeteor: SubAbility
            get() = SubAbilities.CastMeteor
        val castShock: SubAbility
            get() = SubAbilities.CastShock
        val castSonicBlade: SubAbility
            get() = SubAbilities.CastSonicBlade
        val castSpiritBlast: SubAbility
            get() = SubAbilities.CastSpiritBlast
        val chainDrag: SubAbility
            get() = SubAbilities.ChainDrag
        val chainLightning: SubAbility
            get() = SubAbilities.ChainLightning
        val charge: SubAbility
            get() = SubAbilities.Charge
        val chargeMana: SubAbility
            get() = SubAbilities.ChargeMana
        val cleanse: SubAbility
            get() = SubAbilities.Cleanse
        val damagingPrayerSubAction: SubAbility
            get() = SubAbilities.DamagingPrayerSubAction
        val damagingWholePartySubAction: SubAbility
            get() = SubAbilities.DamagingWholePartySubAction
        val defDownEffect: SubAbility
            get() = SubAbilities.DefDownEffect
        val defUpEffect: SubAbility
            get() = SubAbilities.DefUpEffect
        val defend: SubAbility
            get() = SubAbilities.Defend
        val defendRelease: SubAbility
            get() = SubAbilities.DefendRelease
        val defendersHeart: SubAbility
            get() = SubAbilities.DefendersHeart
        val dispelBuff: SubAbility
            get() = SubAbilities.DispelBuff
        val dispelNuff: SubAbility
            get() = SubAbilities.DispelNuff
        val dontMoveEffect: SubAbility
            get() = SubAbilities.DontMoveEffect
        val doubleGoldSubAction: SubAbility
            get() = SubAbilities.DoubleGoldSubAction
        val evade: SubAbility
            get() = SubAbilities.Evade
        val explode: SubAbility
            get() = SubAbilities.Explode
        val explosion: SubAbility
            get() = SubAbilities.Explosion
        val fireHitEffect: SubAbility
            get() = SubAbilities.FireHitEffect
        val fly: SubAbility
            get() = SubAbilities.Fly
        val fullHPSubAction: SubAbility
            get() = SubAbilities.FullHPSubAction
        val gainExperienceSubAction: SubAbility
            get() = SubAbilities.GainExperienceSubAction
        val halfGoldSubAction: SubAbility
            get() = SubAbilities.HalfGoldSubAction
        val hitEffect: SubAbility
            get() = SubAbilities.HitEffect
        val infernoTrap: SubAbility
            get() = SubAbilities.InfernoTrap
        val leap: SubAbility
            get() = SubAbilities.Leap
        val learnAbilitySubAction: SubAbility
            get() = SubAbilities.LearnAbilitySubAction
        val lightningHitEffect: SubAbility
            get() = SubAbilities.LightningHitEffect
        val lookBack: SubAbility
            get() = SubAbilities.LookBack
        val loseExperienceSubAction: SubAbility
            get() = SubAbilities.LoseExperienceSubAction
        val maxHireUpSubAction: SubAbility
            get() = SubAbilities.MaxHireUpSubAction
        val maxManaUpSubAction: SubAbility
            get() = SubAbilities.MaxManaUpSubAction
        val move: SubAbility
            get() = SubAbilities.Move
        val moveAttractSubAction: SubAbility
            get() = SubAbilities.MoveAttractSubAction
        val moveBack: SubAbility
            get() = SubAbilities.MoveBack
        val moveScatterExcludeMiddle: SubAbility
            get() = SubAbilities.MoveScatterExcludeMiddle
        val moveScatterSubAction: SubAbility
            get() = SubAbilities.MoveScatterSubAction
        val muteAll: SubAbility
            get() = SubAbilities.MuteAll
        val muteEffect: SubAbility
            get() = SubAbilities.MuteEffect
        val naturalResistance: SubAbility
            get() = SubAbilities.NaturalResistance
        val negativeEffect: SubAbility
            get() = SubAbilities.NegativeEffect
        val negativeTurnEffect: SubAbility
            get() = SubAbilities.NegativeTurnEffect
        val poisonExplode: SubAbility
            get() = SubAbilities.PoisonExplode
        val positiveEffect: SubAbility
            get() = SubAbilities.PositiveEffect
        val protectAll: SubAbility
            get() = SubAbilities.ProtectAll
        val protectMagicAll: SubAbility
            get() = SubAbilities.ProtectMagicAll
        val punch2Attack: SubAbility
            get() = SubAbilities.Punch2Attack
        val punchAttack: SubAbility
            get() = SubAbilities.PunchAttack
        val push: SubAbility
            get() = SubAbilities.Push
        val pushHalf: SubAbility
            get() = SubAbilities.PushHalf
        val resistDownEffect: SubAbility
            get() = SubAbilities.ResistDownEffect
        val resistUpEffect: SubAbility
            get() = SubAbilities.ResistUpEffect
        val restrictResistUp: SubAbility
            get() = SubAbilities.RestrictResistUp
        val reviveAction: SubAbility
            get() = SubAbilities.ReviveAction
        val rotate: SubAbility
            get() = SubAbilities.Rotate
        val rotateAttack: SubAbility
            get() = SubAbilities.RotateAttack
        val rotatingAttackEffect: SubAbility
            get() = SubAbilities.RotatingAttackEffect
        val scratchEffect: SubAbility
            get() = SubAbilities.ScratchEffect
        val scream: SubAbility
            get() = SubAbilities.Scream
        val sequentialExplosion: SubAbility
            get() = SubAbilities.SequentialExplosion
        val setDirection: SubAbility
            get() = SubAbilities.SetDirection
        val shieldBash: SubAbility
            get() = SubAbilities.ShieldBash
        val shootArrow: SubAbility
            get() = SubAbilities.ShootArrow
        val shootFireCannon: SubAbility
            get() = SubAbilities.ShootFireCannon
        val shootGun: SubAbility
            get() = SubAbilities.ShootGun
        val shootMultipleArrow: SubAbility
            get() = SubAbilities.ShootMultipleArrow
        val showMapSubAction: SubAbility
            get() = SubAbilities.ShowMapSubAction
        val spearAttack: SubAbility
            get() = SubAbilities.SpearAttack
        val stealEquipmentSubAction: SubAbility
            get() = SubAbilities.StealEquipmentSubAction
        val stealGoldSubAction: SubAbility
            get() = SubAbilities.StealGoldSubAction
        val stomp: SubAbility
            get() = SubAbilities.Stomp
        val strDownEffect: SubAbility
            get() = SubAbilities.StrDownEffect
        val strUpEffect: SubAbility
            get() = SubAbilities.StrUpEffect
        val stun: SubAbility
            get() = SubAbilities.Stun
        val suicide: SubAbility
            get() = SubAbilities.Suicide
        val summonCompanySubAction: SubAbility
            get() = SubAbilities.SummonCompanySubAction
        val summonJelly: SubAbility
            get() = SubAbilities.SummonJelly
        val summonSkeleton: SubAbility
            get() = SubAbilities.SummonSkeleton
        val summonUndeadMinions: SubAbility
            get() = SubAbilities.SummonUndeadMinions
        val teleport: SubAbility
            get() = SubAbilities.Teleport
        val throwChainAction: SubAbility
            get() = SubAbilities.ThrowChainAction
        val thunderStorm: SubAbility
            get() = SubAbilities.ThunderStorm
        val undeadRevive: SubAbility
            get() = SubAbilities.UndeadRevive
        val unholyExplosion: SubAbility
            get() = SubAbilities.UnholyExplosion
        val weakenEffect: SubAbility
            get() = SubAbilities.WeakenEffect
        val woodenHitEffect: SubAbility
            get() = SubAbilities.WoodenHitEffect

        // An exact, case-sensitive HashMap lookup. It returns null for a key that was never
        // registered, and for every key if initializeSubActionMap has not yet run.
        @JvmStatic fun getSubAbility(str: String): SubAbility? {
            return sub_abilities_map[str]
        }

        // Registers every string key that getSubAbility can resolve. A sub-ability declared above
        // but missing here can still be reached through its getter, but never by a string lookup.
        // Running this again only reassigns the same references, so repeated calls are harmless to
        // the map contents.
        @JvmStatic fun initializeSubActionMap()
        {
            // Keys are free-form strings and need not match the property names. The strings here
            // are the only spellings that getSubAbility accepts.
            sub_abilities_map["punch_attack"] = punchAttack
            sub_abilities_map["punch2_attack"] = punch2Attack
            sub_abilities_map["basic_attack"] = basicAttack
            sub_abilities_map["spear_attack"] = spearAttack
            sub_abilities_map["basic_cast"] = basicCast
            sub_abilities_map["basic_cast_direction_reserve"] = basicCastDirectionReserve
            sub_abilities_map["basic_right_attack"] = basicRightAttack
            sub_abilities_map["rotate"] = rotate
            sub_abilities_map["basic_shoot_arrow"] = basicShootArrow
            // "basic_hit" resolves to basicAttackEffect, while "basic_attack_effect" further down
            // resolves to basicSlashAttackEffect. The key text therefore does not tell which
            // object comes back.
            sub_abilities_map["basic_hit"] = basicAttackEffect
            sub_abilities_map["shield_bash"] = shieldBash
            sub_abilities_map["push"] = push
            sub_abilities_map["push_half"] = pushHalf
            sub_abilities_map["attract"] = attract
            sub_abilities_map["set_direction"] = setDirection
            sub_abilities_map["move_back"] = moveBack
            sub_abilities_map["basic_attack_effect"] = basicSlashAttackEffect
            sub_abilities_map["rotate_attack"] = rotateAttack
            sub_abilities_map["rotating_attack_effect"] = rotatingAttackEffect
            sub_abilities_map["bite_effect"] = biteEffect
            sub_abilities_map["scratch_effect"] = scratchEffect
            sub_abilities_map["hit_effect"] = hitEffect
            sub_abilities_map["def_down_effect"] = defDownEffect
            sub_abilities_map["def_up_effect"] = defUpEffect
            sub_abilities_map["str_down_effect"] = strDownEffect
            sub_abilities_map["str_up_effect"] = strUpEffect
            sub_abilities_map["mute_effect"] = muteEffect
            sub_abilities_map["resist_down_effect"] = resistDownEffect
            sub_abilities_map["resist_up_effect"] = resistUpEffect
            sub_abilities_map["weaken_effect"] = weakenEffect
            sub_abilities_map["dont_move_effect"] = dontMoveEffect

            // The four hit-effect keys drop the "_effect" suffix that the earlier effect keys
            // carry.
            sub_abilities_map["acid_hit"] = acidHitEffect
            sub_abilities_map["fire_hit"] = fireHitEffect
            sub_abilities_map["lightning_hit"] = lightningHitEffect
            sub_abilities_map["wooden_hit"] = woodenHitEffect

            sub_abilities_map["positive_effect"] = positiveEffect
            sub_abilities_map["negative_effect"] = negativeEffect

            sub_abilities_map["negative_turn_effect"] = negativeTurnEffect

            // "charge" maps to the Charge sub-ability. It is separate from "charge_mana", which is
            // registered in the movement group below.
            sub_abilities_map["charge"] = charge
            sub_abilities_map["show_selected_item"] = showSelectedItem

            sub_abilities_map["throw_selected_item"] = throwSelectedItem
            sub_abilities_map["set_selected_item"] = setSelectedItem
            sub_abilities_map["throw_equip_weapon"] = throwEquipWeapon
            sub_abilities_map["set_equip_weapon"] = setEquipWeapon
            sub_abilities_map["throw_dagger"] = throwDagger
            sub_abilities_map["throw_bomb"] = throwBomb
            sub_abilities_map["throw_fire_bottle"] = throwFireBottle
            sub_abilities_map["throw_red_potion"] = throwRedPotion
            sub_abilities_map["throw_large_red_potion"] = throwLargeRedPotion
            sub_abilities_map["throw_large_green_potion"] = throwLargeGreenPotion
            sub_abilities_map["throw_red_stone"] = throwRedStone
            sub_abilities_map["throw_green_stone"] = throwGreenStone
            sub_abilities_map["throw_grey_stone"] = throwGreyStone
            sub_abilities_map["throw_stone"] = throwStone

            // The web key "throw_web_ball" maps to the property throwWebAction, so callers must
            // use the key as written here.
            sub_abilities_map["throw_web_ball"] = throwWebAction
            sub_abilities_map["expend_web"] = expendWebAction
            sub_abilities_map["entangle"] = entangleAction
            sub_abilities_map["hands"] = handAction


            sub_abilities_map["throw_selected_item_straight"] = throwSelectedItemStraight
            sub_abilities_map["throw_weapon_straight"] = throwWeaponStraight
            sub_abilities_map["throw_weapon_boomerang"] = throwWeaponBoomerang


            sub_abilities_map["explode"] = explode
            sub_abilities_map["poison_explode"] = poisonExplode

            sub_abilities_map["move"] = move
            sub_abilities_map["leap"] = leap
            sub_abilities_map["stomp"] = stomp
            sub_abilities_map["fly"] = fly
            sub_abilities_map["teleport"] = teleport
            // The defend sub-ability is registered as "cast_defend", not "defend";
            // "defend_release" is its counterpart.
            sub_abilities_map["cast_defend"] = defend
            sub_abilities_map["defend_release"] = defendRelease
            sub_abilities_map["charge_mana"] = chargeMana


            sub_abilities_map["cast_fireball"] = castFireBall
            sub_abilities_map["cast_spirit_blast"] = castSpiritBlast
            sub_abilities_map["shoot_fire_cannon"] = shootFireCannon
            sub_abilities_map["cast_acid_blast"] = castAcidBlast
            sub_abilities_map["cast_burn"] = castBurn
            sub_abilities_map["cast_lightning"] = castLightning
            sub_abilities_map["cast_shock"] = castShock
            sub_abilities_map["cast_energy_ray"] = castEnergyRay
            sub_abilities_map["cast_sonic_blade"] = castSonicBlade
            sub_abilities_map["cast_meteor"] = castMeteor

            sub_abilities_map["shoot_arrow"] = shootArrow
            sub_abilities_map["shoot_gun"] = shootGun
            sub_abilities_map["shoot_multiple_arrow"] = shootMultipleArrow

            // The explosion keys all end in "_effect", and the sequential one is spelled
            // "sequencial" in its key. A lookup must use that exact text.
            sub_abilities_map["explosion_effect"] = explosion
            sub_abilities_map["unholy_explosion_effect"] = unholyExplosion
            sub_abilities_map["sequencial_explosion_effect"] = sequentialExplosion
            sub_abilities_map["chain_lightning_effect"] = chainLightning
            sub_abilities_map["thunder_storm_effect"] = thunderStorm
            sub_abilities_map["acid_explosion_effect"] = acidExplosion


            sub_abilities_map["cast_decay"] = castDecay
            sub_abilities_map["cast_inferno"] = castInferno
            sub_abilities_map["inferno_trap"] = infernoTrap
            sub_abilities_map["cast_heal"] = castHeal
            sub_abilities_map["cast_ice_wall"] = castIceWall

            sub_abilities_map["zoom_in"] = zoomInSubAction
            sub_abilities_map["zoom_out"] = zoomOutSubAction
            sub_abilities_map["screen_shake"] = screenShake
            sub_abilities_map["delay"] = delaySubAction

            sub_abilities_map["throw_chain"] = throwChainAction
            // The key "move_foward" resolves to chainDrag, not to move. A lookup with the spelling
            // "move_forward" returns null.
            sub_abilities_map["move_foward"] = chainDrag
            sub_abilities_map["move_scatter"] = moveScatterSubAction
            sub_abilities_map["move_scatter_exclude_middle"] = moveScatterExcludeMiddle
            sub_abilities_map["move_attract"] = moveAttractSubAction

            sub_abilities_map["revive"] = reviveAction
            sub_abilities_map["undead_revive"] = undeadRevive

            // These two summon keys contain a space instead of an underscore, unlike
            // "summon_undead_minions" two lines below.
            sub_abilities_map["summon jelly"] = summonJelly
            sub_abilities_map["summon skeleton"] = summonSkeleton
            sub_abilities_map["summon_undead_minions"] = summonUndeadMinions

            // Passive and party-wide sub-abilities share the same flat map as the combat actions;
            // the map keeps no category.
            sub_abilities_map["max_hire_up"] = maxHireUpSubAction
            sub_abilities_map["max_mana_up"] = maxManaUpSubAction
            sub_abilities_map["evade"] = evade
            sub_abilities_map["natural_resistance"] = naturalResistance
            sub_abilities_map["defenders_heart"] = defendersHeart
            sub_abilities_map["protect_all"] = protectAll
            sub_abilities_map["protect_magic_all"] = protectMagicAll
            sub_abilities_map["blight_all"] = blightAll
            sub_abilities_map["mute_all"] = muteAll


            sub_abilities_map["show_map"] = showMapSubAction
            sub_abilities_map["double_gold"] = doubleGoldSubAction
            sub_abilities_map["half_gold"] = halfGoldSubAction
            sub_abilities_map["damaging_prayer"] = damagingPrayerSubAction
            sub_abilities_map["damaging_whole_party"] = damagingWholePartySubAction
            sub_abilities_map["full_hp"] = fullHPSubAction
            sub_abilities_map["summon_company"] = summonCompanySubAction
            sub_abilities_map["gain_exp"] = gainExperienceSubAction
            sub_abilities_map["lose_exp"] = loseExperienceSubAction
            sub_abilities_map["steal_gold"] = stealGoldSubAction
            sub_abilities_map["steal_equip"] = stealEquipmentSubAction
            sub_abilities_map["stun"] = stun
            sub_abilities_map["restrict_resist_up"] = restrictResistUp
            sub_abilities_map["cleanse"] = cleanse
            // Both dispel keys are spelled "dispell" with a double l, unlike the property names.
            sub_abilities_map["dispell_nuff"] = dispelNuff
            sub_abilities_map["dispell_buff"] = dispelBuff
            sub_abilities_map["learn_ability"] = learnAbilitySubAction
            sub_abilities_map["suicide"] = suicide

            // The last two keys are registered at the end. A duplicate key added anywhere above
            // would be silently replaced by whichever assignment runs later.
            sub_abilities_map["look_back"] = lookBack
            sub_abilities_map["scream"] = scream
        }
        // Loops over every object in the player team. For each one it places a particle effect on
        // that object's cell and then adds a new TurnEffect to its actor. An empty team does
        // nothing. The effect data is looked up by turn_effect_name in Assets.turn_effect_data_map
        // on each pass.
        @JvmStatic fun addTurnEffectToPlayerTeam(turn_effect_name: String, amount: Int, duration: Int, is_positive: Boolean) {
            for (o in Global.getPlayerTeam().objs) {
                // is_positive only chooses the particle file, bless or curse. The scale values and
                // the dark red Color are the same in both cases.
                val bonus_actor = VisualEffectActor(if (is_positive) "particles/bless.json" else "particles/curse.json", null, 0.5f, 1.0f, Color(0.1f, 0.0f, 0.0f, 1.0f))
                // The map's toScreenX and toScreenY convert the object's grid cell (xx, yy) into
                // screen coordinates, so the mark sits on the object's tile.
                bonus_actor.setPosition(Global.getCurrentRoom().map.toScreenX(o.xx, o.yy), Global.getCurrentRoom().map.toScreenY(o.xx, o.yy))
                // z is set to 50 here, while showRevengeEffect uses 20 for the same curse
                // particles.
                bonus_actor.z = 50f
                Global.getCurrentRoom().addActor(bonus_actor)
                // The effect model is started and then deActivate is called straight away. Both
                // calls happen in the same pass, before the turn effect is attached.
                bonus_actor.model.start()
                bonus_actor.model.deActivate()
                // amount is passed for both of the two value parameters, and the last argument is
                // null. A new TurnEffect is built for each team member, so no member shares an
                // instance with another.
                val turn_effect = TurnEffect(Assets.turn_effect_data_map[turn_effect_name], amount, amount, duration, null)
                (o.actor as ObjActor).addTurnEffect(turn_effect)
            }
        }
        // Pushes the object on current_target_area one cell in moving_dir. It returns false when
        // no object is there, when the object is OBS_INDEST, when the push is resisted, or when
        // the destination is off the floor. It returns true both when the object moves and when it
        // bounces off a blocked cell.
        @JvmStatic fun moveObj(current_target_area: AreaCellActor, moving_dir: DIR, action: BasicAbility?): Boolean {
            val hit_actor = Global.getCurrentRoom().getObjActor(current_target_area.model.xx, current_target_area.model.yy)
            if (hit_actor != null && hit_actor.model.objType != OBJ_TYPE.OBS_INDEST) {

                // Check if resisted by status change
                if (!(action is Ability &&
                                action.getCurrentMotion().status_change?.status_type == STATUS_TYPE.MOVE)) {

                    // This resistance roll is skipped when action is an Ability whose current
                    // motion carries a MOVE-type status change. Otherwise MOVE_RESIST lowers the
                    // chance. For example, a resist of 30 calls hitInPercent(70), and a false
                    // result shows "move_resisted" and aborts with no animation.
                    if (!Randomizer.hitInPercent(100-hit_actor.model.total_status.total_status.MOVE_RESIST)) {
                        hit_actor.showStatusChange(Assets.getBundle("move_resisted"), 0)
                        return false
                    }
                }


                // The direction becomes a grid offset that is added to the struck cell. For
                // example, an offset of (1, 0) applied at (3, 4) gives a destination of (4, 4).
                val move_vector = moving_dir.toMapVector()
                val target_x = current_target_area.model.xx + move_vector.x.toInt()
                val target_y = current_target_area.model.yy + move_vector.y.toInt()
                val area_computer = Global.dungeon_status.area_computer

                // The slot is found before anything moves, so that after a successful push the
                // same position in the target list can be overwritten with the new cell.
                val hit_area_id = area_computer.targetList.indexOf(current_target_area.model)


                // If on abyss or void
                if (!Global.getCurrentRoom().map.isInFloor(target_x, target_y)) {
                    // Leaving here means no animation is queued and the acting action is not set
                    // on the object.
                    return false
                }

                val target_area = Global.getCurrentRoom().map.getCellActor(target_x, target_y)
                // Each hop uses 0.2 s. The final hop back in the bounce branch uses half that, 0.1
                // s.
                var action_duration = 0.2f

                // A push needs both an empty destination, with no object actor on it, and a cell
                // that is not flagged is_blocked. Either condition failing sends the object into
                // the bounce branch instead.
                if (Global.getCurrentRoom().getObjActor(target_area) == null && !target_area.model.is_blocked) {
                    // The model's grid position changes at once, before the 0.2 s animation has
                    // run. Game logic therefore sees the object on its new cell while it is still
                    // visibly travelling.
                    Global.getCurrentRoom().changeActorPosition(hit_actor.model, target_area.model.xx, target_area.model.yy)
                    val move_action = SequenceAction()
                    // The animation is wrapped between startAction and deActivateAndEndAction, so
                    // the hop is bracketed by the actor's own start and end actions.
                    move_action.addAction(Actions.sequence(hit_actor.startAction(),
                            ExtendedActions.moveToParabolic(target_area.x, target_area.y, target_area.z, action_duration), hit_actor.deActivateAndEndAction()))
                    hit_actor.addAction(move_action)
                    // The pushed object's model is tied to the same action that caused the push.
                    // Both branches do this.
                    hit_actor.model.setActingAction(action)
                    // The entry for the old cell is replaced with the destination cell. Later
                    // reads of the target list, such as throwProjectile reading its first entry,
                    // therefore address where the object now stands.
                    area_computer.targetList[hit_area_id] = Global.getCurrentRoom().map.getCellModel(target_x, target_y)
                    return true
                } else {
                    // Bump into the blocking cell and bounce back
                    val hit_hit_actor = Global.getCurrentRoom().getObjActor(target_area)
                    // hit_hit_actor is null when the cell is blocked by terrain rather than by an
                    // object. It is passed to MoveObjDamage either way.
                    val move_action = SequenceAction()
                    // The bounce plays in this order: a 0.2 s hop toward the blocking cell, then
                    // MoveObjDamage on arrival, then MoveObjBounceRunnable alongside a 0.2 s slide
                    // back, then a 0.1 s hop onto the original cell before the end action. This
                    // branch never changes the model position or the target list.
                    move_action.addAction(Actions.sequence(hit_actor.startAction(),
                            ExtendedActions.moveToParabolic(target_area.x, target_area.y, target_area.z, action_duration),
                            Actions.run(MoveObjDamage(hit_actor, hit_hit_actor))))

                    // While the object slides back to its original cell, MoveObjBounceRunnable
                    // runs in parallel with the slide.
                    move_action.addAction(Actions.parallel(
                            Actions.run(MoveObjBounceRunnable),
                            ExtendedActions.moveTo3D(current_target_area.x, current_target_area.y, current_target_area.z, action_duration)))
                    move_action.addAction(Actions.sequence(
                            ExtendedActions.moveToParabolic(current_target_area.x, current_target_area.y, current_target_area.z, action_duration/2),
                            hit_actor.deActivateAndEndAction()))
                    // The bounce is queued on the pushed actor only. The object on the blocking
                    // cell, if any, takes part only through MoveObjDamage.
                    hit_actor.addAction(move_action)
                    hit_actor.model.setActingAction(action)
                    // true is returned even though the object ends on its original cell. Callers
                    // cannot tell a bounce from a completed push by this result.
                    return true
                }
            }
            // Reached when there is no object on the cell or the object is an indestructible
            // obstacle.
            return false
        }

        // Builds n rounds of up, down and return runnables, each followed by a 0.04 s delay, so
        // one round lasts 0.12 s. For example, n = 5 lasts 0.6 s. When n is zero or negative the
        // sequence is empty. The caller must add the returned action to an actor for it to run.
        @JvmStatic
        fun screenShakeAction(n: Int): SequenceAction {
            val action = SequenceAction()
            for (i in 0 until n)
            {
                action.addAction(Actions.run(ScreenShakeUpRunnable))
                action.addAction(Actions.delay(0.04f))
                action.addAction(Actions.run(ScreenShakeDownRunnable))
                action.addAction(Actions.delay(0.04f))
                action.addAction(Actions.run(ScreenShakeReturnRunnable))
                action.addAction(Actions.delay(0.04f))
            }

            return action
        }

        @JvmStatic
        fun showRevengeEffect() {
            // Uses the team at index 1 of team_lists and returns at once, with no sound, when that
            // entry is null.
            val party = Global.dungeon_status.team_lists[1] ?: return

            // The sound plays once before the loop, whatever the party size. It still plays if the
            // party has no members.
            Assets.playSound("shrine.wav")
            party.objs.forEach {
                val revenge_mark_actor = VisualEffectActor("particles/curse.json", null, 0.5f, 1.0f, Color(0.1f, 0f, 0f, 1f))
                // Each member entry is asserted non-null with !! before its grid cell is converted
                // to screen coordinates.
                revenge_mark_actor.setPosition(
                        Global.getCurrentRoom().map.toScreenX(it!!.xx, it.yy),
                        Global.getCurrentRoom().map.toScreenY(it.xx, it.yy))
                // These marks are added with z 20, lower than the 50 used for team turn-effect
                // marks. No turn effect is attached here, so the effect is only visual.
                revenge_mark_actor.z = 20f
                Global.getCurrentRoom().addActor(revenge_mark_actor)
                revenge_mark_actor.model.start()
                revenge_mark_actor.model.deActivate()
            }

        }
        /**
         * Throws the projectile from to_act toward the first target area
         */
        @JvmStatic
        fun throwProjectile(to_act: ObjActor, action: BasicAbility?, prj: ProjectileActor, rotate: Boolean = false) {
            // The room and the area computer are reached through Global.current_dungeon_group, a
            // different path from the Global.getCurrentRoom calls in moveObj.
            val d_group = Global.current_dungeon_group
            val area_computer = d_group.model.dungeon_status.area_computer
            // Only the first entry of the target list is used, so the list must hold at least one
            // cell. Any other targets are ignored.
            val target_area_model = area_computer.targetList.first
            val target_area = target_area_model.actor
            // The projectile starts at the thrower's position and 20 above its z, and it is added
            // to the room before any action is attached.
            prj.setPosition(to_act.x, to_act.y)
            prj.z = to_act.z + 20
            d_group.currentRoom.addActor(prj)
            // The projectile model is tied to the calling action before it flies, the same way
            // moveObj ties pushed objects.
            prj.model.setActingAction(action)
            // rotate only chooses moveToParabolicWithDirection over moveToParabolic; timing is the
            // same in both branches. The 0.5 s flight to 10 above the target runs in parallel with
            // a 0.5 s delay, then deActivateAndEndAction, then another 0.5 s delay. The whole
            // parallel block therefore lasts 1.0 s.
            if (rotate) {
                prj.addAction(Actions.sequence(prj.startAction(),
                        Actions.parallel(
                                ExtendedActions.moveToParabolicWithDirection(target_area.x, target_area.y, target_area.z + 10, 0.5f),
                                Actions.sequence(Actions.delay(0.5f), prj.deActivateAndEndAction(), Actions.delay(0.5f)))))
            } else {
                // The non-rotating branch uses plain moveToParabolic with the same target point,
                // duration and end timing as the rotating one.
                prj.addAction(Actions.sequence(prj.startAction(),
                        Actions.parallel(
                                ExtendedActions.moveToParabolic(target_area.x, target_area.y, target_area.z + 10, 0.5f),
                                Actions.sequence(Actions.delay(0.5f), prj.deActivateAndEndAction(), Actions.delay(0.5f)))))
            }
        }
    }
}
