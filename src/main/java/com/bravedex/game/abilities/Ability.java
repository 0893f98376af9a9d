/*
 * Builds an ability from its JSON seed and plays it as a frame-driven state machine. execute is
 * called once per frame while it returns true; the first sequence step resets phase, wait and
 * actor count, then each call either waits, runs one phase's sub abilities, or ends. The hit phase
 * rolls accuracy per target and applies the status change through TurnEffect. Per-level ranges are
 * read by clamped index, and the preview method uses the same accuracy and hit computations as the
 * real hit.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.sprites.TextureRegionSprites;
import com.bravedex.game.status.StatusChangeData;
import com.bravedex.game.status.TurnEffect;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Data-driven ability (data/abilities.json). Its motion runs four phases in turn: pre_motions,
 * motions, hit_motions once for every cell of the area computer's target list, and end_motions.
 * A phase starts only once every model the previous one started has deactivated.
 */
public class Ability extends BasicAbility
{
    /**
     * The JSON definition. Ranges are listed per level from level 1; a level past the end of a
     * list takes its last value. The icon is the region named like the ability.
     */
    public static class Seed
    {
        public SubMotionName motion;
        public int targeting_type, targeting_min_range, splash_type, splash_min_range;
        /**
         * These defaults give range 1 and no splash at every level when the seed omits them.
         */
        public int[] targeting_range = {1}, splash_range = {0};
        public boolean self_targeting, aims_at_empty_cell; // a summon: the AI casts it at an empty cell
        public int max_level = 1, max_charge, mana_cost, cool_time;
        public Constants.ABILITY_TYPE ability_type = Constants.ABILITY_TYPE.ETC;
        public String short_name; // drawn on the button when show_icon_name is on
    }

    public int targeting_type, targeting_min_range, splash_type, splash_min_range;
    public boolean self_targeting, lands_on_target, aims_at_empty_cell;
    public int max_level, max_charge;
    int[] targeting_range, splash_range;
    Motion motion;

    /**
     * phase runs from 0 to 4, wait_frames counts down the settle delay, and level is kept so hit
     * can use it on later frames.
     */
    int phase, wait_frames, level;

    public Ability(String name, Seed seed)
    {
        ability_name = name;
        short_name = seed.short_name;
        ability_type = seed.ability_type;
        mana_cost = seed.mana_cost;
        cool_time = seed.cool_time;
        icon_sprites = Assets.texture_region_sprites_map.get(name);
        // A missing icon fails construction at once rather than leaving a null icon to be drawn
        // later.
        if(icon_sprites == null) throw new RuntimeException("Icon of ability " + name + " does not exist.");

        targeting_type = seed.targeting_type;
        targeting_min_range = seed.targeting_min_range;
        targeting_range = seed.targeting_range;
        splash_type = seed.splash_type;
        splash_min_range = seed.splash_min_range;
        splash_range = seed.splash_range;
        self_targeting = seed.self_targeting;
        aims_at_empty_cell = seed.aims_at_empty_cell;
        max_level = seed.max_level;
        max_charge = seed.max_charge;

        // Names are checked against the seed before the Motion is built from it.
        seed.motion.checkSubMotionNamesAreProper(name);
        motion = new Motion(seed.motion);
        // These move the caster onto the aimed cell, so only an empty one will do.
        for (SubAbility moving : new SubAbility[] { LeapSubAbility.INSTANCE, TeleportSubAbility.INSTANCE, FlySubAbility.INSTANCE, ChargeSubAbility.INSTANCE })
            lands_on_target |= motion.motions.contains(moving);
    }

    @Override
    public boolean execute(DungeonGroup dungeon, ObjActor caster, int level)
    {
        // The state machine's first step of an action starts a new run.
        if(Global.dungeon_status.state_machine.getSeq() == 0)
        {
            // actor_count is cleared with the phase so a count left by an earlier run can't stall
            // the new one.
            phase = 0;
            wait_frames = 0;
            actor_count = 0;
            this.level = level;
        }

        // Queued models start on the next frames (some turn before they start), so a phase waits
        // two frames before its actor count is trusted.
        if(wait_frames > 0)
        {
            wait_frames--;
            return true;
        }
        // Any positive count means models started by the last phase are still playing, so the call
        // keeps the action alive without advancing.
        if(actor_count > 0) return true;

        // Phase 4 is reached only after end_motions ran and settled; returning false ends the
        // action.
        if(phase == 4) return false;

        // The list is fetched again on every call, so the hit phase sees whatever the area
        // computer holds at that frame.
        LinkedList<AreaCellModel> targets = dungeon.getModel().dungeon_status.area_computer.getTargetList();
        // Steps that take no cell of their own get the first target, or the caster's cell.
        AreaCellActor cell = targets.isEmpty() ? dungeon.getCurrentRoom().getCellActor(caster)
                : (AreaCellActor) targets.getFirst().getActor();

        if(phase == 0) runAll(motion.pre_motions, dungeon, caster, cell);
        else if(phase == 1) runAll(motion.motions, dungeon, caster, cell);
        else if(phase == 2)
        {
            // By index: a push writes the landing cell into its slot of the list.
            for(int i = 0; i < targets.size(); i++)
                hit(dungeon, caster, (AreaCellActor) targets.get(i).getActor());
        }
        else runAll(motion.end_motions, dungeon, caster, cell);

        phase++;
        // With no models left running, each phase takes three calls (run, then two waits), so the
        // whole ability returns false on the thirteenth call at the earliest.
        wait_frames = 2;
        return true;
    }

    private void runAll(ArrayList<SubAbility> list, DungeonGroup dungeon, ObjActor caster, AreaCellActor cell)
    {
        for(SubAbility s : list) s.execute(dungeon, caster, this, cell);
    }

    /**
     * The status change lands on an object on the cell unless the accuracy roll fails; the hit
     * motions then play on the cell, and are skipped on a miss.
     */
    private void hit(DungeonGroup dungeon, ObjActor caster, AreaCellActor cell)
    {
        ObjActor target = dungeon.getCurrentRoom().getObjActor(cell);
        if(target != null && motion.status_change != null)
        {
            // A miss returns before runAll, so that cell's hit motions don't play while other
            // targets still get theirs.
            if(!Randomizer.hitInPercent(getAccuracy(caster, target)))
            {
                target.showStatusChange(Assets.getBundle("miss"), 0);
                return;
            }
            TurnEffect effect = new TurnEffect(motion.status_change, level, caster.getModel());
            effect.executeEffectAbility(target);
            // The effect always acts once now; it's kept on the target for later turns only when
            // the change defines a turn_effect.
            if(motion.status_change.turn_effect != null) target.addTurnEffect(effect);
        }
        runAll(motion.hit_motions, dungeon, caster, cell);
    }

    /**
     * Allies are always hit. A MOVE change is resisted with MOVE_RESIST (SubAbilities.moveObj then
     * rolls no more); anything else is dodged with DODGE.
     */
    private int getAccuracy(ObjActor caster, ObjActor target)
    {
        // With DODGE 15 an enemy gets 85; a null caster is treated like an ally.
        if(caster == null || caster.getModel().getTeam() == target.getModel().getTeam()) return 100;
        if(motion.status_change.status_type == Constants.STATUS_TYPE.MOVE)
            return 100 - target.getModel().total_status.total_status.MOVE_RESIST;
        return 100 - target.getModel().total_status.total_status.DODGE;
    }

    public Constants.ABILITY_TYPE getAbilityType()
    {
        return ability_type;
    }

    public String getAbilityInfo(int level)
    {
        return "*" + Assets.getAbName(ability_name) + "\n\n  " + Assets.getAbDesc(ability_name);
    }

    public Motion getCurrentMotion()
    {
        return motion;
    }

    public String getEffectInfo(int level)
    {
        String info = "";
        // Each line appears only when its value is nonzero, so a free, instant ability shows an
        // empty string unless it has power.
        if(mana_cost > 0) info += Assets.getBundle("mana_usage") + " : " + mana_cost + "\n";
        if(cool_time > 0) info += Assets.getBundle("cool_time") + " : " + cool_time + " " + Assets.getBundle("turn") + "\n";
        StatusChangeData change = motion.status_change;
        if(change != null && change.getEffect(level) != null)
            info += Assets.getBundle("power") + " : " + change.getEffect(level).amount + "\n";
        return info;
    }

    public TextureRegionSprites getIconTextureRegion()
    {
        return icon_sprites;
    }

    public int getSplashRange(int level)
    {
        // Level is clamped into the list: with {0,1,2}, level 5 reads index min(5,3)-1 = 2, and
        // level 0 reads max(0,-1) = index 0.
        return splash_range[Math.max(0, Math.min(level, splash_range.length) - 1)];
    }

    public int getTargetingRange(int level)
    {
        return targeting_range[Math.max(0, Math.min(level, targeting_range.length) - 1)];
    }

    /**
     * Shows over every object in the target list its chance to be hit and what the hit at this
     * level would do to it (TurnEffect.getHit, as the hit itself).
     */
    public void showTargetsAccuracyAndDamage(int level)
    {
        if(motion.status_change == null) return;
        StatusChangeData.Effect effect = motion.status_change.getEffect(level);
        // The currently selected model is used as caster, matching the accuracy call below that
        // uses the selected object.
        TurnEffect hit = new TurnEffect(motion.status_change, level, Global.getSelectedModel());
        for(AreaCellModel c : Global.dungeon_status.area_computer.getTargetList())
        {
            ObjActor target = Global.getCurrentRoom().getObjActor(c);
            if(target != null)
                target.showMessage(getAccuracy(Global.getSelectedObj(), target) + "%"
                        + (effect != null ? " " + hit.getHit(target.getModel()) : ""), 1.5f, false);
        }
    }
}
