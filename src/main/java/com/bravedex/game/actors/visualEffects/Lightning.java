/*
 * Splits the straight line into pieces of about STEP length, shifts each inner joint sideways by a
 * random amount, and adds one LineSegment child per piece. draw() draws all the children with one
 * tint. The tint's alpha comes from the group's colour, which is what the fade in fadeoutLightning
 * changes.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.utils.Randomizer;

/**
 * A lightning bolt from start to end: a zigzag of LineSegments, drawn additively in a pale blue
 * that fadeoutLightning fades out. Whoever added it removes it.
 */
public class Lightning extends Group {
	static final float STEP = 40; // rough length of one zigzag piece
	static final float JITTER = 10; // greatest sideways offset of a bend

	public Lightning(Vector2 start, Vector2 end, float thickness) {
		setTransform(false);
		// Example: a bolt of length 100 gives round(2.5) = 3 pieces. Coincident points still get
		// one piece.
		int pieces = Math.max(1, Math.round(start.dst(end) / STEP));
		// A unit vector at right angles to the bolt, along which the joints are jittered.
		Vector2 side = new Vector2(end).sub(start).nor().rotate90(1);
		Vector2 from = new Vector2(start);
		for (int i = 1; i <= pieces; i++) {
			Vector2 to = new Vector2(start).lerp(end, (float) i / pieces);
			// Only inner joints move, so the bolt starts and ends exactly on start and end. Each
			// offset lies between -JITTER and JITTER.
			if (i < pieces)
				to.mulAdd(side, (Randomizer.nextFloat() * 2 - 1) * JITTER);
			addActor(new LineSegment(from, to, thickness));
			from = to;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for (Actor segment : getChildren())
			((LineSegment) segment).draw(batch, parentAlpha, 0.6f, 0.7f, 1f, getColor().a * parentAlpha);
	}

	/**
	 * Fades the bolt out over 0.8 s.
	 */
	public void fadeoutLightning() {
		addAction(Actions.fadeOut(0.8f));
	}
}
