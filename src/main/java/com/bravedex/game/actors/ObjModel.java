/*
 * Models one unit's life in a fight: the constructor turns a Job into stats, equipment and ability
 * containers, then combat code calls inflictDamage, which can lead to die and a later revive. The
 * team's turn loop calls startTurn, which refills AP and MP and ticks cool times and turn effects,
 * and UI code asks isAvailableAction before letting a selected ability run. Effective stats live
 * in total_status and are rebuilt by setStatus(inventory, turn_effect_list). Every change to base
 * stats, equipment or turn effects is followed by that call, and fullHP or HP ratios are applied
 * only after it, so they use the new maximum.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.actors.tables.PersonalInventory;
import com.bravedex.game.sprites.ObjSprites;
import com.bravedex.game.status.TotalStatus;
import com.bravedex.game.status.TurnEffect;

import java.util.ArrayList;

/**
 * A unit on the map (character, monster or object), built from its job. obj_state: 1 = still to
 * act this turn, 0 = done, 4 = dead. team 0 is the player's; a negative team belongs to none.
 */
public class ObjModel extends BasicModel
{
	/**
	 * Read again after construction by gainExperience, inflictDamage, draw and toString, so it
	 * must be set before any of these run.
	 */
	public Job job;
	public int team;
	public CONTROLLED controlled;
	public int level = 1;
	public int experience;
	public int gold;
	/**
	 * startTurn sets 1 or 0 depending on AP, die sets 4, revive sets 0; isAvailableAction only
	 * lets abilities run at 1.
	 */
	public int obj_state = 1;
	public PersonalInventory inventory;
	/**
	 * base_status holds the job stats plus level gains; total_status.total_status is the combined
	 * maximum that setStatus rebuilds; current_hp, current_mp and current_ap are the running
	 * values checked against it.
	 */
	public TotalStatus total_status = new TotalStatus();
	/**
	 * Passed to every setStatus call so active effects change the totals; startTurn counts the
	 * effects down and drops them, and die clears the list.
	 */
	public ArrayList<TurnEffect> turn_effect_list = new ArrayList<TurnEffect>();
	public AbilityContainer move_ability; // null for units that cannot move
	public ArrayList<AbilityContainer> ability_list = new ArrayList<AbilityContainer>();
	public ArrayList<EquipModel> item_consumed = new ArrayList<EquipModel>();
	public boolean action_selected;
	public String dead_ability; // dead_ability_map key, may be null
	public int animation; // ObjSprites animation type being shown
	int idle_animation;
	public boolean summoned;
	public boolean leader;
	/**
	 * Set by selectAction and cleared by deSelectActor; being transient, it stays out of
	 * serialized state.
	 */
	transient AbilityContainer selected_action;

	/**
	 * Leaves job, inventory and sprites unset and keeps the field defaults, so those must be
	 * filled in before the unit is used.
	 */
	public ObjModel()
	{
	}

	/**
	 * In easy mode, units outside the player's team get a fifth less HP.
	 */
	public ObjModel( int xx, int yy, int team, int level, Job job, CONTROLLED controlled, boolean easy_mode, int id )
	{
		super( id );
		this.xx = xx;
		this.yy = yy;
		this.team = team;
		// A level below 1 becomes 1, so the level - 1 multiplier below is never negative; at level
		// 1 no per-level stats are added.
		this.level = Math.max( 1, level );
		this.job = job;
		// The job names the unit, so hovering it shows the job's name and description.
		name = job.job_name;
		this.controlled = controlled;
		gold = job.gold;
		dead_ability = job.dead_ability;
		// The sprite key is job.sprites when given, otherwise the job name.
		sprites = Assets.obj_sprites_map.get( job.sprites != null ? job.sprites : job.job_name );

		total_status.base_status.addStatus( job.status );
		// The per-level stats are added level - 1 times: a level 3 unit gets them twice on top of
		// the job status.
		total_status.base_status.addStatus( job.status_per_level, this.level - 1 );
		// Integer division rounds the cut down: 53 HP loses 53 / 5 = 10 and becomes 43.
		if ( easy_mode && team != 0 )
			total_status.base_status.HP -= total_status.base_status.HP / 5;

		// Always five slots: extra job entries are dropped, missing ones stay null, and a job
		// without equips gives five nulls.
		String[] equips = new String[5];
		if ( job.equips != null )
			System.arraycopy( job.equips, 0, equips, 0, Math.min( 5, job.equips.length ) );
		inventory = new PersonalInventory( equips, null, this );
		// Totals are built only after the inventory exists, so equipment bonuses count before
		// fullHP fills HP to the new maximum.
		total_status.setStatus( inventory, turn_effect_list );
		total_status.fullHP();
		// MP and AP start full, taken from the combined totals.
		total_status.current_mp = total_status.total_status.MP;
		total_status.current_ap = total_status.total_status.AP;

		// Every ability starts at level 1, looked up by name in Assets.abilities_map.
		if ( job.move_ability != null )
			move_ability = new AbilityContainer( Assets.abilities_map.get( job.move_ability ), 1 );
		if ( job.abilities != null )
			for ( String name : job.abilities )
				ability_list.add( new AbilityContainer( Assets.abilities_map.get( name ), 1 ) );
	}

	public int computeExpToLevelUp( int level )
	{
		// Level 1 needs 20 experience, level 3 needs 60; the counter restarts after each level.
		return 20 * level;
	}

	/**
	 * Each level gained adds the job's status_per_level and restores HP.
	 */
	public void gainExperience( int exp )
	{
		experience += exp;
		// Loops so one large gain can give several levels: at level 1 with 0 experience, gaining
		// 50 spends 20 to reach level 2, then stops with 30, below the 40 needed next.
		while ( experience >= computeExpToLevelUp( level ) )
		{
			experience -= computeExpToLevelUp( level );
			level++;
			total_status.base_status.addStatus( job.status_per_level );
			// The totals must be rebuilt before fullHP, so healing uses the raised maximum.
			total_status.setStatus( inventory, turn_effect_list );
			total_status.fullHP();
		}
	}

	/**
	 * A flat amount of damage; attacker (may be null) gains experience when it kills. Without
	 * can_die the unit keeps 1 HP. Indestructible obstacles and the dead take none.
	 */
	public void inflictDamage( int amount, ObjModel attacker, boolean show_number, boolean tremble, boolean can_die )
	{
		// Dead units ignore damage, so die runs only once per death until the unit is revived.
		if ( obj_state == 4 || job.obj_type == OBJ_TYPE.OBS_INDEST )
			return;
		// The amount is subtracted as given; HP is only corrected below when it reaches 0 or less.
		total_status.current_hp -= amount;
		// Number popups and trembling need an attached actor, but the HP loss and death happen
		// without one.
		ObjActor actor = (ObjActor) getActor();
		if ( actor != null )
		{
			if ( show_number )
				actor.showStatusChange( "-" + amount, 1 );
			if ( tremble )
				actor.addAction( actor.trembleAction() );
		}
		if ( total_status.current_hp <= 0 )
		{
			if ( can_die )
				die( attacker );
			else
				total_status.current_hp = 1;
		}
	}

	/**
	 * Damage of ratio times max HP.
	 */
	public void inflictDamageInRatio( float ratio, ObjModel attacker, boolean show_number, boolean tremble, boolean can_die )
	{
		// The product is truncated: ratio 0.2 of 43 max HP is 8.6, which deals 8.
		inflictDamage( (int) ( total_status.total_status.HP * ratio ), attacker, show_number, tremble, can_die );
	}

	/**
	 * The unit leaves the room's cells but stays in its team; the job's dead ability runs on it.
	 */
	private void die( ObjModel attacker )
	{
		// The unit is marked dead before anything else. This guards later damage calls, and the
		// boss counter only counts leaders outside the player's team.
		total_status.current_hp = 0;
		obj_state = 4;
		if ( leader && team != 0 )
			Global.defeatBoss();
		turn_effect_list.clear();
		// With the effects cleared, the totals are rebuilt so no effect bonus remains on the dead
		// unit.
		total_status.setStatus( inventory, turn_effect_list );
		// The killer earns 5 experience per level of the victim, so a level 4 victim gives 20, a
		// full level to a level 1 unit; killing oneself gives nothing.
		if ( attacker != null && attacker != this )
			attacker.gainExperience( 5 * level );

		// Leaving the room frees the cell, which a revive effect in startTurn later needs to be
		// empty.
		RoomGroup room = Global.getCurrentRoom();
		if ( room != null )
			room.removeObj( this );
		ObjActor actor = (ObjActor) getActor();
		if ( actor != null )
		{
			// Fades out over half a second, then hides; the dead ability runs only when an actor
			// is attached.
			actor.addAction( Actions.sequence( Actions.fadeOut( 0.5f ), Actions.visible( false ) ) );
			if ( dead_ability != null )
				Assets.dead_ability_map.get( dead_ability ).execute( actor );
		}
	}

	/**
	 * Back from the dead (at half HP unless HP was set before); acts from the next turn.
	 */
	public void revive()
	{
		// HP already set above 0 is kept; otherwise the unit comes back at half its maximum HP.
		if ( total_status.current_hp <= 0 )
			total_status.setHPInRatio( 0.5f );
		// State 0 means it cannot act until its team's next startTurn sets it back to 1.
		obj_state = 0;
		animation = idle_animation;
	}

	/**
	 * Called for every team member when its team's turn starts: restores AP and one mana, counts
	 * down cool times, then runs and counts down the turn effects. A dead unit's effects only
	 * count down, and one that revives it raises it when it runs out.
	 */
	public void startTurn()
	{
		// Dead units skip the refill and cool times, but their turn effects below still count
		// down.
		ObjActor actor = (ObjActor) getActor();
		if ( obj_state != 4 )
		{
			// AP is refilled to the full total, not added to what is left.
			total_status.setAP( total_status.total_status.AP );
			// A unit whose total AP is 0 is marked done right away.
			obj_state = total_status.current_ap > 0 ? 1 : 0;
			// Mana regenerates by one, capped at the maximum: MP 5 with current 5 stays 5, and
			// current 3 becomes 4.
			total_status.current_mp = Math.min( total_status.total_status.MP, total_status.current_mp + 1 );
			if ( move_ability != null )
				move_ability.subCoolTime();
			for ( AbilityContainer container : ability_list )
				container.subCoolTime();
		}
		// Loops over a copy because ended effects are removed from the live list inside the loop,
		// which would otherwise throw ConcurrentModificationException.
		for ( TurnEffect effect : new ArrayList<TurnEffect>( turn_effect_list ) )
		{
			// Effect abilities fire only on living units that have an actor.
			if ( obj_state != 4 && actor != null )
				effect.executeEffectAbility( actor );
			// An effect is removed as soon as nextTurn reports true.
			if ( effect.nextTurn() )
			{
				turn_effect_list.remove( effect );
				RoomGroup room = Global.getCurrentRoom();
				// A revive effect raises the unit only if it is still dead, has an actor, and its
				// old cell is free. Otherwise the effect just ends and the unit stays dead.
				if ( effect.turn_effect_data != null && effect.turn_effect_data.revive && obj_state == 4
						&& actor != null && room != null && room.isCellEmpty( xx, yy ) )
				{
					total_status.setHPInRatio( 0.5f );
					actor.reviveAction( Global.current_dungeon_group );
					room.setObj( xx, yy, actor );
				}
			}
		}
		// The totals are rebuilt once, after all effects have run and the ended ones are gone.
		total_status.setStatus( inventory, turn_effect_list );
	}

	/**
	 * An ability needs this unit to be still acting, with AP, mana (unless mana-free), no
	 * cooldown, a charge left, and no turn effect forbidding it. Other actions are always
	 * available.
	 */
	public boolean isAvailableAction( AbilityContainer container )
	{
		if ( container == null )
			return false;
		// Actions that are not abilities skip every AP, mana, state and effect check.
		if ( !( container.action instanceof Ability ) )
			return true;
		// The cost compared with current MP is 0 for a mana-free container, so such an ability
		// passes even at 0 MP.
		int cost = container.isManaFree() ? 0 : container.action.mana_cost;
		if ( obj_state != 1 || total_status.current_ap <= 0 || cost > total_status.current_mp
				|| container.isForbidden() || !container.chargeAvailable() )
			return false;
		// Mute only blocks abilities that cost mana after the free check, and root only blocks the
		// move ability; && binds tighter than ||, so each flag pairs with its own condition.
		for ( TurnEffect effect : turn_effect_list )
			if ( effect.turn_effect_data != null && ( effect.turn_effect_data.mute && cost > 0
					|| effect.turn_effect_data.root && container == move_ability ) )
				return false;
		return true;
	}

	/**
	 * Raises an ability already held (null at max level) or adds it at level 1.
	 */
	public AbilityContainer learnAbility( Ability ability )
	{
		// Searches the move ability and then the list; if both hold the ability, the list entry is
		// the one raised.
		AbilityContainer container = null;
		if ( move_ability != null && move_ability.action == ability )
			container = move_ability;
		for ( AbilityContainer c : ability_list )
			if ( c.action == ability )
				container = c;
		// An ability not yet held always goes into ability_list, never into move_ability.
		if ( container == null )
		{
			container = new AbilityContainer( ability, 1 );
			ability_list.add( container );
			return container;
		}
		// Returns null at max level so callers can tell that nothing changed.
		if ( container.isMaxLevel() )
			return null;
		// Only the base level is raised, by exactly one.
		container.setBaseLevel( container.getBaseLevel() + 1 );
		return container;
	}

	public void selectAction( AbilityContainer container )
	{
		selected_action = container;
	}

	public AbilityContainer getSelectedAction()
	{
		return selected_action;
	}

	/**
	 * DungeonGroup keeps which unit is selected; the model holds nothing of it.
	 */
	public void selectActor()
	{
	}

	public void deSelectActor()
	{
		// Clears both the flag and the chosen action, so the next selection starts fresh.
		action_selected = false;
		selected_action = null;
	}

	public void setSummonedObj()
	{
		// Only sets the flag; the unit's team and stats are unchanged.
		summoned = true;
	}

	/**
	 * Draws the unit's representative image with its equipment (e.g. on a mercenary button).
	 */
	public void draw( Batch batch, float alpha, float x, float y )
	{
		( (ObjSprites) sprites ).drawRepresentativeImage( batch, x, y, 1, 1, job.color, inventory );
	}

	public int getIdleAnimation()
	{
		return idle_animation;
	}

	public PersonalInventory getInventory()
	{
		return inventory;
	}

	public Job getJob()
	{
		return job;
	}

	public OBJ_TYPE getObjType()
	{
		return job.obj_type;
	}

	public int getTeam()
	{
		return team;
	}

	public boolean isLeader()
	{
		return leader;
	}

	/**
	 * Straight-line distance in cells.
	 */
	public float lineDistance( AreaCellModel cell )
	{
		// Euclidean distance: a cell 3 across and 4 down is 5.0 away.
		return (float) Math.hypot( cell.getXX() - xx, cell.getYY() - yy );
	}

	/**
	 * Distance in cell steps (one axis at a time).
	 */
	public float getOneDistance( AreaCellModel cell )
	{
		// Manhattan distance: the same cell is 3 + 4 = 7 steps away.
		return Math.abs( cell.getXX() - xx ) + Math.abs( cell.getYY() - yy );
	}

	/**
	 * Stats text for the inventory window.
	 */
	@Override
	public String toString()
	{
		// For example, a level 2 unit with 30 experience shows "EXP 30/40"; AP shows only the
		// current value, and the full stat text comes last.
		return Assets.getObjName( job.job_name ) + "\n" + Assets.getBundle( "level" ) + " " + level
				+ "  EXP " + experience + "/" + computeExpToLevelUp( level )
				+ "\nHP " + total_status.current_hp + "/" + total_status.total_status.HP
				+ "\nMP " + total_status.current_mp + "/" + total_status.total_status.MP
				+ "\nAP " + total_status.current_ap + "\n" + total_status.total_status;
	}
}
