/*
 * Drives abilities through the dungeon's state machine as a player would: a unit is selected, a
 * hot-bar button holding the ability is clicked, a target cell is clicked, and frames run until
 * control returns. Each test starts a new run, places AI enemies beside the knight leader and
 * checks HP, position, cooldown, charges or revive state afterwards. The act helper asserts state
 * 11 after the button, 13 while the ability plays out and 1 when the player picks again; the
 * charge test forces state 2 for room entry. The last test fires every ability of the data and
 * compares a text snapshot of the room's units before and after.
 */
package com.bravedex.game.abilities;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Json;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants.CONTROLLED;
import com.bravedex.game.GameTest;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.screens.MenuScreen;
import com.bravedex.game.status.TurnEffect;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.*;

public class AbilityTest extends GameTest
{
	/**
	 * Set afresh by startRun before every test, and read by the enemy and act helpers.
	 */
	DungeonGroup group;
	RoomGroup room;
	ObjActor knight;

	/** A new run: the party stands in the middle of the start room, the player picks (state 1). */
	@Before
	public void startRun() throws Exception
	{
		startRun(false);
		group = Global.current_dungeon_group;
		room = group.getCurrentRoom();
		// The leader of team 0 is the knight, the caster of most tests.
		knight = (ObjActor) group.getTeam(0).getLeader().getActor();
	}

	@AfterClass
	public static void backToTheMenu()
	{
		// After the last test the game returns to the menu, so other test classes start where they
		// expect.
		game.setScreen(new MenuScreen(game));
	}

	/** An enemy of the room on the cell east of the knight (DR, x + 1) plus dx. */
	private ObjActor enemy(String job, int dx)
	{
		// The unit is AI-controlled and joins team 1 once placed, so it stands as an enemy of the
		// party; dx 0 puts it at knight.xx + 1, dx 1 one cell further east.
		ObjActor actor = new ObjActor(-1, -1, 1, 1, Assets.jobs_map.get(job), CONTROLLED.AI);
		room.setObj(knight.getModel().xx + 1 + dx, knight.getModel().yy, actor);
		group.getTeam(1).add(actor.getModel());
		return actor;
	}

	private void act(ObjActor caster, AbilityContainer container, ObjActor target)
	{
		// Aims at the cell where the target stands now.
		act(caster, container, target.getModel().xx, target.getModel().yy);
	}

	/** The caster's hot-bar button is pressed, then the cell is clicked; frames run until the player picks again. */
	private void act(ObjActor caster, AbilityContainer container, int xx, int yy)
	{
		// A fresh button holding only this container is pressed for the selected caster, so a
		// container need not be on the unit's own list.
		group.selectObj(caster);
		AbilityContainerButton button = new AbilityContainerButton();
		button.addContainer(container);
		((ClickListener) button.listener).clicked(null, 0, 0);
		// Two frames let the machine reach state 11, where a target cell is awaited.
		step(2);
		assertEquals(11, group.getGFSM().getCurrentState());
		// The cell and the clicked flag are set as the screen's input listener would set them, so
		// no screen coordinates are needed.
		group.getModel().dungeon_status.clicked_xx = xx;
		group.getModel().dungeon_status.clicked_yy = yy;
		Global.current_screen.clicked = true;
		step(1);
		assertEquals(13, group.getGFSM().getCurrentState());
		// At most 300 frames while the ability plays out; two more frames after state 13 ends
		// reach state 1. An ability that never ends leaves the loop at 300 and the next assert
		// fails.
		for (int i = 0; i < 300 && group.getGFSM().getCurrentState() == 13; i++) step(1);
		step(2);
		assertEquals(1, group.getGFSM().getCurrentState());
	}

	/** The preview over the target shows the damage that the hit then deals. */
	@Test
	public void attackLandsItsDamageThroughTheStateMachine() throws Exception
	{
		ObjActor jelly = enemy("jelly", 0);
		int hp = jelly.getModel().total_status.current_hp;
		group.selectObj(knight);
		// The target list is filled by hand, so the preview reads the jelly's cell without a
		// targeting step.
		group.getModel().dungeon_status.area_computer.getTargetList().add(room.getMap().getCellModel(jelly.getModel().xx, jelly.getModel().yy));
		((Ability) knight.getModel().ability_list.get(0).action).showTargetsAccuracyAndDamage(1);
		// The preview's text sits in a private field, read by reflection: accuracy first, then the
		// damage the hit deals next.
		Field message = ObjActor.class.getDeclaredField("message");
		message.setAccessible(true);
		assertEquals("100% 8", message.get(jelly));
		act(knight, knight.getModel().ability_list.get(0), jelly);
		// amount 1 + STR (5, short sword 2) - DEFENSE 0
		assertEquals(hp - 8, jelly.getModel().total_status.current_hp);
		assertEquals(1, knight.getModel().total_status.current_ap);
	}

	/** An elemental spell adds the caster's MAG and plays its particles. */
	@Test
	public void fireballBurnsWithTheCastersMagic()
	{
		ObjActor wizard = (ObjActor) group.getTeam(0).getObjs().get(2).getActor();
		ObjActor jelly = enemy("jelly", 0);
		int hp = jelly.getModel().total_status.current_hp;
		// The wizard is the third unit of team 0, and its second ability is the elemental spell.
		act(wizard, wizard.getModel().ability_list.get(1), jelly);
		// (amount 3 + MAG (5, staff 3)) x (100 - MAGIC_RESIST 0) / 100
		assertEquals(hp - 11, jelly.getModel().total_status.current_hp);
	}

	@Test
	public void shieldBashIntoABlockedCellBouncesBackAndCoolsDown()
	{
		ObjActor skeleton = enemy("skeleton", 0);
		// The crate stands one cell past the skeleton, so the cell the bash pushes it into is
		// taken.
		ObjActor crate = enemy("crate", 1);
		float x = skeleton.getX(), y = skeleton.getY();
		AbilityContainer bash = knight.getModel().ability_list.get(1);
		act(knight, bash, skeleton);
		// Thirty frames let the push and bounce play out before the position is compared with the
		// start.
		step(30);
		assertSame(skeleton, room.getObjActor(knight.getModel().xx + 1, knight.getModel().yy));
		assertEquals(x, skeleton.getX(), 0.01f);
		assertEquals(y, skeleton.getY(), 0.01f);
		// 2 + 7 - DEFENSE 1 from the bash, 3 from the bump; the crate takes 3 too
		assertEquals(skeleton.getModel().total_status.total_status.HP - 11, skeleton.getModel().total_status.current_hp);
		assertEquals(5, crate.getModel().total_status.current_hp);
		// The bash stays unavailable on the turn of use and after one startTurn, and comes back
		// after the second.
		assertFalse(knight.getModel().isAvailableAction(bash));
		knight.getModel().startTurn();
		assertFalse(knight.getModel().isAvailableAction(bash));
		knight.getModel().startTurn();
		assertTrue(knight.getModel().isAvailableAction(bash));
	}

	/** The archer, a bow in slot 2 and nothing in slot 3, strikes, punches and shoots, then punches and thrusts unarmed: each ends its action. */
	@Test
	public void aBowAndEmptyHandsEndEveryStrikePunchThrustAndShot()
	{
		ObjActor archer = (ObjActor) group.getTeam(0).getObjs().get(1).getActor(), ogre = enemy("ogre", 0);
		// The archer is moved to knight.xx + 2, the other side of the ogre at knight.xx + 1, so
		// the melee strikes reach it.
		room.removeObj(archer.getModel());
		room.setObj(knight.getModel().xx + 2, knight.getModel().yy, archer);
		act(archer, new AbilityContainer(Assets.abilities_map.get("shield_strike"), 1), ogre);
		act(archer, new AbilityContainer(Assets.abilities_map.get("combo"), 1), ogre);
		// A new turn for the archer before each further pair of actions, as the test needs them
		// all to run.
		archer.getModel().startTurn();
		act(archer, new AbilityContainer(Assets.abilities_map.get("volley"), 1), knight);
		// Emptying slot 2 takes the bow away, so the combo and thrust that follow run unarmed;
		// act's assert of state 1 after each is the only check.
		archer.getModel().inventory.setEquip(2, null);
		act(archer, new AbilityContainer(Assets.abilities_map.get("combo"), 1), ogre);
		archer.getModel().startTurn();
		act(archer, new AbilityContainer(Assets.abilities_map.get("thrust"), 1), ogre);
	}

	/** Each use spends a charge; entering a room gives them back. */
	@Test
	public void chargesRunOutUntilARoomIsEntered()
	{
		// A bare seed: a motion and two charges, with every other field left as the seed sets it.
		Ability.Seed seed = new Ability.Seed();
		seed.motion = new SubMotionName();
		seed.max_charge = 2;
		AbilityContainer container = new AbilityContainer(new Ability("attack", seed), 1);
		knight.getModel().ability_list.add(container);
		ObjActor jelly = enemy("jelly", 0);
		act(knight, container, jelly);
		// One use leaves one of the two charges, the second leaves none.
		assertTrue(container.chargeAvailable());
		act(knight, container, jelly);
		assertFalse(container.chargeAvailable());
		// Forcing state 2, the room-entry state, for one frame refills the charges.
		group.getGFSM().setState(2);
		step(1);
		assertTrue(container.chargeAvailable());
	}

	@Test
	public void aDeadSkeletonGetsItsReviveEffectAndRises()
	{
		ObjActor skeleton = enemy("skeleton", 0);
		ObjModel model = skeleton.getModel();
		model.inflictDamage(100, knight.getModel(), false, false, true);
		// State 4 is death here: the actor leaves its cell and a single turn effect that revives
		// is added.
		assertEquals(4, model.obj_state);
		assertNull(room.getObjActor(model.xx, model.yy));
		assertEquals(1, model.turn_effect_list.size());
		assertTrue(model.turn_effect_list.get(0).turn_effect_data.revive);
		// The first startTurn keeps it dead; the second raises it at half its HP, in integer
		// division (21 gives 10), on the cell it held.
		model.startTurn();
		assertEquals(4, model.obj_state);
		model.startTurn();
		assertEquals(0, model.obj_state);
		assertEquals(model.total_status.total_status.HP / 2, model.total_status.current_hp);
		assertSame(skeleton, room.getObjActor(model.xx, model.yy));
	}

	/** The revive step, the unit's cell taken at the room's top edge, where no cell lies beyond: it rises beside it. */
	@Test
	public void aUnitRevivedOnATakenCellAtTheRoomsEdgeRisesBesideIt()
	{
		ObjActor jelly = enemy("jelly", 0), crate = enemy("crate", 1);
		ObjModel model = jelly.getModel();
		// Killed with no source unit.
		model.inflictDamage(100, null, false, false, true);
		room.removeObj(crate.getModel());
		// The crate moves to the last row, map_size[1] - 1, and the jelly's yy is set to that row,
		// so the revive finds the jelly's cell taken at the room's edge.
		room.setObj(model.xx, room.getMap().getModel().map_size[1] - 1, crate);
		model.yy = crate.getModel().yy;
		// The revive sub-ability runs directly, with the crate's cell as target, outside the state
		// machine.
		SubAbilities.getSubAbility("revive").execute(group, jelly, knight.getModel().ability_list.get(0).action, room.getCellActor(crate));
		assertEquals(0, model.obj_state);
		// xx and yy are read after the revive, so they hold the cell it rose on.
		assertSame(jelly, room.getObjActor(model.xx, model.yy));
	}

	/**
	 * Each ability of the data once, from the knight in a new run, at a hurt necromancer with a blight,
	 * a buff and a root, else (a summon) and where it lands at its cell left empty; self-targeted ones at the
	 * knight, an item's ability with its item selected: some unit's status, cell or team changes.
	 */
	@Test
	public void everyAbilityOfTheDataChangesAUnit() throws Exception
	{
		for (Ability ability : Assets.abilities_map.values())
		{
			if (ability == knight.getModel().move_ability.action) continue; // it walks only as a unit's own move
			boolean changed = false;
			// Pass 0 aims at the hurt necromancer, pass 1 at the empty cell; abilities that land
			// on their target start at pass 1, and the loop ends at the first pass that changes a
			// unit.
			for (int empty = ability.lands_on_target ? 1 : 0; empty < 2 && !changed; empty++)
			{
				// The method run before each test starts a new run, so every pass begins from the
				// same state and group, room and knight are set again.
				startRun();
				// dx puts the target at the ability's minimum range: a minimum of 3 gives dx 2 and
				// the cell knight.xx + 3, a minimum of 0 or 1 gives dx 0.
				int dx = Math.max(0, ability.targeting_min_range - 1), xx = knight.getModel().xx, yy = knight.getModel().yy;
				if (empty == 0)
				{
					ObjActor necromancer = enemy("necromancer", dx);
					// Three HP off, so a heal changes the snapshot.
					necromancer.getModel().total_status.current_hp -= 3;
					for (String effect : new String[] { "BLIGHT", "DEFENSE_UP", "DONT_MOVE" })
						necromancer.addTurnEffect(new TurnEffect(Assets.turn_effect_data_map.get(effect), 1, 1, 3, null));
				}
				// MP 99, so the ability's cost never stops the cast.
				knight.getModel().total_status.current_mp = 99;
				group.getTeam(0).setLeader(group.getTeam(0).getObjs().get(2)); // a self-destruct ends no run
				// An ability an item carries is cast with that item selected; if several items
				// carry it, the last found wins.
				Global.selectedEquip = null;
				for (Map.Entry<String, EquipModel.Seed> item : Assets.equipment_seed_map.entrySet())
					if (ability.ability_name.equals(item.getValue().action)) Global.selectedEquip = new EquipActor(item.getKey());
				String before = units();
				// A targeting range of 0 aims at the knight's own cell, any other at the cell dx
				// east of knight.xx + 1.
				act(knight, new AbilityContainer(ability, 1), ability.getTargetingRange(1) == 0 ? xx : xx + 1 + dx, yy);
				// Thirty more frames, so effects that land late show in the snapshot.
				step(30);
				changed = !before.equals(units());
			}
			// The failure message names the ability that changed nothing.
			assertTrue(ability.ability_name, changed);
			assertNotNull(ability.ability_name, ability.short_name);
		}
		// A hit motion with no such motion in the data must throw, with the unknown name in the
		// message.
		SubMotionName wrong = new SubMotionName();
		wrong.hit_motions = new java.util.ArrayList<String>(java.util.Arrays.asList("hit_effect", "no_such_motion"));
		try
		{
			wrong.checkSubMotionNamesAreProper("wrong");
			fail();
		}
		catch (RuntimeException e)
		{
			assertTrue(e.getMessage().contains("no_such_motion"));
		}
	}

	/** Every unit of the room: cell, team, state, HP, status, turn effects; each team's gold and hire points. */
	private String units()
	{
		// Json writes each whole status object, so a change to any stat shows as a different
		// string.
		Json json = new Json();
		String units = "";
		// One line per unit, in the order of the room's children, so a unit added, removed or
		// moved changes the text.
		for (Actor actor : room.getChildren())
			if (actor instanceof ObjActor)
			{
				ObjModel m = ((ObjActor) actor).getModel();
				units += m.xx + " " + m.yy + " " + m.getTeam() + " " + m.obj_state + " " + m.total_status.current_hp + " "
						+ json.toJson(m.total_status.base_status) + json.toJson(m.total_status.total_status)
						+ m.turn_effect_list.size() + "\n";
			}
		// Gold and hire points of teams 0 and 1 follow, so abilities that touch only a team also
		// count as a change.
		for (int i = 0; i < 2; i++) units += group.getTeam(i).getGold() + " " + group.getTeam(i).getMaxHire() + "\n";
		return units;
	}
}
