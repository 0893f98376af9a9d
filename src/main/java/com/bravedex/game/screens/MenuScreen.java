/*
 * Builds one centred column on the UI stage: the title, then a gold button for each choice, added
 * through addButton, which plays the click sound before the button's own action. The run buttons
 * set the two Global run flags in startRun and move to the dungeon loading screen. Options and
 * rankings open windows over the menu, and credits switches screens.
 */
package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.tables.OptionWindow;
import com.bravedex.game.actors.tables.RankingWindow;

import java.util.ArrayList;

/**
 * The title menu: a new run, normal or easy; the saved run when there is one; the options, the
 * credits and the rankings.
 */
public class MenuScreen extends BasicScreen
{
	public MenuScreen(final SigmaFiniteDungeon game)
	{
		super(game);
		// The windows and messages of the menu (options, rankings) go on this screen's UI stage.
		Global.setUIStage(ui_stage);

		Table table = new Table(Assets.getSkin());
		table.setFillParent(true);
		ui_stage.addActor(table);

		Label title = new Label(SigmaFiniteDungeon.LOG, new Label.LabelStyle(Assets.getFont(), Color.WHITE));
		// Two and a half times the shared font's current scale, read when the menu is built.
		title.setFontScale(Assets.getFont().getScaleX() * 2.5f);
		table.add(title).pad(30).row();

		// The continue button exists only when save1.sav is in local storage when the menu is
		// built; the file is not checked again.
		if (Gdx.files.local("save1.sav").exists())
		{
			addButton(table, "continue_game", new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					startRun(false, true);
				}
			});
		}
		addButton(table, "normal_mode", new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// A normal run: not easy and not continued.
				startRun(false, false);
			}
		});
		addButton(table, "easy_mode", new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				startRun(true, false);
			}
		});
		addButton(table, "game_settings", new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// A new option window is built for every press.
				OptionWindow option_window = new OptionWindow();
				// Quit leaves a dungeon; in the menu there is none.
				option_window.showQuitButton(false);
				option_window.pack();
				// Centred on the UI stage and rounded to whole pixels.
				option_window.setPosition(Math.round((ui_stage.getWidth() - option_window.getWidth()) * 0.5f), Math.round((ui_stage.getHeight() - option_window.getHeight()) * 0.5f));
				ui_stage.addActor(option_window);
			}
		});
		addButton(table, "credits_title", new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				game.setScreen(new CreditsScreen(game));
			}
		});
		addButton(table, "rankings", new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// One window a record, the best on top: closing one shows the next, the recent run last.
				ArrayList<Global.Ranking> rankings = Global.getRankings();
				// Example: with four records, i runs 3, 2, 1, 0. The window for index 3 is given 5
				// as its first argument, and the others get their own index.
				for (int i = rankings.size() - 1; i >= 0; i--)
				{
					Global.Ranking ranking = rankings.get(i);
					for (ObjModel model : ranking.models)
					{
						// Null models and null inventories are skipped. The others rebuild their
						// item actors before the window uses them.
						if (model != null && model.inventory != null) model.inventory.makeActorsFromModel();
					}
					RankingWindow window = new RankingWindow(Assets.getSkin());
					window.setModels(i == rankings.size() - 1 ? 5 : i, ranking.models, ranking.floor_level, ranking.cleared, ranking.easy_mode);
					window.pack();
					window.setPosition(Math.round((ui_stage.getWidth() - window.getWidth()) * 0.5f), Math.round((ui_stage.getHeight() - window.getHeight()) * 0.5f));
				}
			}
		});
	}

	private void addButton(Table table, String key, ClickListener listener)
	{
		TextButton button = new TextButton(Assets.getBundle(key), Assets.getSkin(), "gold");
		// Listeners fire in the order they were added, so the click sound plays before the
		// button's action, even an action that changes the screen.
		button.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Assets.playButtonClickSound();
			}
		});
		button.addListener(listener);
		// All buttons share a width of 220, and each takes its own row.
		table.add(button).width(220).pad(6).row();
	}

	/**
	 * Global.load(), on the dungeon loading screen's thread, starts what is asked here.
	 */
	private void startRun(boolean easy_mode, boolean continue_saved_run)
	{
		// Both flags must be set before the loading screen is built, because loading reads them. A
		// continued run passes false for easy_mode.
		Global.new_run_easy_mode = easy_mode;
		Global.continue_saved_run = continue_saved_run;
		game.setScreen(new DungeonLoadingScreen(game));
	}
}
