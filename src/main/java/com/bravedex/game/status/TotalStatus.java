/*
 * Keeps a unit's base stats and derived totals, along with its current HP, mana and action points.
 * setStatus rebuilds the totals from the base, the inventory's equipment sum and each turn
 * effect's stat change times its amount. It must run again after any of those change. The other
 * methods spend or restore the current values against those totals.
 */
package com.bravedex.game.status;

import com.bravedex.game.actors.tables.PersonalInventory;

import java.util.ArrayList;

/**
 * A unit's stats: base_status (job and levels), total_status (base plus equipment plus turn
 * effects; total_status.HP is max HP) and what is left of HP, mana and action points.
 */
public class TotalStatus
{
	public Status base_status = new Status();
	public Status total_status = new Status();
	public int current_hp;
	public int current_mp;
	public int current_ap;

	public int getCurrentHP()
	{
		return current_hp;
	}

	/**
	 * Recomputes total_status after a change of equipment, level or turn effects. Current HP and
	 * mana are kept within the new maxima.
	 */
	public void setStatus( PersonalInventory inventory, ArrayList<TurnEffect> turn_effect_list )
	{
		// The sum is built in a fresh Status and swapped in at the end, so earlier totals are
		// never added a second time.
		Status total = new Status();
		total.addStatus( base_status );
		if ( inventory != null )
			total.addStatus( inventory.getTotalEquipStatus() );
		// An entry whose data or stat change is null adds nothing. Otherwise data.status is added
		// amount times, so amount 3 of +2 DEFENSE gives +6.
		if ( turn_effect_list != null )
			for ( TurnEffect effect : turn_effect_list )
				if ( effect.turn_effect_data != null && effect.turn_effect_data.status != null )
					total.addStatus( effect.turn_effect_data.status, effect.amount );
		total_status = total;
		// Current HP and mana are only ever lowered here. A higher maximum leaves them as they
		// were, and AP is left untouched.
		current_hp = Math.min( current_hp, total.HP );
		current_mp = Math.min( current_mp, total.MP );
	}

	/**
	 * setAP(0) ends the unit's turn.
	 */
	public void setAP( int ap )
	{
		current_ap = ap;
	}

	public void decreaseAP( int ap )
	{
		// This floors at 0: spending 5 AP with 3 left leaves 0, not -2.
		current_ap = Math.max( 0, current_ap - ap );
	}

	public void decreaseMP( int mp )
	{
		// Mana floors at 0 the same way.
		current_mp = Math.max( 0, current_mp - mp );
	}

	/**
	 * 0.5f gives half of max HP, at least 1.
	 */
	public void setHPInRatio( float ratio )
	{
		// The cast truncates, so 15 max HP at 0.5f gives 7. A result of 0 is raised to 1, so this
		// never leaves the unit at 0 HP.
		current_hp = Math.max( 1, (int) ( total_status.HP * ratio ) );
	}

	public void fullHP()
	{
		current_hp = total_status.HP;
	}
}
