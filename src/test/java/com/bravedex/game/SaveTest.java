/*
 * Checks the save files through a text digest of what a save should keep. It covers gold, room,
 * party stats, positions and equipment, and each room's units and devices. A run is changed, saved
 * by changing room or quitting, loaded again with continue, and the digest is compared. Two more
 * cases are checked. One is a save written without a field, which must load with that field's
 * default. The other is an unreadable save, which must fall back to the backup or, failing that,
 * to the menu.
 */
package com.bravedex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.abilities.OpenMapAbility;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonModel;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.actors.dungeon.RoomModel;
import com.bravedex.game.screens.DungeonLoadingScreen;
import com.bravedex.game.screens.GameScreen;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.serializers.FieldSerializer;
import com.esotericsoftware.kryo.serializers.VersionFieldSerializer;
import org.junit.Test;

import static org.junit.Assert.*;

public class SaveTest extends GameTest
{
	/**
	 * GameTest.deleteSaves and RankingTest use this list to remove and check every save file.
	 */
	static final String[] FILES = { "save1.sav", "save_backup.sav", "save_temp.sav", "save_temp_backup.sav", "save_rooms.sav" };

	/**
	 * What a save keeps: the gold, the current room, the party, and each room's units and devices.
	 */
	private static String describe()
	{
		RoomModel current = Global.getCurrentRoom().getModel();
		// The room's three coordinates are joined without separators.
		StringBuilder text = new StringBuilder(Global.getPlayerTeam().getGold() + " in " + current.xxx + current.yyy + current.zzz);
		for (ObjModel unit : Global.getPlayerTeam().getObjs())
		{
			// For each unit the digest records job, level, HP/mana, position, whether its actor
			// points back to it, and whether it is obj_state 4 or the actor standing at its cell.
			text.append('\n').append(unit.job.job_name).append(unit.level).append(' ').append(unit.total_status.current_hp).append('/').append(unit.total_status.current_mp).append('@').append(unit.xx).append(unit.yy)
					.append(unit.getActor().getModel() == unit).append(unit.obj_state == 4 || unit.getActor() == Global.getCurrentRoom().getObjActor(unit.xx, unit.yy));
			// All five equipment slots are recorded, with "-" for an empty one.
			for (int slot = 0; slot < 5; slot++)
			{
				EquipActor equip = unit.getInventory().getEquip(slot);
				text.append(' ').append(equip == null ? "-" : equip.getModel().name);
			}
		}
		for (RoomGroup[][] level : Global.current_dungeon_group.rooms)
			for (RoomGroup[] row : level)
				for (RoomGroup room : row)
				{
					if (room == null) continue;
					// Visible ObjActors are counted, so a room must show as many units after
					// loading.
					int shown = 0;
					for (Actor actor : room.getChildren())
						if (actor instanceof ObjActor && actor.isVisible()) shown++;
					text.append('\n').append(room.getModel().isVisited()).append(room.getModel().isKnown()).append(shown);
					// Cells are read row by row, so the digest order is the same on every call.
					for (int yy = 0; yy < room.getModel().getRoomSize()[1]; yy++)
						for (int xx = 0; xx < room.getModel().getRoomSize()[0]; xx++)
						{
							ObjActor obj = room.getObjActor(xx, yy);
							AreaCellModel cell = room.getCellModel(xx, yy);
							// the party is above; rooms it has left may still name it
							if (obj != null && obj.getModel().getTeam() != 0) text.append(' ').append(obj.getModel().job.job_name).append(obj.getModel().total_status.current_hp).append('@').append(xx).append(yy);
							if (cell.device_model != null) text.append(' ').append(cell.device_model.getClass().getSimpleName());
						}
				}
		return text.toString();
	}

	@Test
	public void aRunLoadsBackAsItWasSaved() throws Exception
	{
		startRun(false);
		Global.getPlayerTeam().increaseGold(37);
		// Three damage gives a current HP that differs from the maximum, for the digest to check.
		Global.getPlayerTeam().getObjs().get(1).inflictDamage(3, null, false, false, false);
		Global.getPlayerTeam().getObjs().get(2).inflictDamage(1000, null, false, false, true);
		// The MAP button's action stays selected while its window changes the room.
		Global.getPlayerTeam().getLeader().selectAction(new AbilityContainer(new OpenMapAbility(), 1));
		// Entering another room saves the status and the room left beside save1.sav.
		RoomGroup next = null;
		// The last room found with rooms[0] not null and not the current room becomes the target.
		for (RoomGroup[][] column : Global.current_dungeon_group.rooms)
			for (RoomGroup[] rooms : column)
				if (rooms[0] != null && rooms[0] != Global.getCurrentRoom()) next = rooms[0];
		// setRoom is what saves the status and the room that was left.
		Global.current_dungeon_group.setRoom(next.getModel().xxx, next.getModel().yyy);
		step(10);
		// The digest is taken only after the room change, so it describes what the save holds.
		String saved = describe();
		assertTrue(Gdx.files.local("save_temp.sav").exists() && Gdx.files.local("save_rooms.sav").exists());

		startRun(true);
		assertEquals(saved, describe());
		// Loading must rebuild the player team as the same object held in team_lists[0].
		assertSame(Global.getPlayerTeam(), Global.dungeon_status.team_lists[0]);
		// The cursor keys reach the loaded dungeon.
		assertTrue(Global.getStage().keyDown(Keys.L));

		// Quitting saves the whole run in save1.sav.
		((GameScreen) game.getScreen()).quitDungeon();
		// Quitting folds the temporary save into save1.sav and deletes the temporary file.
		assertFalse(Gdx.files.local("save_temp.sav").exists());
		startRun(true);
		assertEquals(saved, describe());
	}

	@Test
	public void aSaveFromBeforeAFieldWasAddedLoadsTheFieldsDefault() throws Exception
	{
		startRun(false);
		DungeonModel model = Global.current_dungeon_model;
		// game_mode is cleared so that a loaded NORMAL_MODE can only have come from the class's
		// own default.
		model.game_mode = null;
		// The version that had no game_mode wrote version 0 and no such field.
		Kryo kryo = Global.newKryo();
		// The serializer writes the version number and then only the fields that remain.
		kryo.addDefaultSerializer(DungeonModel.class, new VersionFieldSerializer<DungeonModel>(kryo, DungeonModel.class)
		{
			{
				// Removing game_mode leaves it out of the written fields.
				removeField("game_mode");
			}

			@Override
			public void write(Kryo kryo, Output output, DungeonModel object)
			{
				output.writeVarInt(1, true);
				for (FieldSerializer.CachedField field : getFields()) field.write(output, object);
			}
		});
		// This replaces the save1.sav that startRun wrote.
		Output output = new Output(Gdx.files.local("save1.sav").write(false));
		kryo.writeClassAndObject(output, model);
		output.close();

		startRun(true);
		// The run is really reloaded from the file, as a new object.
		assertNotSame(model, Global.current_dungeon_model);
		assertEquals(Constants.GAME_MODE.NORMAL_MODE, Global.current_dungeon_model.game_mode);
	}

	@Test
	public void aSaveThatCannotBeReadFallsBackToItsBackupOrToTheMenu() throws Exception
	{
		startRun(false);
		String saved = describe();
		// saveToFile writes the run's save and a backup.
		Global.saveToFile();
		Gdx.files.local("save1.sav").writeString("not a save", false);
		// With save1.sav unreadable, the run loads from the backup and matches the digest.
		startRun(true);
		assertEquals(saved, describe());

		Gdx.files.local("save1.sav").writeString("not a save", false);
		// Now both save1.sav and its backup are gone as usable saves.
		Gdx.files.local("save_backup.sav").delete();
		Global.continue_saved_run = true;
		game.setScreen(new DungeonLoadingScreen(game));
		// The loop allows up to 500 frames, 10 ms apart, for the loading screen to give up.
		for (int i = 0; i < 500 && !(game.getScreen() instanceof com.bravedex.game.screens.MenuScreen); i++)
		{
			Thread.sleep(10);
			step(1);
		}
		// With no readable save, loading goes back to the menu instead of into a game.
		assertTrue(game.getScreen() instanceof com.bravedex.game.screens.MenuScreen);
	}
}
