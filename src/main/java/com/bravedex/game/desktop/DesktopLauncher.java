/*
 * Desktop entry point: opens a 1280 x 720 window titled with SigmaFiniteDungeon.LOG and runs the
 * game in it through the LWJGL3 backend.
 */
package com.bravedex.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.bravedex.game.SigmaFiniteDungeon;

public class DesktopLauncher {
	public static void main (String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(SigmaFiniteDungeon.LOG);
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new SigmaFiniteDungeon(), config);
	}
}
