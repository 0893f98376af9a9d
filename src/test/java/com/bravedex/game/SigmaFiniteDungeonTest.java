/*
 * Checks that options written by the option window survive a re-read, that a malformed or
 * out-of-range settings file falls back to the defaults, and that the loading screen takes its
 * font scale and bundle locale from the chosen language. Each test writes settings.json in local
 * storage, and the step after each test deletes it and reads the options again, so every test
 * starts from the defaults.
 */
package com.bravedex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;
import com.bravedex.game.actors.tables.OptionWindow;
import com.bravedex.game.screens.MenuScreen;
import org.junit.After;
import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.*;

public class SigmaFiniteDungeonTest extends GameTest
{
	/**
	 * The same local file that saveValues writes and readOption reads, as the round trip below
	 * shows.
	 */
	final FileHandle settings = Gdx.files.local("settings.json");

	@After
	public void removeSettings()
	{
		// Deleting the file before re-reading leaves the options as a missing file gives them,
		// whatever the test wrote.
		settings.delete();
		game.readOption();
	}

	@Test
	public void settingsRoundTripAndFallBackToTheDefaults()
	{
		Global.getOption().zoom = 0.8f;
		Global.getOption().scroll_abilities = true;
		Global.getOption().language = "KOREAN";
		new OptionWindow().saveValues();
		// Clearing the option before readOption proves that the asserted values come from the
		// file, not from the object still held.
		Global.setOption(null);
		game.readOption();
		assertEquals(0.8f, Global.getOption().zoom, 0);
		assertTrue(Global.getOption().scroll_abilities);
		assertEquals("KOREAN", Global.getOption().language);

		// A malformed file gives a copy of the defaults, so a later change leaves them as they are.
		settings.writeString("{ zoom: 0.8, language: ", false);
		game.readOption();
		assertNotSame(Global.getDefaultOption(), Global.getOption());
		assertEquals(Global.getDefaultOption().zoom, Global.getOption().zoom, 0);
		assertFalse(Global.getOption().scroll_abilities);

		// An unknown language, and a zoom of 0, are reset to the defaults.
		settings.writeString("{ language: KLINGON, zoom: 0, scroll_abilities: true }", false);
		// The file holds an invalid language and zoom next to a valid flag: the flag is kept while
		// the other two are replaced.
		game.readOption();
		assertEquals(Global.getDefaultOption().language, Global.getOption().language);
		assertEquals(Global.getDefaultOption().zoom, Global.getOption().zoom, 0);
		assertTrue(Global.getOption().scroll_abilities);
	}

	@Test
	public void theLoadingScreenScalesTheFontByLanguage() throws Exception
	{
		// Chinese, then English again, which leaves the game as the other tests expect it.
		for (String language : new String[] { "CHINESE", "ENGLISH" })
		{
			settings.writeString("{ language: " + language + " }", false);
			// create starts the game again from the loading screen, which reads the file just
			// written.
			game.create();
			// At most 600 frames, 10 ms apart, for the loading screen to hand over to the menu; if
			// it never does, the loop stops and the next assert fails.
			for (int i = 0; i < 600 && !(game.getScreen() instanceof MenuScreen); i++)
			{
				step(1);
				Thread.sleep(10);
			}
			assertTrue(game.getScreen() instanceof MenuScreen);
			// Chinese gives a scale of 0.2375 and English 0.225, about 1.056 times larger,
			// compared within 1e-6.
			assertEquals(language.equals("CHINESE") ? 0.2375f : 0.225f, Assets.getFont().getData().scaleX, 1e-6);
			// The test resources hold an empty Chinese bundle; English falls back to the base one.
			assertEquals(language.equals("CHINESE"), Assets.getAsset(Assets.BUNDLE, I18NBundle.class).getLocale().equals(Locale.CHINESE));
		}
	}
}
