/*
 * Drives a seeded dungeon run frame by frame through the group's state machine, with helpers that
 * stand in for player input. click writes the cursor and the clicked cell and raises the screen's
 * clicked flag, press selects a unit and fires its ability button's ClickListener, and place moves
 * units with the room's removeObj and setObj. Every test begins on the first frame of state 1,
 * reached by untilState after startRun. Tests then check the state number after each input and
 * what the models hold once untilState returns to 1. The @After method resets the Global options
 * the tests change before the menu screen returns.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.AreaComputer;
import com.bravedex.game.Assets;
import com.bravedex.game.GameTest;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.AbilityContainerButton;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.ChestActor;
import com.bravedex.game.actors.devices.BossTeleportModel;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.screens.GameOverScreen;
import com.bravedex.game.screens.GameScreen;
import com.bravedex.game.screens.MenuScreen;
import com.bravedex.game.screens.WinScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Plays a run started as the menu starts it, clicking cells and choosing abilities as the
 * dungeon's listeners and the ability buttons do.
 */
public class GFSMTest extends GameTest
{
	/**
	 * Unit offsets for the four directions, read in pairs: index 0 is (0,1), 1 is (1,0), 2 is
	 * (0,-1) and 3 is (-1,0). The helpers scan them in this order, so the first match wins.
	 */
	private static final int[] STEP_X = {0, 1, 0, -1}, STEP_Y = {1, 0, -1, 0};
	private DungeonGroup group;
	private ObjModel knight;

	@Before
	public void startRun() throws Exception
	{
		// Seeding before startRun makes anything the run draws from MathUtils.random repeat on
		// every run.
		MathUtils.random.setSeed(7);
		startRun(false);
		group = Global.current_dungeon_group;
		// The first team's leader is the unit most tests move and act with.
		knight = group.getTeam(0).getLeader();
		// Waits out whatever the state machine does on entering the dungeon, so every test starts
		// from state 1.
		untilState(1);
	}

	@After
	public void backToTheMenu()
	{
		// Global options outlive a test, so the two that tests flip go back to auto_choose true
		// and confirm_input false.
		Global.getOption().auto_choose = true;
		Global.getOption().confirm_input = false;
		game.setScreen(new MenuScreen(game));
	}

	private int state()
	{
		return group.getGFSM().getCurrentState();
	}

	private void untilState(int state)
	{
		// Steps one frame at a time for at most 600 frames until the state machine reports state.
		// The assert fails the test if it never gets there.
		for (int i = 0; i < 600 && state() != state; i++) step(1);
		assertEquals(state, state());
		step(1); // the state's first frame
	}

	/** A left click on a cell, as DungeonGroup's touchUp listener records it; then one frame. */
	private void click(int xx, int yy)
	{
		// The state machine reads the cursor, the clicked cell and the screen flag on the next
		// frame, so it is step(1) that delivers the click.
		group.setCursorPosition(xx, yy);
		group.getModel().dungeon_status.clicked_xx = xx;
		group.getModel().dungeon_status.clicked_yy = yy;
		Global.current_screen.clicked = true;
		step(1);
	}

	/** Selects obj and clicks its ability button named name on the HUD; the state machine then takes it. */
	private void press(ObjModel obj, String name)
	{
		group.selectObj((ObjActor) obj.getActor());
		// The selection needs one frame before the HUD holds the unit's ability buttons for
		// button() to find.
		step(1);
		((ClickListener) button(Global.getUIStage().getRoot(), name).listener).clicked(null, 0, 0);
		// Two frames let the state machine take the chosen action and reach the state the tests
		// then check, which is 11 for an attack.
		step(2);
	}

	/**
	 * Depth-first search of the actor tree under parent for the first AbilityContainerButton whose
	 * container's ability_name equals name. Returns null if nothing in the tree matches.
	 */
	private static AbilityContainerButton button(Group parent, String name)
	{
		for (Actor actor : parent.getChildren())
		{
			if (actor instanceof AbilityContainerButton && ((AbilityContainerButton) actor).getContainer().action.ability_name.equals(name))
				return (AbilityContainerButton) actor;
			AbilityContainerButton found = actor instanceof Group ? button((Group) actor, name) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** Moves a unit with the room's own methods, as a summon or push places it. */
	private void place(ObjModel obj, int xx, int yy)
	{
		// The unit leaves its old cell before setObj puts its actor on the new one.
		group.getCurrentRoom().removeObj(obj);
		group.getCurrentRoom().setObj(xx, yy, (ObjActor) obj.getActor());
	}

	/** Enters the first room of the floor with an enemy that cannot dodge, and returns that enemy. */
	private ObjModel enterFight()
	{
		// room_zzz picks the current floor's layer of group.rooms. Null entries and the current
		// room are skipped, and rooms are tried in array order.
		int zzz = group.getModel().dungeon_status.room_zzz;
		for (RoomGroup[][] column : group.rooms)
			for (RoomGroup[] rooms : column)
				if (rooms[zzz] != null && rooms[zzz] != group.getCurrentRoom())
					for (ObjModel enemy : rooms[zzz].getEnemyList().getObjs())
						if (enemy.total_status.total_status.DODGE == 0)
						{
							// After setRoom, one frame and then untilState(1) let the room entry
							// finish before the enemy is returned.
							group.setRoom(rooms[zzz]);
							step(1);
							untilState(1);
							return enemy;
						}
		fail("no enemy room");
		return null;
	}

	/** A free floor cell next to obj. */
	private AreaCellModel freeCellNextTo(ObjModel obj)
	{
		// Returns the map's cell model for the first cell, in STEP order, that isCellEmpty
		// accepts. Fails the test when all four are taken.
		for (int dir = 0; dir < 4; dir++)
			if (group.getCurrentRoom().isCellEmpty(obj.xx + STEP_X[dir], obj.yy + STEP_Y[dir]))
				return group.getCurrentMap().getCellModel(obj.xx + STEP_X[dir], obj.yy + STEP_Y[dir]);
		fail("no free cell");
		return null;
	}

	@Test
	public void aClickInTheMoveAreaWalksThePathAndSpendsAP()
	{
		AreaComputer area = group.getModel().dungeon_status.area_computer;
		// Selecting the knight has the area computer work out its move area on the next frame.
		group.selectObj((ObjActor) knight.getActor());
		step(1);
		int xx = -1, yy = -1;
		// Takes the first cell two steps straight out, in STEP order, that lies inside the move
		// area.
		for (int dir = 0; dir < 4 && xx < 0; dir++)
			if (area.isInArea(knight.xx + 2 * STEP_X[dir], knight.yy + 2 * STEP_Y[dir]))
			{
				xx = knight.xx + 2 * STEP_X[dir];
				yy = knight.yy + 2 * STEP_Y[dir];
			}
		int ap = knight.total_status.current_ap;
		click(xx, yy);
		// The path holds two cells and lists the clicked cell first.
		assertEquals(13, state());
		assertEquals(2, area.getTargetPath().size());
		assertSame(group.getCurrentMap().getCellModel(xx, yy), area.getTargetPath().getFirst());
		untilState(1);
		// Up to 60 frames while the knight is still acting, so the position is read after the walk
		// ends.
		for (int i = 0; i < 60 && knight.isActing(); i++) step(1);
		assertEquals(xx, knight.xx);
		assertEquals(yy, knight.yy);
		assertSame(knight.getActor(), group.getCurrentRoom().getObjActor(xx, yy));
		// Walking two cells costs one AP here, so ap goes to ap - 1.
		assertEquals(ap - 1, knight.total_status.current_ap);
	}

	/** A unit placed in the move area after it was worked out, as a hire is, is selected by a click, not walked onto. */
	@Test
	public void aClickOnAUnitInTheMoveAreaSelectsIt()
	{
		ObjModel other = group.getTeam(0).getObjs().get(1);
		group.selectObj((ObjActor) knight.getActor());
		step(1);
		// The cell is next to the knight and was inside the move area worked out before the other
		// unit was placed there.
		AreaCellModel cell = freeCellNextTo(knight);
		assertTrue(group.getModel().dungeon_status.area_computer.isInArea(cell.xx, cell.yy));
		place(other, cell.xx, cell.yy);
		click(cell.xx, cell.yy);
		assertSame(other.getActor(), group.getSelectedObj());
		assertSame(other.getActor(), group.getCurrentRoom().getObjActor(cell.xx, cell.yy));
	}

	/** A quick slot pressed as a move ends, before the player's turn shows again, still takes the click that aims it. */
	@Test
	public void anItemUsedAsAnActionEndsStillTakesItsClick()
	{
		group.selectObj((ObjActor) knight.getActor());
		step(1);
		AreaCellModel cell = freeCellNextTo(knight);
		click(cell.xx, cell.yy);
		// Waits for state 1 without untilState's extra frame, so the slot is used on the very
		// frame the player's turn returns.
		for (int i = 0; i < 600 && state() != 1; i++) step(1);
		// Uses quick slot 0 of the team inventory. The click on the knight's own cell must then
		// reach state 13.
		group.getTeam(0).getInventory().getSlot(0).use();
		step(1);
		click(knight.xx, knight.yy);
		assertEquals(13, state());
	}

	/** An attack in the target area, then a move, spend the last unit's AP. */
	@Test
	public void theLastUnitSpendingItsAPEndsTheTurnAndTheEnemiesAct()
	{
		ObjModel enemy = enterFight();
		AreaCellModel cell = freeCellNextTo(enemy);
		place(knight, cell.xx, cell.yy);
		// Every other party unit waits first, so the knight is the last with AP left.
		for (ObjModel obj : group.getTeam(0).getObjs())
			if (obj != knight)
			{
				press(obj, "Wait");
				untilState(1);
			}
		int hp = enemy.total_status.current_hp;
		press(knight, "attack");
		assertEquals(11, state());
		assertTrue(group.getModel().dungeon_status.area_computer.isInArea(enemy.xx, enemy.yy));
		click(enemy.xx, enemy.yy);
		assertEquals(13, state());
		untilState(1);
		assertTrue(enemy.total_status.current_hp < hp);
		// The attack leaves the knight 1 AP, which the one-cell move below spends.
		assertEquals(1, knight.total_status.current_ap);
		AreaComputer area = group.getModel().dungeon_status.area_computer;
		// Clicks the first neighbouring cell inside the move area. The loop stops once that click
		// leaves state 1.
		for (int dir = 0; dir < 4 && state() == 1; dir++)
			if (area.isInArea(knight.xx + STEP_X[dir], knight.yy + STEP_Y[dir])) click(knight.xx + STEP_X[dir], knight.yy + STEP_Y[dir]);
		boolean enemies_turn = false;
		// Up to 900 frames until state 14 has been seen and state 1 is back.
		for (int i = 0; i < 900 && !(enemies_turn && state() == 1); i++)
		{
			step(1);
			enemies_turn |= state() == 14;
		}
		assertTrue(enemies_turn);
		assertEquals(1, state());
		boolean acted = false;
		// An enemy whose current AP is below its total AP has acted this turn.
		for (ObjModel obj : group.getTeam(1).getObjs()) acted |= obj.total_status.current_ap < obj.total_status.total_status.AP;
		assertTrue(acted);
		// The new turn gives the knight back 2 AP.
		assertEquals(2, knight.total_status.current_ap);
	}

	@Test
	public void anAbilityButtonIsGreyWhileItCoolsDown()
	{
		ObjModel enemy = enterFight();
		AreaCellModel cell = freeCellNextTo(enemy);
		place(knight, cell.xx, cell.yy);
		group.selectObj((ObjActor) knight.getActor());
		step(1);
		// Before use, the button's colour is plain white.
		assertEquals(Color.WHITE, button(Global.getUIStage().getRoot(), "shield_bash").getColor());
		press(knight, "shield_bash");
		click(enemy.xx, enemy.yy);
		untilState(1);
		AbilityContainerButton button = button(Global.getUIStage().getRoot(), "shield_bash");
		// A red channel below 1 means the button is tinted.
		assertTrue(button.getColor().r < 1);
		// Two turn starts end its cool time of 2.
		knight.startTurn();
		knight.startTurn();
		// One frame lets the HUD recolour the button.
		step(1);
		assertEquals(Color.WHITE, button.getColor());
	}

	@Test
	public void aUnitMayStepOntoTheChestItJustOpened()
	{
		AreaCellModel cell = freeCellNextTo(knight);
		AreaCellActor cell_actor = group.getCurrentMap().getCellActor(cell.xx, cell.yy);
		// The chest holding a dagger goes on the free cell next to the knight, and it gets the
		// room shape's chest box sprites.
		ChestActor chest = new ChestActor(cell_actor, "dagger");
		chest.getModel().sprites = Assets.non_obj_sprites_map.get(group.getCurrentRoom().getModel().room_shape.chest_box_skin);
		cell_actor.setDevice(chest, group.getCurrentRoom());
		// A blocked cell stays out of the move area worked out on the next click.
		cell.is_blocked = true;
		click(knight.xx, knight.yy); // selecting the knight works out its move area, without the chest
		step(1);
		assertFalse(group.getModel().dungeon_status.area_computer.isInArea(cell.xx, cell.yy));
		click(cell.xx, cell.yy); // opens the chest
		step(1);
		// Opening the chest works the area out again, and the cell is now inside it.
		assertTrue(group.getModel().dungeon_status.area_computer.isInArea(cell.xx, cell.yy));
	}

	@Test
	public void withConfirmInputAFirstClickAimsAndASecondOnTheSameCellActs()
	{
		ObjModel enemy = enterFight();
		AreaCellModel cell = freeCellNextTo(enemy);
		place(knight, cell.xx, cell.yy);
		// The @After method sets confirm_input back to false.
		Global.getOption().confirm_input = true;
		press(knight, "attack");
		AreaComputer area = group.getModel().dungeon_status.area_computer;
		// Clicks on other cells of the area, then on the enemy, only aim.
		for (int dir = 0; dir < 4; dir++)
		{
			int xx = knight.xx + STEP_X[dir], yy = knight.yy + STEP_Y[dir];
			if (area.isInArea(xx, yy) && (xx != enemy.xx || yy != enemy.yy)) click(xx, yy);
		}
		click(enemy.xx, enemy.yy);
		// After the first click on the enemy, the state is still 11. Only the second click on that
		// same cell reaches 13.
		assertEquals(11, state());
		click(enemy.xx, enemy.yy);
		assertEquals(13, state());
	}

	@Test
	public void withoutAutoChooseTheSelectionStaysOnTheUnitThatActed()
	{
		ObjModel other = group.getTeam(0).getObjs().get(1);
		// With auto_choose off, the knight stays selected after it waits. With it back on, the
		// selection moves away from the unit that waited.
		Global.getOption().auto_choose = false;
		press(knight, "Wait");
		untilState(1);
		assertSame(knight.getActor(), group.getSelectedObj());
		Global.getOption().auto_choose = true;
		press(other, "Wait");
		untilState(1);
		assertNotSame(other.getActor(), group.getSelectedObj());
	}

	@Test
	public void theLeaderKilledByAnEnemyEndsTheGame()
	{
		ObjModel enemy = enterFight();
		AreaCellModel cell = freeCellNextTo(enemy);
		place(knight, cell.xx, cell.yy);
		// With one HP left, any enemy hit in the enemies' turn brings the leader down.
		knight.total_status.current_hp = 1;
		// Every unit waits, the knight included, so the player's turn ends.
		for (ObjModel obj : group.getTeam(0).getObjs())
		{
			press(obj, "Wait");
			untilState(1);
		}
		// Up to 900 frames for the enemies to act and for the screen to stop being a GameScreen.
		for (int i = 0; i < 900 && game.getScreen() instanceof GameScreen; i++) step(1);
		assertEquals(4, knight.obj_state);
		// With the leader in obj_state 4, checkWinorGameOver reports -1 for team 0.
		assertEquals(-1, group.checkWinorGameOver(0));
		assertTrue(game.getScreen() instanceof GameOverScreen);
	}

	/** The teleport in the last floor's final room leads to the last boss; emptying that room wins and ranks the run. */
	@Test
	public void theTeleportLeadsToTheLastBossWhoseDefeatWinsTheGame()
	{
		// final_room holds one room coordinate pair per floor. Index 2 goes with z 2 in setRoom.
		int[] last = group.getModel().final_room[2], boss_room = group.getModel().final_boss_room;
		group.setRoom(last[0], last[1], 2);
		step(1);
		untilState(1);
		// The teleport sits in the centre cell, at half of each room size. For example, a 9 by 7
		// room gives cell (4, 3).
		AreaCellModel teleport = group.getCurrentMap().getCellModel(group.getCurrentRoom().getModel().getRoomSize()[0] / 2, group.getCurrentRoom().getModel().getRoomSize()[1] / 2);
		assertTrue(teleport.device_model instanceof BossTeleportModel);
		place(knight, teleport.xx - 1, teleport.yy);
		// After the knight is moved, state 1 is set again and two frames run, so the click on the
		// teleport is read from state 1.
		group.getGFSM().setState(1);
		step(2);
		click(teleport.xx, teleport.yy);
		// Up to 60 frames for the current room to become the boss room.
		for (int i = 0; i < 60 && group.getCurrentRoom() != group.rooms[boss_room[0]][boss_room[1]][boss_room[2]]; i++) step(1);
		assertSame(group.rooms[boss_room[0]][boss_room[1]][boss_room[2]], group.getCurrentRoom());
		step(1);
		untilState(1);
		// Each enemy not in obj_state 4 is killed in turn. The knight is placed next to it, the
		// enemy is left with 1 HP and the knight gets 2 AP, then frames run while state 13 lasts.
		for (ObjModel enemy : group.getTeam(1).getObjs())
			if (enemy.obj_state != 4)
			{
				AreaCellModel cell = freeCellNextTo(enemy);
				place(knight, cell.xx, cell.yy);
				enemy.total_status.current_hp = 1;
				knight.total_status.current_ap = 2;
				press(knight, "attack");
				click(enemy.xx, enemy.yy);
				for (int i = 0; i < 300 && state() == 13; i++) step(1);
			}
		assertTrue(game.getScreen() instanceof WinScreen);
		// The newest ranking is the last one in the list. It must be cleared at floor_level 3, and
		// save1.sav must no longer exist.
		Global.Ranking recent = Global.getRankings().get(Global.getRankings().size() - 1);
		assertTrue(recent.cleared);
		assertEquals(3, recent.floor_level);
		assertFalse(Gdx.files.local("save1.sav").exists());
	}

	/** The first floor's boss, the king jelly, summons a jelly onto an empty cell in the enemies' turn. */
	@Test
	public void aBossSummonsOntoAnEmptyCellInTheEnemiesTurn()
	{
		// boss_room[0] holds the first floor's boss room coordinates.
		int[] boss_room = group.getModel().boss_room[0];
		group.setRoom(boss_room[0], boss_room[1], 0);
		step(1);
		untilState(1);
		assertEquals("king_jelly", group.getTeam(1).getLeader().getJob().job_name);
		int enemies = group.getTeam(1).getObjs().size();
		for (ObjModel obj : group.getTeam(0).getObjs())
		{
			press(obj, "Wait");
			untilState(1);
		}
		// Steps until the enemy team grows, for at most 900 frames. The summoned jelly is then the
		// entry at the old size's index.
		for (int i = 0; i < 900 && group.getTeam(1).getObjs().size() == enemies; i++) step(1);
		ObjModel jelly = group.getTeam(1).getObjs().get(enemies);
		assertEquals("jelly", jelly.getJob().job_name);
		assertSame(jelly.getActor(), group.getCurrentRoom().getObjActor(jelly.xx, jelly.yy));
	}

	@Test
	public void buttonsPressedWhileAnAbilityRunsChangeNeitherItNorTheItemSpent()
	{
		// The third party member casts the fireball next to the enemy.
		ObjModel enemy = enterFight(), wizard = group.getTeam(0).getObjs().get(2);
		AreaCellModel cell = freeCellNextTo(enemy);
		place(wizard, cell.xx, cell.yy);
		Slot potion = group.getTeam(0).getInventory().getSlot(0);
		int hp = enemy.total_status.current_hp, potions = potion.getEquipModel().getQuantity();
		group.selectObj((ObjActor) wizard.getActor());
		step(1);
		// The potion slot is used first, then fireball is chosen and aimed, and Inven is pressed
		// while it runs. The enemy must still take damage and the potion count must not change.
		potion.use();
		step(1);
		press(wizard, "fireball");
		click(enemy.xx, enemy.yy);
		((ClickListener) button(Global.getUIStage().getRoot(), "Inven").listener).clicked(null, 0, 0);
		untilState(1);
		assertTrue(enemy.total_status.current_hp < hp);
		assertEquals(potions, potion.getEquipModel().getQuantity());
	}
}
