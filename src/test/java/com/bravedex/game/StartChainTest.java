/*
 * Checks the start chain: after start-up the game sits on the menu with every data map filled, and
 * the credits button and the credits' back button switch screens. Buttons are found by their
 * localized label and pressed by calling their click listener directly, so no input events or
 * screen coordinates are needed.
 */
package com.bravedex.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.bravedex.game.screens.BasicScreen;
import com.bravedex.game.screens.CreditsScreen;
import com.bravedex.game.screens.MenuScreen;
import org.junit.Test;

import static org.junit.Assert.*;

public class StartChainTest extends GameTest
{
	@Test
	public void loadingReachesTheMenuWithEveryMap()
	{
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertFalse(Assets.jobs_map.isEmpty());
		assertFalse(Assets.abilities_map.isEmpty());
		assertFalse(Assets.room_shape_types_map.isEmpty());
		assertFalse(Assets.floor_map.isEmpty());
	}

	/** The screen's text button labelled with the bundle's key, clicked. */
	private static void click(String key)
	{
		// Only tables on the ui stage are searched, one level deep; other actors give an empty
		// array, so a button placed straight on the stage or nested deeper is never found. The
		// listener called is the last one added to the button.
		for (Actor table : ((BasicScreen) game.getScreen()).ui_stage.getActors())
			for (Actor button : table instanceof Table ? ((Table) table).getChildren() : new Array<Actor>())
				if (button instanceof TextButton && ((TextButton) button).getText().toString().equals(Assets.getBundle(key)))
				{
					((ClickListener) button.getListeners().peek()).clicked(null, 0, 0);
					// The first button whose label matches is the only one clicked, even if
					// several share the label.
					return;
				}
		// Reached only when no button on the screen carries the bundle's text for the key.
		fail("no button " + key);
	}

	@Test
	public void theCreditsOpenFromTheMenuAndGoBack()
	{
		// A fresh menu, so the search finds its buttons whatever an earlier test left on screen.
		game.setScreen(new MenuScreen(game));
		click("credits_title");
		assertTrue(game.getScreen() instanceof CreditsScreen);
		// Frames run between the two clicks, so the credits screen is updated before its back
		// button is pressed.
		step(2);
		click("back_to_menu");
		assertTrue(game.getScreen() instanceof MenuScreen);
	}
}
