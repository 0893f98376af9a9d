/*
 * Checks the game's rankings. A game over deletes every save file and records the run. The menu's
 * rankings button then shows the windows. Global.addRanking orders entries by mode and whether the
 * dungeon was cleared, then keeps the best five and appends the most recent run.
 */
package com.bravedex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.bravedex.game.actors.tables.RankingWindow;
import com.bravedex.game.screens.GameScreen;
import com.bravedex.game.screens.MenuScreen;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.*;

public class RankingTest extends GameTest
{
	@Test
	public void aGameOverDeletesTheSaveAndIsListedOnTheMenu() throws Exception
	{
		startRun(false);
		// Starting a run writes save1.sav straight away.
		assertTrue(Gdx.files.local("save1.sav").exists());
		((GameScreen) game.getScreen()).GameOver();
		for (String name : SaveTest.FILES) assertFalse(name, Gdx.files.local(name).exists());

		ArrayList<Global.Ranking> rankings = Global.getRankings();
		assertEquals(2, rankings.size()); // rank 1, and the same run as the recent one
		// The recent entry is the run just ended: floor 1, not cleared, and knight as its first
		// unit.
		assertEquals(1, rankings.get(1).floor_level);
		assertFalse(rankings.get(1).cleared);
		assertEquals("knight", rankings.get(1).models.get(0).job.job_name);

		game.setScreen(new MenuScreen(game));
		// The menu's first UI actor is the table holding its buttons.
		Array<Actor> buttons = ((Table) Global.getUIStage().getActors().first()).getChildren();
		for (Actor button : buttons)
		{
			if (!(button instanceof TextButton)) continue;
			// the continue entry is gone with the save
			assertNotEquals(Assets.getBundle("continue_game"), ((TextButton) button).getText().toString());
			if (((TextButton) button).getText().toString().equals(Assets.getBundle("rankings")))
				((ClickListener) button.getListeners().peek()).clicked(null, 0, 0);
		}
		int windows = 0;
		for (Actor actor : Global.getUIStage().getActors())
			if (actor instanceof RankingWindow && actor.isVisible()) windows++;
		assertEquals(2, windows);
		// Two frames are stepped so the opened windows get drawn.
		step(2);
	}

	@Test
	public void theRankingsKeepTheBestFiveInOrderThenTheRecentRun() throws Exception
	{
		// deleteSaves removed rankings.sav after the last test, so this starts with no rankings.
		startRun(false);
		// easy mode, cleared: normal mode ranks above easy, a cleared dungeon above the floor reached
		boolean[][] runs = { { true, false }, { false, false }, { true, true }, { false, true }, { true, false }, { false, false }, { true, false } };
		for (boolean[] run : runs)
		{
			Global.current_dungeon_model.easy_mode = run[0];
			Global.addRanking(run[1]);
		}
		ArrayList<Global.Ranking> rankings = Global.getRankings();
		StringBuilder order = new StringBuilder();
		for (Global.Ranking ranking : rankings) order.append(ranking.easy_mode ? 'E' : 'N').append(ranking.cleared ? 'C' : '-').append(' ');
		// Sorted, the runs give NC N- N- EC E- E- E-. The best five are NC N- N- EC E-, and the
		// last run added, E-, follows as the recent one.
		assertEquals("NC N- N- EC E- E- ", order.toString());
	}
}
