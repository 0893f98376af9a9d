/*
 * Each frame, render clears the screen and draws the optional background in UI coordinates. It
 * then acts and draws the world stage, and draws the UI stage on top. Each stage uses its own
 * viewport, but both share one batch. show() routes input to the UI stage before the world stage.
 * The touch listener on the world stage keeps dragged current for the dungeon's own listeners.
 */
package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;

/**
 * A screen with two stages: stage, the world seen through the zoomable camera, and ui_stage
 * above it. The input flags are set by the dungeon's listeners and consumed by the dungeon.
 */
public class BasicScreen implements Screen
{
	public SigmaFiniteDungeon game;
	public Stage stage;
	public Stage ui_stage;
	public OrthographicCamera camera;
	public Texture back_ground;

	/**
	 * These fields are public and are read and reset outside this class; this class itself writes
	 * only dragged.
	 */
	public boolean clicked = false;
	public boolean right_clicked = false;
	public boolean button_pressed = false;
	public boolean dragged = false;

	/**
	 * The screen being built becomes the current one: a screen built by another one (the game
	 * screen of the dungeon loading screen) is the one the dungeon's listeners reach.
	 */
	public BasicScreen(SigmaFiniteDungeon game)
	{
		this.game = game;
		camera = new OrthographicCamera();
		stage = new Stage(new ExtendViewport(Global.UI_SCREEN_WIDTH, Global.UI_SCREEN_HEIGHT, camera));
		// ui_stage is handed the world stage's batch, so both stages draw with one batch. Its
		// viewport gets a camera of its own.
		ui_stage = new Stage(new ExtendViewport(Global.UI_SCREEN_WIDTH, Global.UI_SCREEN_HEIGHT), stage.getBatch());
		// The middle of the dungeon's fixed 1280 x 960 bounds, where each room's middle is drawn.
		camera.position.set(640, 480, 0);
		// The mouse moved with a button down out of the tap square (20 either way, as the dungeon's
		// ActorGestureListener allows) is a drag, which the next press ends: its release is no click.
		stage.addListener(new InputListener()
		{
			float down_x, down_y;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Each press resets dragged and records where it began. Returning true lets this
				// listener receive the drag events that follow.
				dragged = false;
				down_x = x;
				down_y = y;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				// Once set, dragged stays true until the next press. Example: a press at (100,
				// 100) moved to (115, 121) gives dy 21, which counts as a drag.
				dragged |= Math.abs(x - down_x) >= 20 || Math.abs(y - down_y) >= 20;
			}
		});
		// The options may not be loaded yet when the first screen is built; in that case the
		// camera keeps its default zoom.
		if (Global.getOption() != null) camera.zoom = Global.getOption().zoom;
		Global.current_screen = this;
	}

	/**
	 * Zooms the camera by delta, within the zoom slider's range, unless the zoom is locked.
	 */
	public void zoom(float delta)
	{
		if (Global.getOption().zoom_lock) return;
		// Example: a zoom of 1.4 with delta 0.2 is stored as 1.5. The camera is updated after the
		// options take the value.
		Global.getOption().setZoom(MathUtils.clamp(camera.zoom + delta, 0.5f, 1.5f));
		camera.update();
	}

	public Stage getStage()
	{
		return stage;
	}

	public Batch getBatch()
	{
		return stage.getBatch();
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (back_ground != null)
		{
			// The background is stretched over the whole UI stage and drawn before both stages, so
			// everything lies on top of it.
			ui_stage.getViewport().apply();
			getBatch().setProjectionMatrix(ui_stage.getCamera().combined);
			getBatch().begin();
			getBatch().draw(back_ground, 0, 0, ui_stage.getWidth(), ui_stage.getHeight());
			getBatch().end();
		}
		// The world is drawn first and the UI second, so windows appear over the map.
		stage.act(delta);
		stage.getViewport().apply();
		stage.draw();
		ui_stage.act(delta);
		ui_stage.getViewport().apply();
		ui_stage.draw();
		// What a subclass draws after this (the loading animations) is placed in screen pixels.
		getBatch().getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void resize(int width, int height)
	{
		stage.getViewport().update(width, height);
		// Only the UI camera is re-centred, which puts its origin at the bottom left. The world
		// camera keeps its set position and zoom.
		ui_stage.getViewport().update(width, height, true);
	}

	@Override
	public void show()
	{
		// The UI stage comes first, so a window takes the touches over the map below it.
		Gdx.input.setInputProcessor(new InputMultiplexer(ui_stage, stage));
	}

	@Override
	public void hide()
	{
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		// The world stage owns the shared batch and disposes it; ui_stage was given the batch and
		// does not dispose it.
		stage.dispose();
		ui_stage.dispose();
		if (back_ground != null) back_ground.dispose();
	}
}
