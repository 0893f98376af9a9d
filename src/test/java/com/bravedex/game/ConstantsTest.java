/*
 * Checks the DIR directions against each other and against the map, with no game running. Map
 * steps are checked against Coord.getNear, and getDIR is checked to find a step back. Turns and
 * opposites are checked on both map and screen vectors. The two vertical directions are checked to
 * neither move nor turn.
 */
package com.bravedex.game;

import com.badlogic.gdx.math.Vector2;
import com.bravedex.game.Constants.DIR;
import com.bravedex.game.utils.Coord;
import org.junit.Test;

import static org.junit.Assert.*;

public class ConstantsTest
{
	@Test
	public void directionsStepTurnAndFaceAsTheMapDoes()
	{
		// Values 0 to 3 are the four directions on the map's plane.
		for (int v = 0; v < 4; v++)
		{
			DIR d = DIR.toDIR(v);
			assertEquals(v, d.v);
			// The map step is Coord.getNear's, and getDIR finds it back along the larger difference.
			Coord near = new Coord(5, 5).getNear(v);
			Vector2 step = d.toMapVector();
			assertEquals(new Vector2(near.x - 5, near.y - 5), step);
			// AB is passed as the facing to keep on a tie; a single straight step never ties.
			assertEquals(d, DIR.getDIR(5, 5, near.x, near.y, DIR.AB));
			Vector2 side = d.turnLeft(1).toMapVector();
			// Three steps forward and one to the side is nearer to d, so getDIR gives d even
			// though the facing passed in is its left turn.
			assertEquals(d, DIR.getDIR(0, 0, (int) (3 * step.x + side.x), (int) (3 * step.y + side.y), d.turnLeft(1)));
			// Opposite sides are two apart; turning left then right comes back.
			assertTrue(step.cpy().add(d.opposite().toMapVector()).isZero());
			assertEquals(d.opposite(), d.turnLeft(2));
			assertEquals(d.opposite(), d.turnRight(2));
			assertEquals(d, d.turnLeft(3).turnRight(3));
			// Three lefts equal one right, so the four directions form a cycle.
			assertEquals(d.turnRight(1), d.turnLeft(3));
			// On screen: unit vectors, opposite ones opposed, a left turn counter-clockwise.
			Vector2 screen = d.toScreenVector();
			assertEquals(1, screen.len(), 1e-5);
			assertTrue(screen.cpy().add(d.opposite().toScreenVector()).isZero(1e-5f));
			// A positive cross product means the left turn is counter-clockwise with y pointing
			// up.
			assertTrue(screen.crs(d.turnLeft(1).toScreenVector()) > 0);
			// toDegree matches the screen vector's angle to within 0.001 of a degree.
			assertEquals(screen.angleDeg(), d.toDegree(), 1e-3);
		}
		// The same cell keeps the facing; an exact diagonal keeps it when it is one of the two.
		assertEquals(DIR.UL, DIR.getDIR(2, 2, 2, 2, DIR.UL));
		assertEquals(DIR.DL, DIR.getDIR(0, 0, 1, 1, DIR.DL));
		assertEquals(DIR.DR, DIR.getDIR(0, 0, 1, 1, DIR.DR));
		// Above and below neither move nor turn.
		for (DIR d : new DIR[] { DIR.AB, DIR.BL })
		{
			assertTrue(d.toMapVector().isZero());
			assertEquals(d, d.opposite());
			assertEquals(d, d.turnLeft(1));
		}
	}
}
