/*
 * Turns a status change at a given level into an effect on one unit. amount scales the stat change
 * that TotalStatus.setStatus adds. power drives the damage done each turn, and duration counts
 * down in nextTurn. A status change without a turn effect key instead arms a one-off hit, a heal
 * or damage scaled by the caster's and target's stats. That hit fires on the first
 * executeEffectAbility call and is then cleared.
 */
package com.bravedex.game.status;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;

/**
 * A turn effect on a unit: amount scales the data's stat change, power is the strength of what it
 * does each turn (e.g. blight damage), duration the turns left. ObjModel.startTurn runs it and
 * counts it down; it is removed when it runs out. Built from a status change that gives no turn
 * effect, it is a single hit instead: its amount heals (BUFF) or damages the target once.
 */
public class TurnEffect implements Constants
{
	public TurnEffectData turn_effect_data;
	public int amount;
	public int power;
	public int duration;
	public ObjModel caster; // may be null
	/**
	 * This is the pending single hit: above 0 until executeHit runs once, then 0 for good.
	 */
	int hit;
	/**
	 * true turns the single hit into a heal instead of damage.
	 */
	boolean heal;

	public TurnEffect()
	{
	}

	public TurnEffect( TurnEffectData turn_effect_data, int amount, int power, int duration, ObjModel caster )
	{
		this.turn_effect_data = turn_effect_data;
		this.amount = amount;
		this.power = power;
		this.duration = duration;
		this.caster = caster;
	}

	/**
	 * From a status change at the given level; amount, power and duration come from its effect.
	 */
	public TurnEffect( StatusChangeData status_change, int level, ObjModel caster )
	{
		// The defaults are amount 0, power 0 and duration 1. They stay as they are when the status
		// change defines no effect for any level.
		this( Assets.turn_effect_data_map.get( status_change.turn_effect ), 0, 0, 1, caster );
		StatusChangeData.Effect effect = status_change.getEffect( level );
		if ( effect != null )
		{
			// Both amount and power take the level's value.
			amount = power = effect.amount;
			duration = effect.duration;
		}
		// For example, a BUFF with no turn effect and amount 12 arms a heal of 12. Any other type
		// with amount 12 arms 12 damage before the stats are applied.
		if ( status_change.turn_effect == null )
		{
			hit = amount;
			heal = status_change.status_type == STATUS_TYPE.BUFF;
		}
	}

	/**
	 * What the effect does to its owner when it lands and at each turn start.
	 */
	public void executeEffectAbility( ObjActor actor )
	{
		ObjModel model = actor.getModel();
		// The hit runs before the flags are checked, and only once, because executeHit clears it.
		if ( hit > 0 )
			executeHit( actor );
		if ( turn_effect_data == null )
			return;
		// A stun takes away all AP, resets obj_state to 0 and plays the tremble action.
		if ( turn_effect_data.stun )
		{
			model.total_status.setAP( 0 );
			model.obj_state = 0;
			actor.addAction( actor.trembleAction() );
		}
		// Damage here is power as it stands, with none of getHit's stat adjustments.
		if ( turn_effect_data.damage )
			model.inflictDamage( power, caster, true, false, true );
	}

	private void executeHit( ObjActor actor )
	{
		// The heal value from getHit is already capped at the HP missing, so adding it cannot take
		// current HP past the maximum.
		int change = getHit( actor.getModel() );
		if ( heal )
		{
			actor.getModel().total_status.current_hp += change;
			actor.showStatusChange( "+" + change, 2 );
		}
		else
			actor.getModel().inflictDamage( change, caster, true, true, true );
		// hit is cleared so that later turn starts only apply the turn effect's flags.
		hit = 0;
	}

	/**
	 * What the hit does to model: the HP it heals, or the damage it deals; the amount when there is
	 * no hit. The caster's STR is added to a hit and the target's DEFENSE taken off; a holy,
	 * elemental or unholy ability adds MAG instead and the target's MAGIC_RESIST takes its percent
	 * off. A heal adds the caster's MAG for those abilities.
	 */
	public int getHit( ObjModel model )
	{
		// Once the hit has been spent, or if none was armed, this just reports amount.
		if ( hit <= 0 )
			return amount;
		Status target = model.total_status.total_status;
		// Without a caster an all-zero Status is used, so no STR or MAG is added.
		Status from = caster != null ? caster.total_status.total_status : new Status();
		// Whether the hit counts as magic comes from the caster's action selected at the moment
		// getHit runs.
		AbilityContainer action = caster != null ? caster.getSelectedAction() : null;
		boolean magic = action != null && ( action.action.ability_type == ABILITY_TYPE.HOLY
				|| action.action.ability_type == ABILITY_TYPE.ELEMENTAL || action.action.ability_type == ABILITY_TYPE.UNHOLY );
		if ( heal )
			return Math.min( hit + ( magic ? from.MAG : 0 ), target.HP - model.total_status.current_hp );
		// A magic hit of 10 with MAG 6 against 25 MAGIC_RESIST gives 16 * 75 / 100 = 12. A
		// physical hit of 10 with STR 3 against DEFENSE 20 gives -7, which the next line raises to
		// 1.
		int damage = magic ? ( hit + from.MAG ) * ( 100 - target.MAGIC_RESIST ) / 100 : hit + from.STR - target.DEFENSE;
		return Math.max( 1, damage );
	}

	/**
	 * Counts down one turn; true once the effect has run out.
	 */
	public boolean nextTurn()
	{
		// duration 1 runs out on the first call. A duration of 0 or less also reports true
		// straight away.
		return --duration <= 0;
	}
}
