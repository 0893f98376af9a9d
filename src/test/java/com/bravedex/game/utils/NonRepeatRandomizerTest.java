/*
 * Checks that the randomizer hands out every value of its range once before any repeat, both for
 * plain values and for grid cells read back through getX and getY.
 */
package com.bravedex.game.utils;

import org.junit.Test;

import java.util.HashSet;

import static org.junit.Assert.*;

public class NonRepeatRandomizerTest
{
	@Test
	public void drawsEveryValueOnceBeforeRepeating()
	{
		NonRepeatRandomizer values = new NonRepeatRandomizer(5);
		// Three rounds of five draws: each round must cover 0 to 4 exactly once, so the cycle has
		// to restart cleanly after running out.
		for (int round = 0; round < 3; round++)
		{
			HashSet<Integer> drawn = new HashSet<Integer>();
			for (int i = 0; i < 5; i++) drawn.add(values.next());
			assertEquals(5, drawn.size());
			for (int value : drawn) assertTrue(value >= 0 && value < 5);
		}
		// Cells: x 2..4 by y 1..2, both ends included.
		NonRepeatRandomizer cells = new NonRepeatRandomizer(2, 4, 1, 2);
		HashSet<String> drawn = new HashSet<String>();
		// 3 x values times 2 y values make 6 cells, so six draws must hit each cell once.
		for (int i = 0; i < 6; i++)
		{
			cells.next();
			assertTrue(cells.getX() >= 2 && cells.getX() <= 4 && cells.getY() >= 1 && cells.getY() <= 2);
			drawn.add(cells.getX() + "," + cells.getY());
		}
		assertEquals(6, drawn.size());
	}
}
