/*
 * Each factory returns a MoveTo3DAction, a TemporalAction that records the actor's x, y and z when
 * it begins and interpolates toward the fixed end point on each update. The two flags choose a
 * straight move, a parabolic hop, or a hop that also sets the actor's rotation to its direction of
 * travel on screen.
 */
package com.bravedex.game.extendedActions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.bravedex.game.actors.BasicActor;

/**
 * scene2d actions that move a BasicActor's x, y and z to an absolute point.
 */
public class ExtendedActions {

	public static Action moveTo3D(float x, float y, float z, float duration) {
		return new MoveTo3DAction(x, y, z, duration, false, false);
	}

	/**
	 * A hop over the straight move: z rises by an arc whose height grows with the distance, so
	 * even a move to the same point bounces.
	 */
	public static Action moveToParabolic(float x, float y, float z, float duration) {
		return new MoveTo3DAction(x, y, z, duration, true, false);
	}

	/**
	 * As moveToParabolic, and the actor is turned along its flight on screen.
	 */
	public static Action moveToParabolicWithDirection(float x, float y, float z, float duration) {
		return new MoveTo3DAction(x, y, z, duration, true, true);
	}

	/**
	 * The target must be a BasicActor, because both begin and update cast to it.
	 */
	static class MoveTo3DAction extends TemporalAction {
		final float end_x, end_y, end_z;
		final boolean parabolic, with_direction;
		float start_x, start_y, start_z, height;

		MoveTo3DAction(float x, float y, float z, float duration, boolean parabolic, boolean with_direction) {
			super(duration);
			end_x = x;
			end_y = y;
			end_z = z;
			this.parabolic = parabolic;
			this.with_direction = with_direction;
		}

		@Override
		protected void begin() {
			BasicActor actor = (BasicActor) target;
			start_x = actor.getX();
			start_y = actor.getY();
			start_z = actor.getZ();
			// Example: a hop over a distance of 40 gets height 10 + 0.25 * 40 = 20, and a hop in
			// place gets 10.
			height = parabolic ? 10 + 0.25f * (float) Math.hypot(end_x - start_x, end_y - start_y) : 0;
		}

		@Override
		protected void update(float percent) {
			// The arc 4h p (1 - p) is 0 at both ends and h at the middle.
			((BasicActor) target).setPosition(start_x + (end_x - start_x) * percent, start_y + (end_y - start_y) * percent,
					start_z + (end_z - start_z) * percent + 4 * height * percent * (1 - percent));
			// The slope of the arc is 4h (1 - 2p), added to the y and z change. Example: a flat
			// move of 40 in x with height 20 points at atan2(80, 40), about 63 degrees, at the
			// start, 0 at the middle, and about -63 at the end.
			if (with_direction) {
				// Screen velocity: the x and y move, with the height change drawn upward.
				float dy = end_y - start_y + end_z - start_z + 4 * height * (1 - 2 * percent);
				target.setRotation(MathUtils.atan2(dy, end_x - start_x) * MathUtils.radiansToDegrees);
			}
		}
	}
}
