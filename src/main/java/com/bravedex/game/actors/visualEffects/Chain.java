/*
 * Draws repeated link images along the line from the actor's position to (end_x, end_y). The
 * action from extendAndAttachChainAction moves the end. Once that action finishes, act() keeps the
 * end on the attached actor every frame. Nothing here removes the chain.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.bravedex.game.Assets;
import com.bravedex.game.actors.BasicActor;

/**
 * A chain of links from its start point (this actor's x, y) to its end, which reaches out to a
 * target and then follows it (its x, and y raised by z) until the chain is removed.
 */
public class Chain extends Actor {
	TextureRegion link = Assets.texture_region_sprites_map.get("chain").region;
	float end_x, end_y;
	BasicActor attached_to;

	public Chain(float x, float y) {
		setPosition(x, y);
		// The end starts on the start point, so the chain has zero length and draws nothing until
		// it is extended.
		end_x = x;
		end_y = y;
	}

	/**
	 * The end moves to chained over duration, then stays on it. The action may run on any actor's
	 * sequence (the thrower's), as it moves only this chain.
	 */
	public Action extendAndAttachChainAction(final BasicActor chained, float duration) {
		return new TemporalAction(duration) {
			float from_x, from_y;

			@Override
			protected void begin() {
				// The end is read when the action starts, not when it is made. A chain that is
				// already out therefore extends from wherever its end is.
				from_x = end_x;
				from_y = end_y;
			}

			@Override
			protected void update(float percent) {
				end_x = from_x + (chained.getX() - from_x) * percent;
				// The goal is re-read every frame, so the end catches a moving target. Example:
				// from (0, 0) toward a target at x 100, y 30 and z 20, at percent 0.5 the end is
				// (50, 25).
				end_y = from_y + (chained.getY() + chained.getZ() - from_y) * percent;
			}

			@Override
			protected void end() {
				// Attaching only at the end keeps act() from overriding the interpolation while
				// the chain is in flight.
				attached_to = chained;
			}
		};
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (attached_to != null) {
			end_x = attached_to.getX();
			end_y = attached_to.getY() + attached_to.getZ();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float dx = end_x - getX(), dy = end_y - getY();
		float length = (float) Math.hypot(dx, dy);
		float rotation = MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees;
		// A zero length runs no loop, so the division by length is never reached for an unextended
		// chain. Example: length 100 with 16-pixel links draws links at 0, 16 and on up to 96,
		// seven in all.
		int w = link.getRegionWidth(), h = link.getRegionHeight();
		// One link every link width along the line, each turned along it about its centre.
		for (float d = 0; d < length; d += w)
			batch.draw(link, getX() + dx * d / length - w * 0.5f, getY() + dy * d / length - h * 0.5f, w * 0.5f, h * 0.5f, w, h, 1, 1, rotation);
	}
}
