/*
 * Tracks which map cell the cursor is on, separately from its screen position. It also records
 * whether the last cell update was a real move, so callers can react only to changes. It is not
 * registered with Global, has no model, and draws its sprite directly instead of children.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Assets;
import com.bravedex.game.sprites.TextureRegionSprites;

/**
 * The map cursor: the cell it points at (xx, yy) and a 64x32 cell marker drawn centred on its
 * screen position, raised by z.
 */
public class CursorActor extends BasicActor {
	TextureRegionSprites sprite = Assets.texture_region_sprites_map.get("cursor");
	int xx, yy;
	boolean map_position_changed = false;

	public CursorActor() {
		super(false);
	}

	/**
	 * A short pulse where a click landed.
	 */
	public void doSelectAction() {
		setOrigin(0, 0);
		// Scale is read by draw, which centres the scaled size on the position, so the pulse grows
		// around the centre.
		addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.08f), Actions.scaleTo(1, 1, 0.08f)));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Example: a 64x32 sprite at scale 1.2 is drawn 76.8x38.4, its corner moved left by 38.4
		// and down by 19.2 from the position.
		float w = sprite.getWidth() * getScaleX(), h = sprite.getHeight() * getScaleY();
		sprite.draw(batch, getX() - w * 0.5f, getY() + z - h * 0.5f, w, h);
	}

	public int getXX() {
		return xx;
	}

	public int getYY() {
		return yy;
	}

	/**
	 * Whether the last setMapPosition moved the cursor to another cell.
	 */
	public boolean isMapPositionChanged() {
		return map_position_changed;
	}

	public void moveTo(float x, float y) {
		setPosition(x, y);
	}

	public void setMapPosition(int xx, int yy) {
		// Compared before the fields are overwritten; setting the same cell twice makes the second
		// call report false.
		map_position_changed = xx != this.xx || yy != this.yy;
		this.xx = xx;
		this.yy = yy;
	}
}
