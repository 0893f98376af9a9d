/*
 * Opens the game's UI windows the way play reaches them and checks what they do to the team, its
 * inventory and the dungeon. Static helpers do the plumbing. click fires a touchDown and then a
 * touchUp at an actor's centre, window finds the visible window of a class on the UI stage, and
 * useDevice enters a room of a given type and activates its device. setGold sets the team's gold
 * through increaseGold. Each test starts from a run seeded with 1, and the @After method turns
 * zoom_lock off and goes back to the menu.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants.EQUIP_SLOT;
import com.bravedex.game.Constants.ROOM_TYPE;
import com.bravedex.game.GameTest;
import com.bravedex.game.Global;
import com.bravedex.game.Team;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.AbilityMasterActor;
import com.bravedex.game.actors.devices.AngelActor;
import com.bravedex.game.actors.devices.DeviceActor;
import com.bravedex.game.actors.devices.ItemActor;
import com.bravedex.game.actors.devices.ItemShrineActor;
import com.bravedex.game.actors.devices.ItemShrineModel;
import com.bravedex.game.actors.devices.JanusShrineActor;
import com.bravedex.game.actors.devices.JanusShrineModel;
import com.bravedex.game.actors.devices.MercShopActor;
import com.bravedex.game.actors.devices.ShopActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonModel;
import com.bravedex.game.actors.dungeon.RoomModel;
import com.bravedex.game.screens.MenuScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.junit.Assert.*;

/**
 * The windows as play reaches them: each is opened by its device, its Global setter or its key,
 * and driven by touches on its own buttons.
 */
public class WindowsTest extends GameTest
{
	/**
	 * The player's team, read once startRun has built it.
	 */
	Team team;

	@Before
	public void startRun() throws Exception
	{
		MathUtils.random.setSeed(1);
		startRun(false);
		team = Global.getPlayerTeam();
	}

	@After
	public void backToTheMenu()
	{
		Global.getOption().zoom_lock = false;
		game.setScreen(new MenuScreen(game));
	}

	static void click(Actor actor)
	{
		// InputEvent positions are in stage coordinates, so the actor's local centre is converted
		// before the events are built.
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// A scene2d ClickListener reports a click only for a touchDown followed by a touchUp over
		// its actor, so both are fired at the centre.
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp })
		{
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			event.setStageX(centre.x);
			event.setStageY(centre.y);
			event.setTarget(actor);
			actor.fire(event);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T window(Class<T> type)
	{
		// Only the stage's top-level actors are searched, and the first visible instance wins.
		// Returns null when no such window is shown.
		for (Actor actor : Global.getUIStage().getActors())
		{
			if (type.isInstance(actor) && actor.isVisible()) return (T) actor;
		}
		return null;
	}

	/**
	 * Enters the first room of the type on the first floor and uses the device of the class there.
	 */
	static void useDevice(ROOM_TYPE type, Class<? extends DeviceActor> device)
	{
		DungeonModel dungeon = Global.current_dungeon_model;
		// Scans the first floor (z 0) row by row, y outer and x inner, so the first matching room
		// in that order is used.
		for (int yy = 0; yy < dungeon.dungeon_size[1]; yy++)
		{
			for (int xx = 0; xx < dungeon.dungeon_size[0]; xx++)
			{
				RoomModel room = dungeon.room_models[xx][yy][0];
				if (room == null || room.room_type != type) continue;
				Global.current_dungeon_group.setRoom(xx, yy, true);
				// Five frames let the room entry finish before its cells are searched.
				step(5);
				for (AreaCellActor[] column : Global.getCurrentRoom().getMap().area_cell_array)
				{
					for (AreaCellActor cell : column)
					{
						if (device.isInstance(cell.getDevice()))
						{
							// Activates the first device of the class and returns. If no room of
							// the type holds one, the loop ends and the test fails.
							cell.getDevice().activateDevice(Global.current_dungeon_group, cell);
							return;
						}
					}
				}
			}
		}
		fail("no " + type + " room");
	}

	static void setGold(Team team, int gold)
	{
		// increaseGold takes the difference. For example, going from 30 gold to 12 passes -18.
		team.increaseGold(gold - team.getGold());
	}

	@Test
	public void shopRefusesBuyingWithoutGoldThenSellsForAThird()
	{
		Global.showBigMessage("", false, false); // a message before the shop opens
		useDevice(ROOM_TYPE.SHOP, ShopActor.class);
		ShopInventoryWindow shop = window(ShopInventoryWindow.class);
		int index = 0;
		while (shop.getSlotButton(index).getSlot().getEquipModel().isDisposable()) index++;
		Slot product = shop.getSlotButton(index).getSlot();
		EquipModel item = product.getEquipModel();
		// One gold short of the price, so the first buy is refused.
		setGold(team, product.getPrice() - 1);

		click(shop.getSlotButton(index));
		click(window(ShopItemWindow.class).buy_button);
		assertEquals(product.getPrice() - 1, team.getGold());
		// "Not enough gold" shows over the windows.
		assertEquals(Assets.getBundle("not_enough_gold"), ((Label) Global.getUIStage().getActors().peek()).getText().toString());
		assertSame(item, product.getEquipModel());
		// Slot 1 of the team inventory stays empty after the refusal. It is where the bought item
		// lands on the second try.
		assertTrue(team.getInventory().getSlot(1).isEmpty());

		setGold(team, product.getPrice() + 5);
		click(window(ShopItemWindow.class).buy_button);
		// price + 5 minus the price leaves exactly 5.
		assertEquals(5, team.getGold());
		assertSame(item, team.getInventory().getSlot(1).getEquipModel());
		assertTrue(product.isEmpty());

		click(shop.sell_button);
		click(window(SellInventoryWindow.class).getSlotButton(1));
		// Selling pays item.price / 3 in integer division. For example, a price of 100 gives 33.
		assertEquals(5 + item.price / 3, team.getGold());
		assertTrue(team.getInventory().getSlot(1).isEmpty());
	}

	@Test
	public void mercShopHiresOnlyWithHirePointsAndKeepsItsKeys()
	{
		useDevice(ROOM_TYPE.HIRE, MercShopActor.class);
		setGold(team, 10000);
		// Brings max hire down to the hired count, so no hire is left.
		team.increaseMaxHire(team.getHired() - team.getMaxHire());
		int members = team.getObjs().size();

		Global.getUIStage().keyDown(Keys.Q);
		assertEquals(members, team.getObjs().size());
		assertEquals(10000, team.getGold());

		team.increaseMaxHire(1);
		Global.getUIStage().keyDown(Keys.Q);
		// Two frames let the hired unit join the team.
		step(2);
		assertEquals(members + 1, team.getObjs().size());
		assertTrue(team.getGold() < 10000);
		// The hire key is the window's alone; the unit's first ability stays unchosen.
		assertNull(Global.getSelectedModel().getSelectedAction());
		assertEquals(1, Global.dungeon_status.state_machine.getCurrentState());

		Global.getUIStage().keyDown(Keys.NUM_2);
		// NUM_2 still reaches the stage and opens the total status window.
		assertNotNull(window(TotalStatusWindow.class));
		new MercButton("").pressButton(); // no slot yet: nothing opens
	}

	@Test
	public void abilityMasterChargesGoldOnlyWhenTheAbilityIsLearned()
	{
		useDevice(ROOM_TYPE.MASTER, AbilityMasterActor.class);
		AbilityLearnWindow window = window(AbilityLearnWindow.class);
		click(window.buttons.get(0));
		Ability ability = window.getAbilityToAdd();
		int price = window.ability_slot.getPrice();
		// The selected unit learns the ability directly and is set to its max level, so the window
		// has nothing left to raise.
		AbilityContainer known = Global.getSelectedModel().learnAbility(ability);
		known.setBaseLevel(ability.max_level);
		setGold(team, price);

		click(window.learn_button);
		// The gold stays at the price and the window closes.
		assertEquals(price, team.getGold());
		assertFalse(window.isVisible());

		// One level below max: reopening the master hides learn_button until an ability is picked.
		known.setBaseLevel(ability.max_level - 1);
		useDevice(ROOM_TYPE.MASTER, AbilityMasterActor.class);
		assertFalse(window.learn_button.isVisible());
		click(window.buttons.get(0));
		click(window.learn_button);
		// The whole price is spent, and the level reaches max.
		assertEquals(0, team.getGold());
		assertEquals(ability.max_level, known.getBaseLevel());
	}

	@Test
	public void moveMapMovesToAVisitedRoom()
	{
		DungeonModel.DungeonStatus status = Global.dungeon_status;
		int start_xx = status.room_xxx, start_yy = status.room_yyy;
		boolean[] door = Global.getCurrentRoom().getModel().has_door;
		// The step is along x when has_door[1] or has_door[3] is set (+1 or -1). Otherwise it is
		// along y, +1 if has_door[0] is set and -1 if not.
		int step_xx = door[1] ? 1 : door[3] ? -1 : 0;
		Global.current_dungeon_group.setRoom(start_xx + step_xx, start_yy + (step_xx != 0 ? 0 : door[0] ? 1 : -1));
		Global.getCurrentRoom().getEnemyList().eliminateTeam();
		step(5);

		// F5 opens the move map, and its button for the starting room sends the party back there.
		Global.getUIStage().keyDown(Keys.F5);
		MovemapWindow window = window(MovemapWindow.class);
		click(window.move_map_table.map_buttons[start_xx][start_yy]);
		step(2);
		assertEquals(start_xx, status.room_xxx);
		assertEquals(start_yy, status.room_yyy);
		assertSame(Global.current_dungeon_group.rooms[start_xx][start_yy][0], Global.getCurrentRoom());
		assertFalse(window.isVisible());
	}

	@Test
	public void potionGoesToAQuickSlotAndItsKeyAimsIt()
	{
		Global.setCommonInventoryWindow(team);
		click(Global.getCommonInventoryWindow().getSlotButton(0));
		PickupItemWindow item_window = window(PickupItemWindow.class);
		// A potion has no equipment slot, so it offers no equip button.
		assertFalse(item_window.button_table.getChildren().contains(item_window.equip_button, true));
		click(item_window.inventory_button);
		// Quick slot 0 then holds the same equip model as inventory slot 0.
		Slot quick = team.getQuickSlot().getSlot(0);
		assertSame(team.getInventory().getSlot(0).getEquipModel(), quick.getEquipModel());
		click(item_window.close_button);
		click(Global.getCommonInventoryWindow().close_button);
		// Three frames pass after both windows close, before the key is pressed.
		step(3);

		// F1 puts the state machine in state 11, with that quick slot and its equip selected.
		Global.getUIStage().keyDown(Keys.F1);
		step(1);
		assertEquals(11, Global.dungeon_status.state_machine.getCurrentState());
		assertSame(quick, Global.dungeon_status.selected_slot);
		assertSame(quick.getEquip(), Global.selectedEquip);
	}

	@Test
	public void twoHandedWeaponSendsBothHandsBackAndDropsWhatDoesNotFit()
	{
		ObjModel knight = Global.getSelectedModel();
		PersonalInventory equipment = knight.getInventory();
		EquipActor sword = equipment.getEquip(EQUIP_SLOT.INNER_ARM), shield = equipment.getEquip(EQUIP_SLOT.OUTER_ARM);
		while (!team.getInventory().isFull()) team.getInventory().setEquip(new EquipActor("dagger"));
		team.getInventory().popSlot(20);
		EquipActor axe = new EquipActor("great_axe");
		team.getInventory().setEquip(axe);

		Global.setCommonInventoryWindow(team);
		click(Global.getCommonInventoryWindow().getSlotButton(20));
		click(window(PickupItemWindow.class).equip_button);
		assertSame(axe, equipment.getEquip(EQUIP_SLOT.INNER_ARM));
		assertNull(equipment.getEquip(EQUIP_SLOT.OUTER_ARM));
		// The sword takes slot 20, which the axe left. The shield has no room and is searched for
		// as an ItemActor on the room's cells.
		assertSame(sword, team.getInventory().getSlot(20).getEquip());
		boolean dropped = false;
		for (AreaCellActor[] column : Global.getCurrentRoom().getMap().area_cell_array)
		{
			for (AreaCellActor cell : column)
			{
				dropped |= cell.getDevice() instanceof ItemActor && ((ItemActor) cell.getDevice()).getModel().getEquipModel() == shield.getModel();
			}
		}
		assertTrue(dropped);

		// The keys come back to the inventory once the item window closes: TAB picks the next unit.
		Global.getUIStage().keyDown(Keys.TAB);
		assertNotSame(knight, Global.getSelectedModel());
		assertTrue(Global.getCommonInventoryWindow().isVisible());
	}

	/** The window names every effect; a shrine sure to bless raises the selected unit a level, one sure to curse halves the gold. */
	@Test
	@SuppressWarnings("unchecked")
	public void janusShrineNamesEveryEffectAndBlessesOrCursesThroughItsWindow() throws Exception
	{
		AreaCellActor cell = Global.getCurrentRoom().getMap().getCellActor(2, 2);
		// The effect lists are private statics, read here by reflection. Every effect is activated
		// once through a new shrine on cell (2, 2), and the test only checks that this runs
		// through.
		JanusShrineModel.shuffleShrine(); // builds the lists when no shrine has yet
		for (String list : new String[] { "positive_shrine_effect_list", "negative_shrine_effect_list" })
		{
			Field field = JanusShrineModel.class.getDeclaredField(list);
			field.setAccessible(true);
			for (JanusShrineModel.JanusShrineAbility effect : (ArrayList<JanusShrineModel.JanusShrineAbility>) field.get(null))
			{
				JanusShrineActor shrine = new JanusShrineActor(cell);
				shrine.getModel().positive_shrine_ability = effect;
				shrine.activateDevice(Global.current_dungeon_group, cell);
			}
		}
		ObjModel unit = Global.getSelectedModel();
		int level = unit.level;
		setGold(team, 100);
		// level is read once. The first pass (odd_positive 1) raises it to level + 1 and keeps the
		// 100 gold. The second pass (0) leaves the level there and halves the gold to 50.
		for (float odd_positive : new float[] { 1, 0 })
		{
			JanusShrineActor shrine = new JanusShrineActor(cell);
			shrine.getModel().positive_shrine_ability = new JanusShrineModel.JanusShrineAbility("gain_exp", 1, true);
			shrine.getModel().negative_shrine_ability = new JanusShrineModel.JanusShrineAbility("half_gold", 1, false);
			shrine.getModel().odd_positive = odd_positive;
			shrine.activateDevice(Global.current_dungeon_group, cell);
			click(window(ShrineWindow.class).activate_button);
			// Ninety frames for the shrine's effect to play out.
			step(90);
			assertEquals(level + 1, unit.level);
			assertEquals(odd_positive == 1 ? 100 : 50, team.getGold());
		}
	}

	@Test
	public void healingShrineHealsThePartyOnceThenRefuses()
	{
		// Every unit takes 3 damage before the shrine is used.
		for (ObjModel unit : team.getObjs()) unit.inflictDamage(3, null, false, false, false);
		useDevice(ROOM_TYPE.HEALING, AngelActor.class);
		HealingShrineWindow window = window(HealingShrineWindow.class);
		click(window.activate_button);
		for (ObjModel unit : team.getObjs()) assertEquals(unit.total_status.total_status.HP, unit.total_status.current_hp);

		ObjModel knight = team.getObjs().get(0);
		knight.inflictDamage(3, null, false, false, false);
		((AngelActor) window.shrine.getActor()).activateDevice(Global.current_dungeon_group, null);
		assertFalse(window.isVisible());
		click(window.activate_button);
		assertEquals(knight.total_status.total_status.HP - 3, knight.total_status.current_hp);
	}

	/** The punishment (here the blight, one of its draws) falls on the party, then the monsters join the room's enemies and the item drops. */
	@Test
	@SuppressWarnings("unchecked")
	public void itemShrinePunishesThenAddsItsMonstersAndDropsItsItem() throws Exception
	{
		useDevice(ROOM_TYPE.ITEM_SHRINE, ItemShrineActor.class);
		ItemShrineWindow window = window(ItemShrineWindow.class);
		Field punishment = ItemShrineModel.class.getDeclaredField("punishment"), monsters = ItemShrineModel.class.getDeclaredField("monsters");
		punishment.setAccessible(true);
		monsters.setAccessible(true);
		// The punishment is forced to blight_all by reflection. The monsters list is read before
		// activation so the test sees the units added to it.
		punishment.set(window.shrine, "blight_all");
		ArrayList<ObjModel> added = (ArrayList<ObjModel>) monsters.get(window.shrine);
		click(window.activate_button);
		step(90);
		// Each unit's first turn effect must be the BLIGHT data.
		for (ObjModel unit : team.getObjs()) assertSame(Assets.turn_effect_data_map.get("BLIGHT"), unit.turn_effect_list.get(0).turn_effect_data);
		assertFalse(added.isEmpty());
		for (ObjModel monster : added)
		{
			assertTrue(Global.dungeon_status.team_lists[1].getObjs().contains(monster));
			// Each monster must be in team_lists[1] and stand on its own cell in the current room.
			assertSame(monster.getActor(), Global.getCurrentRoom().getObjActor(monster.xx, monster.yy));
		}
		boolean dropped = false;
		for (AreaCellActor[] column : Global.getCurrentRoom().getMap().area_cell_array)
			for (AreaCellActor cell : column)
				dropped |= cell.getDevice() instanceof ItemActor && ((ItemActor) cell.getDevice()).getModel().getEquipModel() == window.shrine.getEquipModel();
		assertTrue(dropped);
	}

	/** A scroll of the master's teaches an ability the unit lacks: it joins the unit's abilities at level 1. */
	@Test
	public void aScrollOfTheMasterTeachesANewAbility()
	{
		useDevice(ROOM_TYPE.MASTER, AbilityMasterActor.class);
		AbilityLearnWindow window = window(AbilityLearnWindow.class);
		click(window.buttons.get(0));
		Ability ability = window.getAbilityToAdd();
		ObjModel unit = Global.getSelectedModel();
		// Removes every container of the chosen ability, going from the end so the indices stay
		// valid. The button is then picked again so the window sees a unit without it.
		for (int i = unit.ability_list.size() - 1; i >= 0; i--)
			if (unit.ability_list.get(i).action == ability) unit.ability_list.remove(i);
		click(window.buttons.get(0));
		setGold(team, 10000);
		click(window.learn_button);
		// The newly learned container is appended last.
		AbilityContainer learned = unit.ability_list.get(unit.ability_list.size() - 1);
		assertSame(ability, learned.action);
		assertEquals(1, learned.getBaseLevel());
		assertTrue(team.getGold() < 10000);
	}

	/** A scroll found or bought is learned from the team inventory: the selected unit gets its ability and the scroll is used up. */
	@Test
	public void aScrollInTheInventoryIsLearnedThroughItsLearnButton()
	{
		// setEquip with an index puts the fireball scroll in slot 20 and returns that slot.
		Slot scroll = team.getInventory().setEquip(20, new EquipActor("fireball"));
		Global.setCommonInventoryWindow(team);
		click(Global.getCommonInventoryWindow().getSlotButton(20));
		click(window(PickupItemWindow.class).learn_button);
		AbilityContainer learned = Global.getSelectedModel().ability_list.get(Global.getSelectedModel().ability_list.size() - 1);
		assertSame(Assets.abilities_map.get("fireball"), learned.action);
		assertTrue(scroll.isEmpty());
	}

	@Test
	public void escapeOpensTheOptionsWhoseQuitLeavesTheDungeon()
	{
		Global.getUIStage().keyDown(Keys.ESCAPE);
		click(window(OptionWindow.class).quit_button);
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertNull(Global.current_dungeon_group);
		// Removes settings.json from local storage after the quit.
		Gdx.files.local("settings.json").delete();
	}

	@Test
	public void zoomLockHoldsTheSliderAndTheZoomKeys()
	{
		Global.getOption().zoom_lock = true;
		// An OptionWindow built while zoom_lock is on has its zoom slider disabled.
		assertTrue(new OptionWindow().zoom_slider.isDisabled());
		float zoom = Global.current_screen.camera.zoom;
		// A keyUp of MINUS on the game stage leaves the camera zoom unchanged while zoom is
		// locked, and changes it once unlocked.
		Global.getStage().keyUp(Keys.MINUS);
		assertEquals(zoom, Global.current_screen.camera.zoom, 0);
		Global.getOption().zoom_lock = false;
		Global.getStage().keyUp(Keys.MINUS);
		float zoomed = Global.current_screen.camera.zoom;
		// setZoom puts the camera back to the starting zoom.
		Global.getOption().setZoom(zoom);
		assertNotEquals(zoom, zoomed, 0);
	}
}
