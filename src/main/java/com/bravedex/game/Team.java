/*
 * Keeps one side's roster as ObjModel entries plus its shared resources. The constructor builds
 * the starting party and picks its leader; later members arrive through add, which counts hires
 * against the separate maxHire limit. Gold, max hire and every member's mana are changed in place,
 * and getObjs hands out the live list, so callers' changes reach the team.
 */
package com.bravedex.game;

import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.tables.BasicInventory;
import com.bravedex.game.actors.tables.CommonInventory;
import com.bravedex.game.actors.tables.QuickSlot;

import java.util.ArrayList;

/**
 * A side in the dungeon: its members, leader, gold and hire points. Only a player team has the
 * common inventory and quick slots; other teams' are null.
 */
public class Team implements Constants
{
	ArrayList<ObjModel> objs = new ArrayList<ObjModel>();
	ObjModel leader;
	int gold;
	int maxHire;
	int hired; // members added after the start, summons aside
	BasicInventory inventory;
	QuickSlot quick_slot;

	public Team()
	{
	}

	/**
	 * The starting party: one level-1 unit for each job name, the first is the leader; the
	 * initial items go to the common inventory.
	 */
	public Team( String[] char_name_list, boolean player, String[] initial_items, boolean easy_mode, int initial_hire_point )
	{
		// hired stays zero here because the starting party goes straight into objs rather than
		// through add.
		maxHire = initial_hire_point;
		if ( player )
		{
			inventory = new CommonInventory( initial_items );
			quick_slot = new QuickSlot();
		}
		for ( String name : char_name_list )
			objs.add( new ObjActor( -1, -1, 0, 1, Assets.jobs_map.get( name ), player ? CONTROLLED.PLAYER : CONTROLLED.AI, easy_mode ).getModel() );
		// With an empty name list no leader is set and getLeader returns null.
		if ( !objs.isEmpty() )
			setLeader( objs.get( 0 ) );
		if ( initial_items != null && inventory != null )
			for ( String item : initial_items )
				inventory.setEquip( new EquipActor( item ) );
	}

	public void add( ObjModel obj )
	{
		objs.add( obj );
		// Summons join the roster but never count toward hired, so they don't use up hire points.
		if ( !obj.summoned )
			hired++;
	}

	public void decreaseGold( int amount )
	{
		gold -= amount;
	}

	/**
	 * Every member still standing falls (defeat or victory ends the fight).
	 */
	public void eliminateTeam()
	{
		for ( ObjModel obj : objs )
			obj.obj_state = 4;
	}

	public int getGold()
	{
		return gold;
	}

	public int getHired()
	{
		return hired;
	}

	public BasicInventory getInventory()
	{
		return inventory;
	}

	public ObjModel getLeader()
	{
		return leader;
	}

	public int getMaxHire()
	{
		return maxHire;
	}

	public ArrayList<ObjModel> getObjs()
	{
		return objs;
	}

	public QuickSlot getQuickSlot()
	{
		return quick_slot;
	}

	public void increaseGold( int amount )
	{
		gold += amount;
	}

	public void increaseMaxMana( int amount )
	{
		for ( ObjModel obj : objs )
		{
			obj.total_status.base_status.MP += amount;
			// The total is rebuilt from inventory and turn effects so the raised base MP reaches
			// the total status.
			obj.total_status.setStatus( obj.inventory, obj.turn_effect_list );
		}
	}

	public void increaseMaxHire( int amount )
	{
		maxHire += amount;
	}

	public void setLeader( ObjModel obj )
	{
		// Clearing the old flag first keeps at most one member marked as leader.
		if ( leader != null )
			leader.leader = false;
		leader = obj;
		obj.leader = true;
	}
}
