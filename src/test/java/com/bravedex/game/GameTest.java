/*
 * Every game test extends this base. It builds one shared game under the headless backend, with a
 * GL proxy that reports shaders as compiled and linked and answers every call with a fixed value.
 * MockGraphics is forced to a 1/30 s frame time. Frames are driven only by render calls from the
 * tests, and helpers start a run and advance the frames. After every test the save and ranking
 * files are deleted.
 */
package com.bravedex.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.bravedex.game.screens.DungeonLoadingScreen;
import com.bravedex.game.screens.GameScreen;
import com.bravedex.game.screens.MenuScreen;
import org.junit.After;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import static org.junit.Assert.assertTrue;

/**
 * Starts the game once under libGDX's headless backend, with a GL that draws nothing, and lets the
 * tests step it frame by frame at a fixed 1/30 s.
 */
public abstract class GameTest
{
	protected static SigmaFiniteDungeon game;

	@BeforeClass
	public static void startGame() throws Exception
	{
		// The game is static, so it is started once and shared by every test class in the same
		// JVM.
		if (game != null) return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1; // the tests step the frames themselves
		// The listener given to the backend does nothing; the game is created and rendered by hand
		// below.
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, (proxy, method, args) -> {
			// Shaders compile and link; every other query reads 0.
			if (args != null && args.length == 3 && args[2] instanceof IntBuffer)
				((IntBuffer) args[2]).put(0, args[1].equals(GL20.GL_COMPILE_STATUS) || args[1].equals(GL20.GL_LINK_STATUS) ? 1 : 0);
			Class<?> type = method.getReturnType();
			// Integer queries return 1, booleans false and floats 0, whatever the arguments.
			return type == int.class ? 1 : type == boolean.class ? false : type == float.class ? 0f : type == String.class ? "" : null;
		});
		// deltaTime is a private field of MockGraphics, so reflection fixes it at 1/30 s for every
		// frame.
		Field delta = MockGraphics.class.getDeclaredField("deltaTime");
		delta.setAccessible(true);
		delta.setFloat(Gdx.graphics, 1 / 30f);
		game = new SigmaFiniteDungeon();
		game.create();
		// Assets load on another thread: a busy machine needs more than a fixed number of frames.
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !(game.getScreen() instanceof MenuScreen); Thread.sleep(1)) game.render();
	}

	/**
	 * Runs write their saves and rankings beside the project; each test leaves none behind.
	 */
	@After
	public void deleteSaves()
	{
		// These are the same file names SaveTest.FILES lists for the run's saves.
		for (String name : SaveTest.FILES) Gdx.files.local(name).delete();
		Gdx.files.local("rankings.sav").delete();
	}

	/**
	 * The menu's new run, or its continue entry, through the dungeon loading screen.
	 */
	protected static void startRun(boolean continue_saved_run) throws InterruptedException
	{
		// The loading screen reads this flag to choose between a new run and loading save1.sav.
		Global.continue_saved_run = continue_saved_run;
		game.setScreen(new DungeonLoadingScreen(game));
		// The frames are stepped until the game screen appears, with the same 60 second limit; the
		// assert below fails if it never does.
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end && !(game.getScreen() instanceof GameScreen); Thread.sleep(2)) step(1);
		assertTrue(game.getScreen() instanceof GameScreen);
		// Ten more frames let the new screen settle before the test acts.
		step(10);
	}

	protected static void step(int frames)
	{
		for (int i = 0; i < frames; i++) game.render();
	}
}
