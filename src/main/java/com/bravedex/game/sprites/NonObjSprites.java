/*
 * Each constructor call reads its settings from def, builds one Animation per type from the
 * sprites atlas, and stores it under all four direction entries. getAnimation picks the stored
 * animation, and the draw methods take from it the frame for a given time. width, height, the
 * middle and the anchor all come from the first frame of type 0.
 */
package com.bravedex.game.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.bravedex.game.Assets;

/**
 * Animated sprites built from a JSON definition (data/non_obj_sprites.json): "region" (atlas name,
 * default the key), "frames" (default 1), "frame_duration" (default 0.1), "loop" (default true),
 * "has_direction" (default false), and optionally "types", one region name per animation type.
 * The frames are the atlas regions of that name, or its single region repeated. With a direction,
 * DL and UL show the frames as drawn and DR and UR mirrored. Anchored at the centre.
 */
public class NonObjSprites extends Sprites {
	protected Animation<TextureRegion>[][] animations; // [type][DIR.v 0..3]
	protected boolean loop;

	@SuppressWarnings("unchecked")
	public NonObjSprites(String key, JsonValue def) {
		this.key = key;
		this.name = key;
		String region = def.getString("region", key);
		// Without "types" there is a single type: the region itself.
		String[] types = def.has("types") ? def.get("types").asStringArray() : new String[]{region};
		int frames = def.getInt("frames", 1);
		float frame_duration = def.getFloat("frame_duration", 0.1f);
		loop = def.getBoolean("loop", true);
		has_direction = def.getBoolean("has_direction", false);

		TextureAtlas atlas = Assets.getAsset("sprite/sprites.atlas", TextureAtlas.class);
		animations = new Animation[types.length][4];
		for (int t = 0; t < types.length; t++) {
			Array<TextureAtlas.AtlasRegion> found = atlas.findRegions(types[t]);
			// If the atlas has several regions of that name, they become the frames in atlas order
			// and frames is ignored; a single region is repeated frames times. Example: one region
			// with frames 4 and the default 0.1 gives a 0.4 s animation of one picture.
			TextureRegion[] keys = new TextureRegion[found.size > 1 ? found.size : frames];
			for (int i = 0; i < keys.length; i++)
				keys[i] = found.size > 1 ? found.get(i) : atlas.findRegion(types[t]);
			// Only the first entry is checked; it is null when the atlas has no region of that
			// name.
			if (keys[0] == null)
				throw new RuntimeException("Sprites " + key + "'s region " + types[t] + " does not exist!");
			Animation<TextureRegion> a = new Animation<TextureRegion>(frame_duration, keys);
			// Without a direction, all four entries share one Animation object.
			Animation<TextureRegion> mirrored = has_direction ? createFlippedAnimation(a) : a;
			animations[t][DIR.DL.v] = animations[t][DIR.UL.v] = a;
			animations[t][DIR.DR.v] = animations[t][DIR.UR.v] = mirrored;
		}
		width = getRepresentativeImage().getRegionWidth();
		height = getRepresentativeImage().getRegionHeight();
		setMiddle();
		setAnchorCenter();
	}

	/**
	 * Unknown types show type 0; AB and BL show DL.
	 */
	Animation<TextureRegion> getAnimation(int type, DIR dir) {
		// A type at or past the number of types falls back to type 0. A null direction, or one
		// above 3, uses entry 0.
		Animation<TextureRegion>[] by_dir = animations[type < animations.length ? type : 0];
		return by_dir[dir == null || dir.v > 3 ? 0 : dir.v];
	}

	public void draw(Batch batch, float time, int type, DIR dir, float x, float y) {
		draw(batch, time, type, dir, x, y, 0, 1, 1, Color.WHITE);
	}

	/**
	 * The anchor lands on (x, y) and is the origin of the scale and rotation.
	 */
	@Override
	public void draw(Batch batch, float time, int type, DIR dir, float x, float y, float rotation, float scale_x, float scale_y, Color col) {
		// With loop false, a time past the end holds the last frame.
		TextureRegion frame = getAnimation(type, dir).getKeyFrame(time, loop);
		batch.setColor(col == null ? Color.WHITE : col);
		batch.draw(frame, x - anchor_x, y - anchor_y, anchor_x, anchor_y, frame.getRegionWidth(), frame.getRegionHeight(), scale_x, scale_y, rotation);
		// The colour is reset to white so later draws on the batch are not tinted.
		batch.setColor(Color.WHITE);
	}

	@Override
	public void drawRepresentativeImage(Batch batch, float x, float y, float scale_x, float scale_y, Color col) {
		// Time 0, type 0 and DL: the first frame as drawn.
		draw(batch, 0, 0, DIR.DL, x, y, 0, scale_x, scale_y, col);
	}

	@Override
	public TextureRegion getRepresentativeImage() {
		return animations[0][0].getKeyFrame(0);
	}

	@Override
	public float getSpritesDuration(int type, int dir) {
		// dir arrives as an int and is turned into a DIR before the lookup.
		return getAnimation(type, DIR.toDIR(dir)).getAnimationDuration();
	}

	/**
	 * True once one play of the animation is over at elapsed_time, whether or not it loops.
	 */
	public boolean isSpritesEnd(float elapsed_time) {
		// This always measures type 0's first entry, whatever type is playing. Example: a 0.4 s
		// animation counts as ended at an elapsed time of 0.4.
		return elapsed_time >= animations[0][0].getAnimationDuration();
	}
}
