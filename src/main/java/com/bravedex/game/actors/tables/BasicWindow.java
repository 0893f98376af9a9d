/*
 * Sets up the shared parts of the UI windows. The constructor builds the padded content table, the
 * title label and the close button, plus one listener that holds touches and passes keys to
 * hotKeyListener. hideTable hides the window and hands keyboard focus on.
 * addEnterScrollFocusListener lets a scroll pane take mouse-wheel input while the mouse is over
 * it.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;

/**
 * Base of the windows on the UI stage: a background table holding the inner content table. The
 * title label and the close button are made here; subclasses place them in their own layout
 * (every caller passes false for both flags). Closing runs closed(), then hideTable().
 */
public class BasicWindow extends Table
{
	/**
	 * Number keys 1 to 6 reach the buttons of one row.
	 */
	public static final int HOT_KEYS_IN_A_ROW = 6;

	public Table table;
	public TextButton close_button;
	public Label name_label;

	public BasicWindow(Skin skin, boolean fill_parent, boolean show_close_button)
	{
		super(skin);
		setBackground(Assets.getBackground());
		setFillParent(fill_parent);
		// Touches on the background stay with the window instead of reaching the dungeon below.
		setTouchable(Touchable.enabled);

		table = new Table(skin);
		name_label = new Label("", new Label.LabelStyle(Assets.getFont(), Color.BLACK));
		close_button = new TextButton(Assets.getBundle("close"), skin);
		close_button.addListener(new HidingClickListener(this));

		// The content table takes all the window's space inside a 10 px pad.
		add(table).expand().fill().pad(10);

		addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Returning true claims the touch, so the later touchUp and drag events of that
				// pointer also come to this listener.
				return true;
			}

			@Override
			public boolean keyDown(InputEvent event, int keycode)
			{
				// Only a visible window with shortcuts enabled in the options handles keys;
				// returning false lets the key event go on to other listeners.
				if (isVisible() && Global.getOption().use_short_cut)
				{
					hotKeyListener(keycode);
				}
				return false;
			}
		});
	}

	/**
	 * Runs when the close button is clicked, before the window hides.
	 */
	protected void closed()
	{
	}

	/**
	 * Key hook for the window holding the keyboard focus; runs only while shortcuts are on.
	 */
	protected void hotKeyListener(int keycode)
	{
	}

	public void hideTable()
	{
		setVisible(false);
		// A hidden window keeps no key focus: it goes back to the window under it, if one is
		// open, else to the dungeon.
		if (getStage() != null && getStage().getKeyboardFocus() == this)
		{
			Actor under = null;
			// Stage actors are scanned in order, so the last visible BasicWindow, the one drawn on
			// top, gets the focus. This window is already hidden, so it never picks itself.
			for (Actor actor : getStage().getActors())
			{
				if (actor instanceof BasicWindow && actor.isVisible()) under = actor;
			}
			getStage().setKeyboardFocus(under);
		}
	}

	/**
	 * While the mouse is over the pane, the mouse wheel scrolls it; on leaving, the earlier scroll
	 * focus comes back.
	 */
	public void addEnterScrollFocusListener(final ScrollPane scroll_pane)
	{
		scroll_pane.addListener(new InputListener()
		{
			Actor focus_before;

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor)
			{
				// pointer -1 marks mouse movement with no button held. Moves between the pane's
				// own children are ignored, so the saved focus is not overwritten with the pane
				// itself.
				if (pointer == -1 && (fromActor == null || !fromActor.isDescendantOf(scroll_pane)))
				{
					focus_before = event.getStage().getScrollFocus();
					event.getStage().setScrollFocus(scroll_pane);
				}
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor)
			{
				if (pointer == -1 && (toActor == null || !toActor.isDescendantOf(scroll_pane)))
				{
					// Restores whatever held scroll focus before the mouse entered, which may be
					// null.
					event.getStage().setScrollFocus(focus_before);
				}
			}
		});
	}
}
