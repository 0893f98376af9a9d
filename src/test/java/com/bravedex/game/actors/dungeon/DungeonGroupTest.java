/*
 * Plays runs through the dungeon group with a fixed random seed: it walks doors across every
 * floor, enters rooms, clicks cells and fires raw mouse events, then checks the layout, where the
 * party enters, the coordinate maths, traps, stairs, saving, chests, gold and the flame trap. Each
 * test starts a new run seeded with 1 and returns to the menu afterwards. The helpers set the
 * clicked cell and flag as the touch listener would, then step frames until the state machine is
 * back in state 1, where the player picks.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.bravedex.game.GameTest;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.BossTeleportModel;
import com.bravedex.game.actors.devices.ChestActor;
import com.bravedex.game.actors.devices.DeviceActor;
import com.bravedex.game.actors.devices.DoorActor;
import com.bravedex.game.actors.devices.DoorModel;
import com.bravedex.game.actors.devices.FlameTrapButtonActor;
import com.bravedex.game.actors.devices.GoldActor;
import com.bravedex.game.actors.devices.ItemActor;
import com.bravedex.game.actors.devices.SpikeTrapActor;
import com.bravedex.game.screens.MenuScreen;
import com.bravedex.game.Constants.DIR;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayDeque;
import java.util.HashSet;

import static org.junit.Assert.*;

public class DungeonGroupTest extends GameTest
{
	DungeonGroup group;
	DungeonModel model;

	/**
	 * A new run from the menu's way in, stepped until the player's turn.
	 */
	@Before
	public void startRun() throws Exception
	{
		// Seeding before the run is built makes its rooms and devices the same in every test.
		MathUtils.random.setSeed(1);
		startRun(false);
		group = Global.current_dungeon_group;
		model = group.getModel();
	}

	@After
	public void backToTheMenu()
	{
		game.setScreen(new MenuScreen(game));
	}

	private void untilPlayerTurn()
	{
		step(1);
		// One frame first, then at most 600 until state 1, then one more, so the player's turn has
		// started when the helper returns.
		for (int i = 0; i < 600 && group.getGFSM().getCurrentState() != 1; i++) step(1);
		step(1);
	}

	/** Enters the first room holding a device of the type, on any floor, and returns its cell. */
	private AreaCellActor enterRoomWith(Class<? extends DeviceActor> type)
	{
		// Rooms are searched by x, then y, then floor, then cell; the first room holding the
		// device wins and the party is moved there.
		for (RoomGroup[][] column : group.rooms)
			for (RoomGroup[] rooms : column)
				for (RoomGroup room : rooms)
					for (AreaCellActor[] cells : room.map.area_cell_array)
						for (AreaCellActor cell : cells)
							if (type.isInstance(cell.getDevice()))
							{
								group.setRoom(room);
								untilPlayerTurn();
								return cell;
							}
		fail("no " + type.getSimpleName());
		return null;
	}

	/** A left click on the cell, as DungeonGroup's touchUp listener records it. */
	private void click(AreaCellActor cell)
	{
		// Model coordinates of the cell, the same values a left click records.
		model.dungeon_status.clicked_xx = cell.getModel().xx;
		model.dungeon_status.clicked_yy = cell.getModel().yy;
		Global.current_screen.clicked = true;
		step(1);
	}

	/** The selected unit, put on a free cell next to cell, clicks it; frames run until the player picks again. */
	private void clickFromNextTo(AreaCellActor cell)
	{
		ObjActor unit = Global.getSelectedObj();
		RoomGroup room = group.getCurrentRoom();
		// The unit moves to the first empty neighbour of the four; if none is empty it stays where
		// it stood.
		for (int d = 0; d < 4; d++)
		{
			AreaCellModel near = room.getNearCellActor(cell, d).getModel();
			if (!room.isCellEmpty(near.xx, near.yy)) continue;
			room.removeObj(unit.getModel());
			room.setObj(near.xx, near.yy, unit);
			break;
		}
		group.getGFSM().setState(1); // the move area from the new cell
		step(2);
		click(cell);
		// The wait also goes on while the unit is still acting, since state 1 alone can come
		// before its action ends.
		for (int i = 0; i < 300 && (group.getGFSM().getCurrentState() != 1 || unit.getModel().isActing()); i++) step(1);
	}

	@Test
	public void everyRoomIsReachedThroughDoorsAndBossRoomsHaveBossDoors()
	{
		// A breadth-first walk from floor 0's initial room along every door; rooms are keyed as
		// "x,y,z" strings.
		int[] size = model.dungeon_size;
		HashSet<String> reached = new HashSet<String>();
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(new int[] { model.initial_room[0][0], model.initial_room[0][1], 0 });
		while (!queue.isEmpty())
		{
			int[] r = queue.poll();
			// A room already reached is skipped, so doors leading back end the walk.
			if (!reached.add(r[0] + "," + r[1] + "," + r[2])) continue;
			MapActor map = group.rooms[r[0]][r[1]][r[2]].map;
			for (int d = 0; d < map.door_list.length; d++)
			{
				if (map.door_list[d] == null) continue;
				DoorModel door = (DoorModel) map.door_list[d].getModel().device_model;
				// Doors 0 to 3 are wall doors and are checked against their neighbour; doors from
				// index 4 on are only followed.
				if (d < 4)
				{
					// A wall door leads to the neighbour on its side, which has the door back.
					Vector2 step = DIR.toDIR(d).toMapVector();
					assertEquals(r[0] + (int) step.x, door.to_xx);
					assertEquals(r[1] + (int) step.y, door.to_yy);
					assertNotNull(group.rooms[door.to_xx][door.to_yy][r[2]].map.getDoor(DIR.toDIR(d).opposite().v));
				}
				queue.add(new int[] { door.to_xx, door.to_yy, door.to_zz });
			}
			// A boss teleport cell adds the final boss room to the walk.
			for (AreaCellActor[] column : map.area_cell_array)
				for (AreaCellActor cell : column)
					if (cell.getModel().device_model instanceof BossTeleportModel)
						queue.add(model.final_boss_room.clone());
		}
		// Every room of every floor is reached, e.g. a 3 x 3 x 2 dungeon needs 18.
		assertEquals(size[0] * size[1] * size[2], reached.size());

		for (int zz = 0; zz < size[2]; zz++)
		{
			int[] boss = model.boss_room[zz], last = model.final_room[zz];
			MapActor map = group.rooms[boss[0]][boss[1]][zz].map;
			for (int d = 0; d < 4; d++)
			{
				if (map.getDoor(d) == null) continue;
				assertTrue(map.getDoor(d).getModel().is_locked_door);
				assertTrue(((DoorModel) map.getDoor(d).getModel().device_model).boss_door);
				DoorModel back = (DoorModel) group.rooms[boss[0]][boss[1]][zz].map.getDoor(d).getModel().device_model;
				// The door back, in the room beyond, is a boss door too.
				assertTrue(((DoorModel) group.rooms[back.to_xx][back.to_yy][zz].map.getDoor(DIR.toDIR(d).opposite().v).getModel().device_model).boss_door);
			}
			// The final room (stair or teleport) is reached only through the boss room.
			int doors = 0;
			for (int d = 0; d < 4; d++)
				if (group.rooms[last[0]][last[1]][zz].map.getDoor(d) != null) doors++;
			// The final room has exactly one wall door and lies next to the boss room, one step
			// away.
			assertEquals(1, doors);
			assertEquals(1, Math.abs(boss[0] - last[0]) + Math.abs(boss[1] - last[1]));
		}
	}

	@Test
	public void thePartyEntersAtTheSideItCameFrom()
	{
		RoomGroup room = group.getCurrentRoom();
		// The first room is entered from above: the party stands around the middle.
		for (ObjModel obj : model.dungeon_status.team_lists[0].getObjs())
			assertTrue(Math.abs(obj.xx - room.getModel().room_size[0] / 2) + Math.abs(obj.yy - room.getModel().room_size[1] / 2) <= 2);
		for (int d = 0; d < 4; d++)
		{
			AreaCellActor door_cell = room.map.getDoor(d);
			if (door_cell == null) continue;
			DoorActor door = (DoorActor) door_cell.getDevice();
			assertTrue(door.getModel().isOpened());
			// Only the first open door found is used; the test returns after it.
			door.activateDevice(group, door_cell);
			RoomGroup next = group.getCurrentRoom();
			assertNotSame(room, next);
			// Through the DR door, say, the party stands by the next room's UL door, facing DR.
			AreaCellModel entry = next.map.getDoor(DIR.toDIR(d).opposite().v).getModel();
			for (ObjModel obj : model.dungeon_status.team_lists[0].getObjs())
			{
				assertSame(obj.getActor(), next.getObjActor(obj.xx, obj.yy));
				// Each member stands within three steps of the entry door and faces the way the
				// party walked.
				assertTrue(Math.abs(obj.xx - entry.xx) + Math.abs(obj.yy - entry.yy) <= 3);
				assertEquals(DIR.toDIR(d), obj.getDirection());
			}
			return;
		}
		fail("the first room has no door");
	}

	/** The mouse pressed, moved and released on a cell, as the stage sends it. */
	private void mouse(float x, float y, InputEvent.Type... types)
	{
		for (InputEvent.Type type : types)
		{
			// Events are fired straight at the group, so its listener runs without real input.
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(group.getStage());
			event.setStageX(x);
			event.setStageY(y);
			group.fire(event);
		}
	}

	@Test
	public void aDragIsNoClickWhereItIsReleased()
	{
		ObjModel unit = Global.getSelectedModel();
		float x = group.getCurrentMap().toScreenX(unit.xx, unit.yy), y = group.getCurrentMap().toScreenY(unit.xx, unit.yy);
		mouse(x, y, InputEvent.Type.touchDown);
		// A 20-pixel drag is no click.
		mouse(x + 20, y, InputEvent.Type.touchDragged, InputEvent.Type.touchUp);
		assertFalse(Global.current_screen.clicked);
		// A shaky click, that stays within the tap square, is still one.
		mouse(x, y, InputEvent.Type.touchDown);
		// A 19-pixel wobble is still a click, so the tap limit lies between 19 and 20 pixels in x.
		mouse(x + 19, y - 19, InputEvent.Type.touchDragged, InputEvent.Type.touchUp);
		assertTrue(Global.current_screen.clicked);
	}

	@Test
	public void mapAndScreenCoordinatesRoundTrip()
	{
		MapActor map = group.getCurrentMap();
		for (int xx = 0; xx < map.map_size[0]; xx++)
			for (int yy = 0; yy < map.map_size[1]; yy++)
			{
				float x = map.toScreenX(xx, yy), y = map.toScreenY(xx, yy);
				// Anywhere inside the tile's diamond gives the cell back.
				assertEquals(xx, map.toMapXX(x + 20, y - 4));
				assertEquals(yy, map.toMapYY(x - 4, y + 9));
				// The tile's own screen point maps back to the same cell actor.
				assertSame(map.getCellActor(xx, yy), map.getCellActor(map.toMapXX(x, y), map.toMapYY(x, y)));
				// A step on the map goes along the direction's screen vector.
				for (int d = 0; d < 4; d++)
				{
					Vector2 step = DIR.toDIR(d).toMapVector();
					Vector2 screen = new Vector2(map.toScreenX(xx + (int) step.x, yy + (int) step.y) - x,
							map.toScreenY(xx + (int) step.x, yy + (int) step.y) - y);
					// The normalized screen step for each map direction matches that direction's
					// screen vector within 1e-4.
					assertTrue(screen.nor().epsilonEquals(DIR.toDIR(d).toScreenVector(), 1e-4f));
				}
			}
	}

	@Test
	public void aTrapFiresWhenAUnitStepsOnIt()
	{
		ObjActor unit = Global.getSelectedObj();
		assertNotNull(unit);
		ObjModel obj = unit.getModel();
		RoomGroup room = group.getCurrentRoom();
		AreaCellActor cell = null;
		// The first empty neighbour of the unit's cell takes the trap.
		for (int d = 0; d < 4 && cell == null; d++)
		{
			AreaCellActor near = room.getNearCellActor(room.getCellActor(unit), d);
			if (room.isCellEmpty(near.getModel().xx, near.getModel().yy)) cell = near;
		}
		SpikeTrapActor trap = new SpikeTrapActor(cell);
		cell.setDevice(trap, room);
		int hp = obj.total_status.getCurrentHP();
		// A click on the cell moves the unit there; the trap fires when the move ends.
		click(cell);
		// At most 90 frames for the walk to end and the spike to come out.
		for (int i = 0; i < 90 && !trap.spike_out; i++) step(1);
		assertTrue(trap.spike_out);
		assertEquals(cell.getModel().xx, obj.xx);
		assertTrue(obj.total_status.getCurrentHP() < hp);
		// Forty frames later the spike is back in.
		step(40);
		assertFalse(trap.spike_out);
	}

	@Test
	public void theStairsLeadToTheNextFloorAndTheWholeRunIsSaved() throws Exception
	{
		// The final room of floor 0, which holds the stair.
		group.setRoom(model.final_room[0][0], model.final_room[0][1], 0);
		untilPlayerTurn();
		// The old save is deleted, so its existence afterwards proves this run wrote it.
		Gdx.files.local("save1.sav").delete();
		// The door slot at DIR.AB holds the stair cell.
		click(group.getCurrentMap().door_list[DIR.AB.v]);
		// A click walks onto the stair when it lies in the move area, else uses it from afar.
		for (int i = 0; i < 300 && model.dungeon_status.room_zzz == 0; i++) step(1);
		step(2);
		assertEquals(1, model.dungeon_status.room_zzz);
		// The party arrives in floor 1's initial room.
		assertSame(group.rooms[model.initial_room[1][0]][model.initial_room[1][1]][1], group.getCurrentRoom());
		assertTrue(Gdx.files.local("save1.sav").exists());
		// The run started again with true comes back on floor 1, as it was saved.
		startRun(true);
		assertEquals(1, Global.getCurrentRoom().getModel().zzz);
	}

	@Test
	public void aChestDropsItsItemAndGoldIsAddedToTheTeam()
	{
		AreaCellActor chest = enterRoomWith(ChestActor.class);
		clickFromNextTo(chest);
		// The chest turns into an item lying on the cell, which no longer blocks.
		assertTrue(chest.getDevice() instanceof ItemActor);
		assertFalse(chest.getModel().is_blocked);

		AreaCellActor gold = enterRoomWith(GoldActor.class);
		int before = Global.getPlayerTeam().getGold();
		clickFromNextTo(gold);
		assertTrue(Global.getPlayerTeam().getGold() > before);
		// The gold is taken off its cell.
		assertNull(gold.getDevice());
	}

	/** Empty room and team slots, which the dungeon allows, are passed over by the clear check, the floor's reveal and the end check. */
	@Test
	public void emptyRoomAndTeamSlotsArePassedOver()
	{
		// A null room slot on floor 0.
		group.rooms[0][0][0] = null;
		assertFalse(group.checkDungeonClear());
		group.revealFloorMap();
		// The reveal still marks the room next to the null slot as visited.
		assertTrue(group.rooms[1][0][0].getModel().isVisited());
		// A null member at the front of team 0's list.
		model.dungeon_status.team_lists[0].getObjs().add(0, null);
		assertFalse(group.isTeamEnd(0));
	}

	/** A scroll lying on a cell is drawn on its plate. */
	@Test
	public void aScrollOnTheFloorIsDrawn()
	{
		ObjModel unit = Global.getSelectedModel();
		// Only checks that drawing a scroll lying on a cell throws nothing over two frames.
		group.getCurrentRoom().setItem(unit.xx, unit.yy, new EquipActor("fireball"), false);
		step(2);
	}

	/** The button stands east of its statue, which never faces it; the unit that steps on it sets the statue's fire off, which spares it and burns the cell in front. */
	@Test
	public void theFlameTrapButtonBurnsTheCellInFrontOfItsStatue()
	{
		RoomGroup room = null;
		AreaCellActor button = null;
		AreaCellModel front = null;
		for (RoomGroup[][] column : group.rooms)
			for (RoomGroup[] rooms : column)
				for (RoomGroup r : rooms)
					for (AreaCellActor[] cells : r.map.area_cell_array)
						for (AreaCellActor cell : cells)
						{
							if (!(cell.getDevice() instanceof FlameTrapButtonActor)) continue;
							// The statue is the unit on the cell west of the button.
							ObjModel statue = r.getObjActor(cell.getModel().xx - 1, cell.getModel().yy).getModel();
							Vector2 step = statue.getDirection().toMapVector();
							AreaCellModel ahead = r.getCellModel(statue.xx + (int) step.x, statue.yy + (int) step.y);
							assertNotSame(cell.getModel(), ahead);
							// Every button is checked against its statue's facing, but only the
							// first whose front cell is empty is used.
							if (room != null || !r.isCellEmpty(ahead.xx, ahead.yy)) continue;
							room = r;
							button = cell;
							front = ahead;
						}
		assertNotNull("no flame trap", room);
		group.setRoom(room);
		untilPlayerTurn();
		// The second party member is moved into the cell in front of the statue, while the
		// selected unit presses the button.
		ObjModel presser = Global.getSelectedModel(), burnt = model.dungeon_status.team_lists[0].getObjs().get(1);
		room.removeObj(burnt);
		room.setObj(front.xx, front.yy, (ObjActor) burnt.getActor());
		int hp = burnt.total_status.current_hp, presser_hp = presser.total_status.current_hp;
		clickFromNextTo(button);
		step(60);
		// The presser ends on the button without losing HP, while the unit in front of the statue
		// is burnt.
		assertSame(presser.getActor(), room.getObjActor(button));
		assertEquals(presser_hp, presser.total_status.current_hp);
		assertTrue(burnt.total_status.current_hp < hp);
	}
}
