/*
 * Draws a button as an animated sprite. The constructor sets the sprite on a private BasicModel.
 * Each frame, act(delta) advances the model's elapsed time, so draw shows the animation moving. A
 * click reaches the no-argument act() only after addListener has been called.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.sprites.Sprites;

/**
 * A button drawn as its model's sprite (tinted with the model's colour, scaled with the button);
 * a click runs act(). Subclasses draw their own parts before calling super.draw.
 */
public class SpriteButton extends Actor implements Constants {
	/**
	 * A plain model that carries only the sprite, colour and elapsed time used by draw.
	 */
	protected BasicModel model = new BasicModel();

	public SpriteButton(Sprites sprites) {
		model.sprites = sprites;
	}

	/**
	 * What a click does; nothing here.
	 */
	public void act() {
	}

	/**
	 * The stage calls this every frame; it is a different method from the click hook act().
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		model.setElapsedTime();
	}

	/**
	 * Not called by the constructor, so a button stays inert until it is called.
	 */
	public void addListener() {
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SpriteButton.this.act();
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Always draws the down-left facing, with the actor's position, rotation and scale.
		if (model.sprites != null)
			model.sprites.draw(batch, model.elapsed_time, 0, DIR.DL, getX(), getY(), getRotation(), getScaleX(), getScaleY(), model.color);
	}

	/**
	 * The hot-key badge with its key text, shown only while the short-cut option is on.
	 */
	public void drawHotKey(Batch batch, Color color, float x, float y, String input_string) {
		// The badge background is drawn untinted and the foreground tinted; the batch colour goes
		// back to white afterwards so later draws are not tinted, and the key text is black.
		if (!Global.getOption().use_short_cut) return;
		batch.draw(Assets.texture_region_sprites_map.get("hot_key_back").region, x - 2, y + 10);
		batch.setColor(color);
		batch.draw(Assets.texture_region_sprites_map.get("hot_key").region, x - 2, y + 10);
		batch.setColor(Color.WHITE);
		Assets.getFont().setColor(Color.BLACK);
		Assets.getFont().draw(batch, input_string, x, y + 20);
	}

	public BasicModel getModel() {
		return model;
	}
}
