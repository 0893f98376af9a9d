/*
 * Checks unit rules on models built outside any room: damage, death and revive, level-ups,
 * equipping from the team inventory, a full inventory and turn effects ticking down. One run is
 * started for the whole class, giving the data maps and the player team that these units and
 * inventories use, and the game returns to the menu when the class ends.
 */
package com.bravedex.game.actors;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants.CONTROLLED;
import com.bravedex.game.Constants.DIR;
import com.bravedex.game.Constants.EQUIP_SLOT;
import com.bravedex.game.GameTest;
import com.bravedex.game.Global;
import com.bravedex.game.Team;
import com.bravedex.game.actors.tables.BasicInventory;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.screens.MenuScreen;
import com.bravedex.game.status.TurnEffect;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class ObjModelTest extends GameTest
{
	@BeforeClass
	public static void startRun() throws Exception
	{
		startRun(false);
	}

	@AfterClass
	public static void backToTheMenu()
	{
		game.setScreen(new MenuScreen(game));
	}

	private static ObjModel unit(String job)
	{
		// Each call builds a fresh AI unit of the job, so the tests share no unit state.
		return new ObjActor(-1, -1, 1, 1, Assets.jobs_map.get(job), CONTROLLED.AI).getModel();
	}

	@Test
	public void damageKillsAndReviveRaisesAtHalfHP()
	{
		ObjModel jelly = unit("jelly"), archer = unit("archer");
		int hp = jelly.total_status.total_status.HP;
		// Damage equal to full HP leaves 1 HP when the last argument is false; the next single
		// point, with it true, kills.
		jelly.inflictDamage(hp, archer, false, false, false);
		assertEquals(1, jelly.total_status.current_hp);
		jelly.inflictDamage(1, archer, false, false, true);
		assertEquals(4, jelly.obj_state);
		// The kill gives the archer 5 experience; damage to the unit already dead gives none.
		assertEquals(5, archer.experience);
		jelly.inflictDamage(5, archer, false, false, true);
		assertEquals(5, archer.experience);
		jelly.revive();
		assertEquals(0, jelly.obj_state);
		// Half the full HP in integer division, e.g. 15 gives 7.
		assertEquals(hp / 2, jelly.total_status.current_hp);
	}

	/** A model with no sprites (some effects) keeps its facing when told to face a cell. */
	@Test
	public void aModelWithNoSpritesKeepsItsDirection()
	{
		BasicModel model = new BasicModel();
		// With no sprites the facing stays DL, whatever cell is named.
		model.setDirectionTo(3, 4);
		assertEquals(DIR.DL, model.getDirection());
	}

	@Test
	public void experienceRaisesTheLevelAndRestoresHP()
	{
		ObjModel knight = unit("knight");
		int hp = knight.total_status.total_status.HP, str = knight.total_status.total_status.STR;
		knight.inflictDamage(10, null, false, false, true);
		// Three points more than level 1 needs: level 2, with 3 experience carried over.
		knight.gainExperience(knight.computeExpToLevelUp(1) + 3);
		assertEquals(2, knight.level);
		assertEquals(3, knight.experience);
		// The level-up adds 5 to full HP and 1 to STR and sets current HP to the new full HP,
		// though 10 damage was taken before.
		assertEquals(hp + 5, knight.total_status.total_status.HP);
		assertEquals(str + 1, knight.total_status.total_status.STR);
		assertEquals(hp + 5, knight.total_status.current_hp);
	}

	/** The item window's equip button: the team inventory's slot goes to the unit, the old weapon back. */
	@Test
	public void equippingFromTheTeamInventorySumsTheStatus()
	{
		ObjModel knight = unit("knight");
		BasicInventory team = Global.getPlayerTeam().getInventory();
		int str = knight.total_status.total_status.STR;
		// The long sword is put into the shared team inventory, whose returned slot is then handed
		// to the knight.
		Slot slot = team.setEquip(new EquipActor("long_sword"));
		EquipActor short_sword = knight.inventory.getEquip(EQUIP_SLOT.INNER_ARM);
		knight.inventory.setSlot(slot);
		assertEquals("long_sword", knight.inventory.getEquip(EQUIP_SLOT.INNER_ARM).getModel().getName());
		// The short sword's 2 STR goes and the long sword's 4 comes in, e.g. STR 7 becomes 9.
		assertEquals(str - 2 + 4, knight.total_status.total_status.STR);
		// the slot it came from, emptied, takes the short sword back
		assertSame(short_sword, slot.getEquip());
		// Emptying the slot keeps the short sword out of the team inventory the other tests of the
		// class share.
		slot.setEquip(null);
	}

	@Test
	public void aFullTeamInventoryRefusesAnItemButStacksAPotion()
	{
		Team team = new Team(new String[] { "knight" }, true, new String[] { "minor_healing_potion" }, false, 0);
		BasicInventory inventory = team.getInventory();
		while (!inventory.isFull()) inventory.setEquip(new EquipActor("dagger"));
		assertNull(inventory.setEquip(new EquipActor("dagger")));
		// The potion stacks on the one the team started with, so the returned slot holds 2.
		assertEquals(2, inventory.setEquip(new EquipActor("minor_healing_potion")).getNumber());
	}

	@Test
	public void turnEffectsTickDownAndExpire()
	{
		ObjModel knight = unit("knight");
		ObjActor actor = (ObjActor) knight.getActor();
		int defense = knight.total_status.total_status.DEFENSE, hp = knight.total_status.current_hp;
		actor.addTurnEffect(new TurnEffect(Assets.turn_effect_data_map.get("DEFENSE_UP"), 3, 3, 2, null));
		actor.addTurnEffect(new TurnEffect(Assets.turn_effect_data_map.get("BLIGHT"), 1, 2, 1, null));
		// DEFENSE_UP adds 3 to the total DEFENSE as soon as it is added.
		assertEquals(defense + 3, knight.total_status.total_status.DEFENSE);
		knight.startTurn();
		// The first startTurn deals the blight's 2 damage and removes it; the defense effect
		// stays.
		assertEquals(hp - 2, knight.total_status.current_hp);
		assertEquals(1, knight.turn_effect_list.size());
		assertEquals(defense + 3, knight.total_status.total_status.DEFENSE);
		knight.startTurn();
		// The second startTurn expires the defense effect, and DEFENSE returns to its value before
		// it.
		assertTrue(knight.turn_effect_list.isEmpty());
		assertEquals(defense, knight.total_status.total_status.DEFENSE);
	}
}
