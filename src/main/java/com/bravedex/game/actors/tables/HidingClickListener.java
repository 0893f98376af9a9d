/*
 * A ClickListener bound to one BasicWindow, which is given at construction. Each click plays the
 * shared button sound and then passes control to the window's own close steps.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;

/**
 * Close-button listener: a click runs the window's closed() and then hideTable().
 */
public class HidingClickListener extends ClickListener
{
	BasicWindow window;

	public HidingClickListener(BasicWindow window)
	{
		this.window = window;
	}

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		Assets.playButtonClickSound();
		window.closed();
		window.hideTable();
	}
}
