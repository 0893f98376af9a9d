/*
 * Checks that a particle visual effect registers itself under its id and survives early frames
 * inside a group. It then expects the effect to leave both the group and the registry and stop
 * acting.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bravedex.game.GameTest;
import com.bravedex.game.Global;
import org.junit.Test;

import static org.junit.Assert.*;

public class VisualEffectActorTest extends GameTest
{
	@Test
	public void aParticleEffectEndsAndRemovesItself()
	{
		// As the acid hit sub-ability makes it: a placeholder particle, kept 0.5 s after it ends.
		Group room = new Group();
		VisualEffectActor effect = new VisualEffectActor("particles/acid_hit.json", null, 0.5f, 1f, Color.RED);
		room.addActor(effect);
		effect.getModel().start();
		assertSame(effect, Global.getActor(effect.id));
		// Ten frames of 1/30 s make one third of a second, still before the effect should remove
		// itself.
		for (int i = 0; i < 10; i++) room.act(1 / 30f);
		assertSame(room, effect.getParent());
		// Stops as soon as the effect detaches, and runs at most 50 more frames (about 1.67 s), so
		// an effect that never ends fails the asserts instead of hanging.
		for (int i = 0; i < 50 && effect.getParent() != null; i++) room.act(1 / 30f);
		assertNull(effect.getParent());
		assertNull(Global.getActor(effect.id));
		assertFalse(effect.getModel().isActing());
	}
}
