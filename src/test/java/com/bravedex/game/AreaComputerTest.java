package com.bravedex.game;

import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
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
		startRun(false);
		area = Global.dungeon_status.area_computer;
		map = Global.current_dungeon_group.getCurrentMap();
		caster = Global.current_dungeon_group.getTeam(0).getLeader();
	}

	@After
	public void backToTheMenu()
	{
		game.setScreen(new MenuScreen(game));
	}

	private AbilityContainer container(String name, int level)
	{
		return new AbilityContainer(Assets.abilities_map.get(name), level);
	}

	/** The area of name, cell by cell, against the diamond (type 0) or axes (type 1) between min and max. */
	private void assertArea(String name, int type, int min, int max, boolean self)
	{
		area.computeArea(container(name, 1), caster);
		for (int x = -6; x <= 6; x++)
			for (int y = -6; y <= 6; y++)
			{
				int distance = Math.abs(x) + Math.abs(y);
				boolean in = distance <= max && (type == 0 || x == 0 || y == 0) && (distance == 0 ? self : distance >= min);
				assertEquals(name + " " + x + "," + y, in && map.isInFloor(caster.xx + x, caster.yy + y), area.isInArea(caster.xx + x, caster.yy + y));
			}
	}

	@Test
	public void targetingAreasKeepTheirTypeRangesAndSelfTargeting()
	{
		assertEquals(1, ((Ability) Assets.abilities_map.get("throw_dagger")).targeting_type);
		assertArea("attack", 0, 1, 1, false);
		assertArea("shoot_arrow", 0, 2, 4, false);
		assertArea("throw_dagger", 1, 1, 4, false);
		assertArea("heal", 0, 0, 3, true);
	}

	@Test
	public void splashesAreDiamondsFromTheirMinRangeAimedCellFirst()
	{
		AreaCellModel aimed = null;
		for (int x = caster.xx - 2; x <= caster.xx + 2 && aimed == null; x++)
			for (int y = caster.yy - 2; y <= caster.yy + 2 && aimed == null; y++)
				if (Math.abs(x - caster.xx) + Math.abs(y - caster.yy) == 2 && map.isInFloor(x, y) && map.isInFloor(x + 1, y)
						&& map.isInFloor(x - 1, y) && map.isInFloor(x, y + 1) && map.isInFloor(x, y - 1))
					aimed = map.getCellModel(x, y);
		LinkedList<AreaCellModel> targets = area.computeTarget(container("fireball", 3), aimed, caster);
		assertEquals(5, targets.size());
		assertSame(aimed, targets.getFirst());
		assertEquals(1, area.computeTarget(container("fireball", 1), aimed, caster).size());
		targets = area.computeTarget(container("stomp", 1), map.getCellModel(caster.xx, caster.yy), caster);
		assertFalse(targets.contains(map.getCellModel(caster.xx, caster.yy)));
		for (AreaCellModel cell : targets)
			assertEquals(1, Math.abs(cell.xx - caster.xx) + Math.abs(cell.yy - caster.yy));
	}
}
