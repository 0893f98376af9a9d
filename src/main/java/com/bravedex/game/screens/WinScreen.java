/*
 * Centres a gold title, scaled to twice the font's scale, above one gold accept button on the UI
 * stage.
 */
package com.bravedex.game.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.SigmaFiniteDungeon;

/**
 * Shown when the last boss is defeated; accepting goes back to the menu.
 */
public class WinScreen extends BasicScreen
{
	public WinScreen(final SigmaFiniteDungeon game)
	{
		super(game);

		Label label = new Label(Assets.getBundle("dungeon_cleared"), new Label.LabelStyle(Assets.getFont(), Color.GOLD));
		// The scale is read from the shared font when the screen is built.
		label.setFontScale(Assets.getFont().getScaleX() * 2f);

		TextButton accept_button = new TextButton(Assets.getBundle("accept_button"), Assets.getSkin(), "gold");
		accept_button.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Assets.playButtonClickSound();
				// A new MenuScreen is built each time. Building it also points Global's UI stage
				// at the menu's stage and checks the save file again.
				game.setScreen(new MenuScreen(game));
			}
		});

		Table table = new Table(Assets.getSkin());
		table.setFillParent(true);
		table.add(label).pad(30).row();
		table.add(accept_button).spaceBottom(10);
		ui_stage.addActor(table);
	}
}
