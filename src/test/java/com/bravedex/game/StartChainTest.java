package com.bravedex.game;

import com.bravedex.game.screens.MenuScreen;
import org.junit.Test;

import static org.junit.Assert.*;

public class StartChainTest extends GameTest
{
	@Test
	public void loadingReachesTheMenuWithEveryMap()
	{
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertFalse(Assets.jobs_map.isEmpty());
		assertFalse(Assets.abilities_map.isEmpty());
		assertFalse(Assets.room_shape_types_map.isEmpty());
		assertFalse(Assets.floor_map.isEmpty());
	}
}
