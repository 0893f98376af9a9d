/*
 * Drives action factories on a bare actor by calling act directly, with no stage, and checks x, z
 * and rotation mid-flight and at the end.
 */
package com.bravedex.game.extendedActions;

import com.bravedex.game.actors.BasicActor;
import org.junit.Test;

import static org.junit.Assert.*;

public class ExtendedActionsTest
{
	@Test
	public void movesEndAtTheTargetAndHopsOnTheWay()
	{
		BasicActor actor = new BasicActor(false);
		actor.setPosition(10, 20, 0);
		actor.addAction(ExtendedActions.moveToParabolicWithDirection(110, 20, 5, 1f));
		// Half of the 1 s duration: x runs from 10 to 110, so linear progress gives 60.
		actor.act(0.5f);
		// Halfway the arc lifts it above the straight line, and it is turned along its flight.
		assertEquals(60, actor.getX(), 1e-3);
		// 2.5 is the straight-line z halfway from 0 to 5; the hop must lift it more than 10 above
		// that.
		assertTrue(actor.getZ() > 2.5f + 10);
		assertTrue(actor.getRotation() > -90 && actor.getRotation() < 90);
		// Another 0.6 s passes the 1 s total, so the action finishes and removes itself.
		actor.act(0.6f);
		assertEquals(110, actor.getX(), 1e-3);
		assertEquals(20, actor.getY(), 1e-3);
		assertEquals(5, actor.getZ(), 1e-3);
		assertEquals(0, actor.getActions().size);

		actor.addAction(ExtendedActions.moveTo3D(0, 0, 0, 0.3f));
		// Ten steps of 1/30 s add up to the 0.3 s duration.
		for (int i = 0; i < 10; i++) actor.act(1 / 30f);
		assertEquals(0, actor.getX() + actor.getY() + actor.getZ(), 1e-3);
	}
}
