/*
 * Starts a new run and places the team leader at a known cell. It then checks the cells each
 * ability's area holds and the targets each splash reaches. An area is computed with computeArea
 * and read back with isInArea. Splashes come back from computeTarget as a list with the aimed cell
 * first.
 */
package com.bravedex.game;

import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.MapActor;
import com.bravedex.game.screens.MenuScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.LinkedList;

import static org.junit.Assert.*;

/**
 * The areas and splashes of the data's abilities, round the leader in the first room of a run.
 */
public class AreaComputerTest extends GameTest
{
	private AreaComputer area;
	private MapActor map;
	private ObjModel caster;

	@Before
	public void startRun() throws Exception
	{
		// This is a new run, not a continued one.
		startRun(false);
		area = Global.dungeon_status.area_computer;
		map = Global.current_dungeon_group.getCurrentMap();
		// The caster is team 0's leader.
		caster = Global.current_dungeon_group.getTeam(0).getLeader();
	}

	@After
	public void backToTheMenu()
	{
		// Going back to the menu lets the next test's startRun start from the same screen.
		game.setScreen(new MenuScreen(game));
	}

	private AbilityContainer container(String name, int level)
	{
		return new AbilityContainer(Assets.abilities_map.get(name), level);
	}

	/** Cells (dx, dy) from the caster, at (4, 4) of the first room (floor 1 to 6 at least, wall at 0), that the area holds, then cells it leaves out. */
	private void assertArea(String name, int[][] in, int[][] out)
	{
		// Every area here is computed at level 1.
		area.computeArea(container(name, 1), caster);
		// The offsets are relative to (4, 4), so the leader has to be moved there first, as the
		// first test does.
		for (int[] d : in) assertTrue(name + " " + d[0] + "," + d[1], area.isInArea(4 + d[0], 4 + d[1]));
		for (int[] d : out) assertFalse(name + " " + d[0] + "," + d[1], area.isInArea(4 + d[0], 4 + d[1]));
	}

	@Test
	public void targetingAreasKeepTheirTypeRangesAndSelfTargeting()
	{
		Global.getCurrentRoom().removeObj(caster);
		// The leader moves to (4, 4), which assertArea assumes.
		Global.getCurrentRoom().setObj(4, 4, (ObjActor) caster.getActor());
		// The attack reaches the four adjacent cells only; its own cell, a diagonal and a cell two
		// away stay out.
		assertArea("attack", new int[][] { { 1, 0 }, { 0, -1 } }, new int[][] { { 0, 0 }, { 1, 1 }, { 2, 0 } });
		// from 2 to 4, and not into the wall
		assertArea("shoot_arrow", new int[][] { { 1, 1 }, { -2, 0 }, { -3, -1 } }, new int[][] { { 0, 0 }, { 1, 0 }, { -3, -2 }, { -4, 0 } });
		// the axes only
		assertArea("throw_dagger", new int[][] { { 0, 2 }, { -3, 0 } }, new int[][] { { 0, 0 }, { 1, 1 }, { -2, 1 } });
		// Heal includes the caster and reaches Manhattan distance 3, for example |-1| + |2|. It
		// misses (-2, -2) and (2, 2), which are at 4.
		assertArea("heal", new int[][] { { 0, 0 }, { -1, 2 }, { -3, 0 } }, new int[][] { { -2, -2 }, { 2, 2 } });
		// a unit's cell is aimed at, but not landed on
		ObjModel other = Global.current_dungeon_group.getTeam(0).getObjs().get(1);
		Global.getCurrentRoom().removeObj(other);
		// The second unit goes two cells right of the caster, at offset (2, 0).
		Global.getCurrentRoom().setObj(6, 4, (ObjActor) other.getActor());
		assertArea("shoot_arrow", new int[][] { { 2, 0 } }, new int[0][]);
		assertArea("leap", new int[0][], new int[][] { { 2, 0 } });
	}

	@Test
	public void splashesAreDiamondsFromTheirMinRangeAimedCellFirst()
	{
		AreaCellModel aimed = null;
		// The search looks for a cell two steps from the caster whose four neighbours are all
		// floor, so a full diamond of radius 1 fits around it.
		for (int x = caster.xx - 2; x <= caster.xx + 2 && aimed == null; x++)
			for (int y = caster.yy - 2; y <= caster.yy + 2 && aimed == null; y++)
				if (Math.abs(x - caster.xx) + Math.abs(y - caster.yy) == 2 && map.isInFloor(x, y) && map.isInFloor(x + 1, y)
						&& map.isInFloor(x - 1, y) && map.isInFloor(x, y + 1) && map.isInFloor(x, y - 1))
					aimed = map.getCellModel(x, y);
		LinkedList<AreaCellModel> targets = area.computeTarget(container("fireball", 3), aimed, caster);
		// At level 3 the fireball hits the aimed cell plus its four neighbours, which is 5 cells;
		// at level 1 it hits the aimed cell alone.
		assertEquals(5, targets.size());
		assertSame(aimed, targets.getFirst());
		assertEquals(1, area.computeTarget(container("fireball", 1), aimed, caster).size());
		// Stomp is aimed at the caster's own cell, yet every target lies exactly one step away and
		// the centre is left out.
		targets = area.computeTarget(container("stomp", 1), map.getCellModel(caster.xx, caster.yy), caster);
		assertFalse(targets.contains(map.getCellModel(caster.xx, caster.yy)));
		for (AreaCellModel cell : targets)
			assertEquals(1, Math.abs(cell.xx - caster.xx) + Math.abs(cell.yy - caster.yy));
	}
}
