/*
 * Static hub of the running game. At start the device and default options are set, then the
 * options, and initialize makes the message labels once the assets are loaded. setUIStage must
 * come before any message, tooltip or window, since all of them are added to ui_stage; windows are
 * built on first use and reused until the next setUIStage. load builds the dungeon from the save
 * files or starts a new run. The save methods then write the run in pieces with Kryo and a backup
 * per file, and addRanking keeps a short ranking list.
 */
package com.bravedex.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bravedex.game.abilities.BasicAbility;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.abilities.SubAbility;
import com.bravedex.game.achievementManagers.AchievementManager;
import com.bravedex.game.achievementManagers.AchievementManager.ACHIEVEMENT;
import com.bravedex.game.achievementManagers.NullAchievementManager;
import com.bravedex.game.actors.ActorManager;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.BasicModel;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.Job;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.AngelModel;
import com.bravedex.game.actors.devices.ItemShrineModel;
import com.bravedex.game.actors.devices.JanusShrineModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.DungeonModel;
import com.bravedex.game.actors.dungeon.DungeonSeed;
import com.bravedex.game.actors.dungeon.Floor;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.actors.dungeon.RoomModel;
import com.bravedex.game.actors.tables.AbilityInventory;
import com.bravedex.game.actors.tables.AbilityLearnWindow;
import com.bravedex.game.actors.tables.BasicWindow;
import com.bravedex.game.actors.tables.CommonInventoryWindow;
import com.bravedex.game.actors.tables.HUD;
import com.bravedex.game.actors.tables.HealingShrineWindow;
import com.bravedex.game.actors.tables.ItemShrineWindow;
import com.bravedex.game.actors.tables.MercShop;
import com.bravedex.game.actors.tables.MercShopWindow;
import com.bravedex.game.actors.tables.MovemapWindow;
import com.bravedex.game.actors.tables.OptionWindow;
import com.bravedex.game.actors.tables.PersonalInventoryTable;
import com.bravedex.game.actors.tables.PickupItemWindow;
import com.bravedex.game.actors.tables.PortraitTable;
import com.bravedex.game.actors.tables.SellInventoryWindow;
import com.bravedex.game.actors.tables.ShopInventory;
import com.bravedex.game.actors.tables.ShopInventoryWindow;
import com.bravedex.game.actors.tables.ShopItemWindow;
import com.bravedex.game.actors.tables.ShrineWindow;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.actors.tables.TotalStatusWindow;
import com.bravedex.game.screens.BasicScreen;
import com.bravedex.game.screens.GameScreen;
import com.bravedex.game.sprites.NonObjSprites;
import com.bravedex.game.sprites.ObjSprites;
import com.bravedex.game.sprites.TextureRegionSprites;
import com.bravedex.game.status.TurnEffectData;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.SerializerFactory;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.serializers.VersionFieldSerializer;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;
import org.objenesis.strategy.StdInstantiatorStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The program's shared state: options, stages, the dungeon being played, the selection, music,
 * on-screen messages, and the windows on the UI stage. Every member is static.
 */
public class Global implements Constants
{
	public enum DEVICE_TYPE { DESKTOP, PHONE_ANDROID }

	public enum UI_TYPE { MOBILE, TABLET }

	public enum PROD_TYPE { COMMERCIAL }

	/**
	 * The UI stage's virtual size.
	 */
	public static final int UI_SCREEN_WIDTH = 800;
	public static final int UI_SCREEN_HEIGHT = 480;
	public static final boolean DEBUG_MODE = false;
	public static PROD_TYPE prod_type = PROD_TYPE.COMMERCIAL;

	/**
	 * Desktop until checkDeviceandSetDefaultOption looks at the platform.
	 */
	public static DEVICE_TYPE device_type = DEVICE_TYPE.DESKTOP;
	/**
	 * Null until setOption; playMusic and Assets.queueLoading read it.
	 */
	public static OptionElts option;
	private static OptionElts default_option;

	/**
	 * Starts as NullAchievementManager; addRanking and defeatBoss call it without a check.
	 */
	public static AchievementManager achievement_manager = new NullAchievementManager();
	public static UndoData undo_data = new UndoData();
	/**
	 * One track at a time; playMusic replaces it.
	 */
	public static Music music;

	public static BasicScreen current_screen;
	public static DungeonGroup current_dungeon_group;
	public static DungeonModel current_dungeon_model;
	public static DungeonModel.DungeonStatus dungeon_status;

	// Public fields as well as getters, so that Kotlin reads them as Global.currentRoom and so on.
	public static RoomGroup currentRoom;
	/**
	 * setSelectedObj keeps selectedModel and selectedObj in step; writing either field directly
	 * does not.
	 */
	public static ObjModel selectedModel;
	public static ObjActor selectedObj;
	public static Team playerTeam;
	public static EquipActor selectedEquip;

	/**
	 * What the menu asked for: the easy mode of a new run, and whether the saved run is continued
	 * instead.
	 */
	public static boolean new_run_easy_mode = false;
	public static boolean continue_saved_run = false;

	/**
	 * Set from outside; setUIStage also drops every window.
	 */
	private static Stage stage, ui_stage;
	private static HUD hud;
	/**
	 * Final, so initialize resets it instead of replacing it.
	 */
	private static final ActorManager actor_manager = new ActorManager();

	/**
	 * Each is one label reused for every message of its kind, so a new message replaces the one on
	 * screen.
	 */
	private static Label big_message_label, information_label, tooltip_label, screen_tooltip_label;

	/**
	 * Null until first shown, and again after setUIStage.
	 */
	private static CommonInventoryWindow common_inventory_window;
	private static PersonalInventoryTable personal_inventory_table;
	private static TotalStatusWindow obj_info_window;
	private static PickupItemWindow item_window;
	private static ShopItemWindow shop_item_window;
	private static SellInventoryWindow sell_inventory_window;
	private static ShopInventoryWindow shop_window;
	private static MercShopWindow merc_shop_window;
	private static ShrineWindow shrine_window;
	private static ItemShrineWindow item_shrine_window;
	private static HealingShrineWindow healing_shrine_window;
	private static AbilityLearnWindow ability_learn_window;
	private static MovemapWindow movemap_window;
	private static OptionWindow option_window;

	/**
	 * The options, read and written by libGDX Json as settings.json.
	 */
	public static class OptionElts
	{
		/**
		 * Defaults for a fresh OptionElts; checkDeviceandSetDefaultOption changes the zoom and
		 * shortcut ones on phones.
		 */
		public float music_volume = 0.5f;
		public float sound_volume = 0.5f;
		public float zoom = 1f;
		public boolean zoom_lock = false;
		public boolean pan_lock = false;
		public boolean full_screen = false;
		public boolean confirm_input = false;
		public boolean use_short_cut = true;
		public boolean auto_choose = true;
		public boolean show_icon_name = false;
		public boolean scroll_abilities = false;
		public String language = "ENGLISH";
		public String screen_ratio = "16:9";
		public int window_multiplier = 2;
		/**
		 * Null unless set.
		 */
		public UI_TYPE ui_type;

		/**
		 * Field by field, so a field added to the class must be added here too or copies lose it.
		 */
		public OptionElts copy()
		{
			OptionElts o = new OptionElts();
			o.music_volume = music_volume;
			o.sound_volume = sound_volume;
			o.zoom = zoom;
			o.zoom_lock = zoom_lock;
			o.pan_lock = pan_lock;
			o.full_screen = full_screen;
			o.confirm_input = confirm_input;
			o.use_short_cut = use_short_cut;
			o.auto_choose = auto_choose;
			o.show_icon_name = show_icon_name;
			o.scroll_abilities = scroll_abilities;
			o.language = language;
			o.screen_ratio = screen_ratio;
			o.window_multiplier = window_multiplier;
			o.ui_type = ui_type;
			return o;
		}

		/**
		 * Applies the window mode and the music volume; each screen's camera takes the zoom.
		 */
		public void setOption()
		{
			setScreenMode(window_multiplier, full_screen);
			setMusicVolume(music_volume);
		}

		public void setZoom(float value)
		{
			zoom = value;
			// The current camera takes the new zoom at once.
			if (current_screen != null) current_screen.camera.zoom = value;
		}

		/**
		 * Windowed mode is 360 pixels high times the multiplier, as wide as the screen ratio gives.
		 * Returns false when the mode cannot change; full_screen then holds the real mode.
		 */
		public boolean setScreenMode(int multiplier, boolean full_screen)
		{
			// Off the desktop nothing changes and full_screen is left as it was.
			if (device_type != DEVICE_TYPE.DESKTOP) return false;
			boolean changed;
			if (full_screen)
			{
				// Full screen at the monitor's current display mode.
				changed = Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
			}
			else
			{
				String[] ratio = screen_ratio.split(":");
				int height = 360 * multiplier;
				// With "16:9" and multiplier 2: height 720, width 720 * 16 / 9 = 1280. A ratio
				// without a colon or with a part that is not a number throws.
				changed = Gdx.graphics.setWindowedMode(height * Integer.parseInt(ratio[0]) / Integer.parseInt(ratio[1]), height);
				// The multiplier is kept only when the windowed mode was applied.
				if (changed) window_multiplier = multiplier;
			}
			// Read back from the window, so it holds the mode in effect even when the change
			// failed.
			this.full_screen = Gdx.graphics.isFullscreen();
			return changed;
		}

		public void setLanguage(String language)
		{
			// Only stored; the bundle's locale is chosen when the assets are queued.
			this.language = language;
		}

		public void setMusicVolume(float volume)
		{
			music_volume = volume;
			// A track already playing takes the new volume too.
			if (music != null) music.setVolume(volume);
		}

		public void setScreenRatio(String ratio)
		{
			screen_ratio = ratio;
			// In full screen the ratio is only stored, for the next windowed mode.
			if (!full_screen) setScreenMode(window_multiplier, false);
		}
	}

	/**
	 * LoadingScreen drops the undo data as the game starts; no play keeps any, so there is none.
	 */
	public static class UndoData
	{
		public void removeUndoData()
		{
		}
	}

	public static void checkDeviceandSetDefaultOption()
	{
		// Android is the phone; every other platform counts as desktop.
		device_type = Gdx.app.getType() == Application.ApplicationType.Android ? DEVICE_TYPE.PHONE_ANDROID : DEVICE_TYPE.DESKTOP;
		default_option = new OptionElts();
		if (device_type == DEVICE_TYPE.PHONE_ANDROID)
		{
			// Phones start at zoom 0.75 and without shortcuts.
			default_option.zoom = 0.75f;
			default_option.use_short_cut = false;
		}
	}

	public static OptionElts getDefaultOption()
	{
		// Null before checkDeviceandSetDefaultOption.
		return default_option;
	}

	public static OptionElts getOption()
	{
		return option;
	}

	public static void setOption(OptionElts p_option)
	{
		option = p_option;
	}

	public static DEVICE_TYPE getDeviceType()
	{
		return device_type;
	}

	public static float getScreenSizeInches()
	{
		// Pixels over pixels per inch on each axis, then the diagonal: 1920 by 1080 at 96 ppi is
		// 20 by 11.25 inches, about 22.9 across.
		float w = Gdx.graphics.getWidth() / Gdx.graphics.getPpiX();
		float h = Gdx.graphics.getHeight() / Gdx.graphics.getPpiY();
		return (float) Math.sqrt(w * w + h * h);
	}

	/**
	 * Runs once the assets are loaded, before the menu: the message labels and a fresh actor
	 * manager.
	 */
	public static void initialize()
	{
		actor_manager.reset();
		// The big message has no background; the two tooltips are black on the slot background.
		big_message_label = new Label("", new Label.LabelStyle(Assets.getFont(), Color.WHITE));
		tooltip_label = new Label("", Assets.getLabelStyle(Color.BLACK, true));
		screen_tooltip_label = new Label("", Assets.getLabelStyle(Color.BLACK, true));
		initializeInformationLabel();
	}

	public static void initializeInformationLabel()
	{
		// Hidden until showInformation; put on ui_stage now when there is one, else by showLabel
		// later.
		information_label = new Label("", new Label.LabelStyle(Assets.getFont(), Color.WHITE));
		information_label.setVisible(false);
		if (ui_stage != null) ui_stage.addActor(information_label);
	}

	/* actor manager */

	public static void addModelToManager(BasicModel model, int id)
	{
		// Only sets the id; the model is not put in the actor manager.
		model.id = id;
	}

	public static void addActor(BasicActor actor)
	{
		actor_manager.addActor(actor);
	}

	public static BasicActor getActor(int id)
	{
		return actor_manager.getActor(id);
	}

	public static void removeActor(int id)
	{
		actor_manager.removeActor(id);
	}

	/* stages, screen, dungeon and selection */

	public static Stage getStage()
	{
		return stage;
	}

	public static void setStage(Stage p_stage)
	{
		stage = p_stage;
	}

	public static Stage getUIStage()
	{
		return ui_stage;
	}

	/**
	 * A new UI stage gets new windows, so that none holds on to the old stage or dungeon.
	 */
	public static void setUIStage(Stage p_ui_stage)
	{
		ui_stage = p_ui_stage;
		common_inventory_window = null;
		personal_inventory_table = null;
		obj_info_window = null;
		item_window = null;
		shop_item_window = null;
		sell_inventory_window = null;
		shop_window = null;
		merc_shop_window = null;
		shrine_window = null;
		item_shrine_window = null;
		healing_shrine_window = null;
		ability_learn_window = null;
		movemap_window = null;
		option_window = null;
	}

	public static HUD getHUD()
	{
		return hud;
	}

	public static void setHUD(HUD p_hud)
	{
		hud = p_hud;
	}

	public static RoomGroup getCurrentRoom()
	{
		return currentRoom;
	}

	public static void setCurrentRoom(RoomGroup room)
	{
		currentRoom = room;
	}

	public static ObjActor getSelectedObj()
	{
		return selectedObj;
	}

	public static ObjModel getSelectedModel()
	{
		return selectedModel;
	}

	public static void setSelectedObj(ObjActor obj)
	{
		selectedObj = obj;
		// Clearing the object clears the model too.
		selectedModel = obj == null ? null : obj.getModel();
	}

	public static Team getPlayerTeam()
	{
		return playerTeam;
	}

	public static void setPlayerTeam(Team team)
	{
		playerTeam = team;
	}

	/**
	 * Slot.use() selects the slot whose item is used or thrown (state 11).
	 */
	public static void setSelectedSlot(Slot slot)
	{
		// Needs dungeon_status, which load sets.
		dungeon_status.selected_slot = slot;
		selectedEquip = slot == null ? null : slot.getEquip();
	}

	/**
	 * The dungeon takes map input only while no window is open on the UI stage.
	 */
	public static boolean isDungeonReceiveInput()
	{
		// Without a UI stage the map takes no input.
		if (ui_stage == null) return false;
		for (Actor actor : ui_stage.getActors())
		{
			// Every actor on the stage is checked; a window that is hidden but still on the stage
			// does not block.
			if (actor instanceof BasicWindow && actor.isVisible()) return false;
		}
		return true;
	}

	/* music */

	public static void playMusic(String name)
	{
		if (music != null)
		{
			// The old track is stopped and disposed before the new one is made.
			music.stop();
			music.dispose();
		}
		music = Gdx.audio.newMusic(Gdx.files.internal("music/" + name));
		music.setLooping(true);
		// Loops at the option's volume, so option must be set first.
		music.setVolume(option.music_volume);
		music.play();
	}

	/* messages and tooltips */

	public static void showBigMessage(String text, boolean good_news, boolean important)
	{
		// Two seconds in the middle of the stage.
		showBigMessage(text, 2f, BOTTOM_OR_TOP.NORMAL, good_news, important);
	}

	public static void showBigMessage(String text, BOTTOM_OR_TOP position, boolean good_news, boolean important)
	{
		showBigMessage(text, 2f, position, good_news, important);
	}

	/**
	 * Shows the text in large letters for the duration (twice as long when important): yellow for
	 * good news, red otherwise, at the top, the bottom or the middle of the UI stage.
	 */
	public static void showBigMessage(String text, float duration, BOTTOM_OR_TOP position, boolean good_news, boolean important)
	{
		big_message_label.setText(text);
		big_message_label.setColor(good_news ? Color.YELLOW : Color.SALMON);
		// 1.6 times the shared font's current scale, on this label only.
		big_message_label.setFontScale(Assets.getFont().getScaleX() * 1.6f);
		big_message_label.pack();
		// y is a fraction of the stage height; on a 480-high stage a 40-high label at the top sits
		// at 384 - 20 = 364, centred across.
		float y = position == BOTTOM_OR_TOP.TOP ? 0.8f : position == BOTTOM_OR_TOP.BOTTOM ? 0.2f : 0.5f;
		// important doubles the time: 2 seconds becomes 4.
		showLabel(big_message_label, (ui_stage.getWidth() - big_message_label.getWidth()) * 0.5f, ui_stage.getHeight() * y - big_message_label.getHeight() * 0.5f, important ? duration * 2 : duration);
	}

	/**
	 * The second argument is 0 at the only caller; the text is shown as information.
	 */
	public static void showMessage(String text, int type)
	{
		// type is ignored.
		showInformation(text);
	}

	/**
	 * A line at the bottom left of the UI stage, for 4 seconds.
	 */
	public static void showInformation(String text)
	{
		// Built on demand when initialize has not run yet.
		if (information_label == null) initializeInformationLabel();
		information_label.setText(text);
		information_label.pack();
		showLabel(information_label, 10, 10, 4f);
	}

	private static void showLabel(Label label, float x, float y, float duration)
	{
		// A running fade is cancelled, so a new message gets its full time.
		label.clearActions();
		label.setPosition(Math.round(x), Math.round(y));
		// A previous fade left alpha at 0.
		label.getColor().a = 1;
		label.setVisible(true);
		ui_stage.addActor(label);
		label.toFront();
		// Shown for the duration, faded over half a second, then hidden; the label stays on the
		// stage.
		label.addAction(Actions.sequence(Actions.delay(duration), Actions.fadeOut(0.5f), Actions.visible(false)));
	}

	/**
	 * A tooltip beside the mouse, for a button or slot.
	 */
	public static void setTooltip(String text)
	{
		showTooltip(tooltip_label, text);
	}

	/**
	 * The tooltip of the unit or device under the cursor on the map.
	 */
	public static void setTooltip(BasicModel model)
	{
		String text = model.getToolTipString();
		// A null tooltip string shows nothing and leaves the last screen tooltip as it was.
		if (text != null) showTooltip(screen_tooltip_label, text);
	}

	public static void releaseTooltip()
	{
		// Only detached; the next show adds it again.
		if (tooltip_label != null) tooltip_label.remove();
	}

	public static void releaseScreenTooltip()
	{
		if (screen_tooltip_label != null) screen_tooltip_label.remove();
	}

	private static void showTooltip(Label label, String text)
	{
		label.setText(text);
		label.pack();
		// Input gives y-down screen pixels; the stage converts them to its own coordinates.
		Vector2 pos = ui_stage.screenToStageCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
		// 16 units beside the pointer, clamped to the stage's right and top edges: on an 800-wide
		// stage a 120-wide label at pointer x 750 goes to min(766, 680) = 680.
		label.setPosition(Math.round(Math.min(pos.x + 16, ui_stage.getWidth() - label.getWidth())), Math.round(Math.min(pos.y + 16, ui_stage.getHeight() - label.getHeight())));
		ui_stage.addActor(label);
	}

	/* windows: each is built once for the UI stage and reused */

	private static void showWindow(BasicWindow window)
	{
		// Packed to its content, centred on whole units, and given keyboard focus.
		window.pack();
		window.setPosition(Math.round((ui_stage.getWidth() - window.getWidth()) * 0.5f), Math.round((ui_stage.getHeight() - window.getHeight()) * 0.5f));
		ui_stage.addActor(window);
		window.setVisible(true);
		ui_stage.setKeyboardFocus(window);
	}

	public static void setCommonInventoryWindow(Team team)
	{
		if (common_inventory_window == null)
		{
			// Both are made together and reused; setUIStage drops them.
			common_inventory_window = new CommonInventoryWindow(Assets.getSkin(), null);
			// its two scroll panes expand and fill, so it takes the whole UI stage
			common_inventory_window.setFillParent(true);
			personal_inventory_table = new PersonalInventoryTable(Assets.getSkin(), null, null, true);
		}
		// Contents are set again on every open, from the team and the selected object.
		common_inventory_window.setInventory(team.getInventory());
		personal_inventory_table.setInventory(getSelectedObj());
		common_inventory_window.addObjInventory(personal_inventory_table);
		// Not through showWindow, as it fills the stage and needs no packing or centring.
		ui_stage.addActor(common_inventory_window);
		common_inventory_window.setVisible(true);
		// TAB cycles the characters
		ui_stage.setKeyboardFocus(common_inventory_window);
	}

	public static CommonInventoryWindow getCommonInventoryWindow()
	{
		return common_inventory_window;
	}

	/**
	 * Only hides: DungeonGroup.deSelectObj calls this in the middle of the window's own character
	 * cycling, and hideTable() would charge AP a second time.
	 */
	public static void hideCommonInventoryWindow()
	{
		if (common_inventory_window != null) common_inventory_window.setVisible(false);
	}

	/**
	 * The unit info: a portrait, the stats and the equipment, as a view only.
	 */
	public static void setObjInfoWindow(ObjActor obj)
	{
		// The window is reused, but its table is cleared and rebuilt on each call with a fresh
		// portrait and equipment table.
		if (obj_info_window == null) obj_info_window = new TotalStatusWindow(null, Assets.getSkin(), null);
		PortraitTable portrait = new PortraitTable();
		portrait.setObj(obj);
		PersonalInventoryTable equipment = new PersonalInventoryTable(Assets.getSkin(), null, null, false);
		equipment.setInventory(obj);
		obj_info_window.table.clearChildren();
		obj_info_window.table.add(portrait).pad(5);
		obj_info_window.table.add(new Label(obj.getModel().toString(), Assets.getLabelStyle(Color.BLACK, false))).pad(5);
		obj_info_window.table.add(equipment).pad(5).row();
		// clearChildren took the close button out too, so it is added back, spanning the three
		// columns.
		obj_info_window.table.add(obj_info_window.close_button).colspan(3).pad(10);
		showWindow(obj_info_window);
	}

	public static TotalStatusWindow getObjInfoWindow()
	{
		return obj_info_window;
	}

	public static void setItemWindow(Slot slot)
	{
		if (item_window == null) item_window = new PickupItemWindow(Assets.getSkin());
		// The window keeps the slot so renewItemWindow can rebuild its buttons.
		item_window.slot = slot;
		item_window.name_label.setText(slot.getEquipModel().toString());
		item_window.setButton(slot);
		showWindow(item_window);
	}

	public static void setShopitemWindow(Slot slot)
	{
		if (shop_item_window == null) shop_item_window = new ShopItemWindow(Assets.getSkin());
		shop_item_window.slot = slot;
		shop_item_window.name_label.setText(slot.getEquipModel().toString());
		shop_item_window.setButton(slot);
		showWindow(shop_item_window);
	}

	/**
	 * The item window's buttons depend on the selected object's job.
	 */
	public static void renewItemWindow()
	{
		// Only a window on show is refreshed; pack fits it to the new buttons.
		if (item_window != null && item_window.isVisible())
		{
			item_window.setButton(item_window.slot);
			item_window.pack();
		}
	}

	public static void setSellInventoryWindow(Team team)
	{
		if (sell_inventory_window == null) sell_inventory_window = new SellInventoryWindow(Assets.getSkin(), null);
		sell_inventory_window.setInventory(team.getInventory());
		showWindow(sell_inventory_window);
	}

	public static void setShopWindow(ShopInventory shop)
	{
		if (shop_window == null) shop_window = new ShopInventoryWindow(Assets.getSkin(), null);
		shop_window.setInventory(shop);
		showWindow(shop_window);
	}

	public static void setMercShopWindow(MercShop merc_shop)
	{
		if (merc_shop_window == null) merc_shop_window = new MercShopWindow();
		merc_shop_window.setMercShop(merc_shop);
		showWindow(merc_shop_window);
	}

	public static void setShrineWindow(JanusShrineModel shrine)
	{
		if (shrine_window == null) shrine_window = new ShrineWindow();
		shrine_window.setShrine(shrine);
		showWindow(shrine_window);
	}

	public static void setItemShrineWindow(ItemShrineModel shrine)
	{
		if (item_shrine_window == null) item_shrine_window = new ItemShrineWindow();
		item_shrine_window.setShrine(shrine);
		showWindow(item_shrine_window);
	}

	public static void setHealingShrineWindow(AngelModel shrine)
	{
		if (healing_shrine_window == null) healing_shrine_window = new HealingShrineWindow();
		healing_shrine_window.setShrine(shrine);
		showWindow(healing_shrine_window);
	}

	/**
	 * The ability master's window lays itself out (fill parent) in setAbilityButtonsAndShowWindow.
	 */
	public static void setAbilityLearnWindow(AbilityInventory inventory)
	{
		if (ability_learn_window == null) ability_learn_window = new AbilityLearnWindow(Assets.getSkin());
		ability_learn_window.setAbilityButtonsAndShowWindow(inventory);
		// Added and focused here, as showWindow does not place it.
		ui_stage.addActor(ability_learn_window);
		ui_stage.setKeyboardFocus(ability_learn_window);
	}

	/**
	 * The option window in play, where Quit leaves the dungeon.
	 */
	public static void setOptionWindow()
	{
		if (option_window == null) option_window = new OptionWindow();
		showWindow(option_window);
	}

	public static void setMovemapWindow()
	{
		if (movemap_window == null) movemap_window = new MovemapWindow(Assets.getSkin());
		// The map is set again on each open.
		movemap_window.setMap();
		showWindow(movemap_window);
	}

	public static MovemapWindow getMovemapWindow()
	{
		return movemap_window;
	}

	/* saves */

	/*
	 * The run is written with Kryo, field by field (VersionFieldSerializer: a field added later
	 * carries @VersionFieldSerializer.Since, and an older save loads it with its default).
	 * save1.sav holds the whole run. As the party goes from room to room, save_temp.sav holds the
	 * status (the teams and the current room) and save_rooms.sav the current floor's rooms; the
	 * whole run is saved again on a new floor, or after more than 12 rooms left. A file that is
	 * overwritten leaves its former self as the backup, read when the file itself cannot be.
	 */
	private static final String SAVE = "save1.sav", SAVE_BACKUP = "save_backup.sav", STATUS = "save_temp.sav",
			STATUS_BACKUP = "save_temp_backup.sav", ROOMS = "save_rooms.sav", RANKINGS = "rankings.sav";

	/**
	 * The rooms left since the whole run was saved.
	 */
	private static final ArrayList<RoomModel> rooms_to_save = new ArrayList<RoomModel>();

	/**
	 * Writes a shared definition (job, ability, sub-ability, sprites, floor, room shape, turn
	 * effect) by its key in the map it was loaded into, and looks it up again on load.
	 */
	private static class ByKey extends Serializer<Object>
	{
		/**
		 * The map whose keys name the definitions.
		 */
		private final HashMap<String, ?> map;

		ByKey(HashMap<String, ?> map)
		{
			this.map = map;
		}

		@Override
		public void write(Kryo kryo, Output output, Object object)
		{
			// Searches the whole map by identity, and the last matching key wins; an object not in
			// the map writes a null key.
			String key = null;
			for (Map.Entry<String, ?> entry : map.entrySet())
			{
				if (entry.getValue() == object) key = entry.getKey();
			}
			output.writeString(key);
		}

		@Override
		public Object read(Kryo kryo, Input input, Class<?> type)
		{
			// A null key, or one no longer in the map, reads back as null, so the maps must be
			// loaded before a save is read.
			return map.get(input.readString());
		}
	}

	static Kryo newKryo()
	{
		Kryo kryo = new Kryo();
		// Classes are written by name, so nothing has to be registered.
		kryo.setRegistrationRequired(false);
		// A shared object or a cycle is written once and read back as one object.
		kryo.setReferences(true);
		// The no-argument constructor when there is one, otherwise Objenesis builds the object
		// without calling a constructor.
		kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
		// Every class without a serializer of its own gets VersionFieldSerializer.
		kryo.setDefaultSerializer(VersionFieldSerializer.class);
		// A loaded model has no actor until one is made for it; the actor gives it its id.
		kryo.addDefaultSerializer(BasicModel.class, new SerializerFactory.BaseSerializerFactory<Serializer>()
		{
			@Override
			public Serializer newSerializer(Kryo kryo, Class type)
			{
				return new VersionFieldSerializer<BasicModel>(kryo, type)
				{
					@Override
					public BasicModel read(Kryo kryo, Input input, Class<? extends BasicModel> type)
					{
						BasicModel model = super.read(kryo, input, type);
						model.id = -1;
						return model;
					}
				};
			}
		});
		// A default serializer also covers subclasses, so for instance every BasicAbility is
		// written by its key in abilities_map.
		kryo.addDefaultSerializer(Job.class, new ByKey(Assets.jobs_map));
		kryo.addDefaultSerializer(BasicAbility.class, new ByKey(Assets.abilities_map));
		// The sub-abilities live in a Kotlin companion's map.
		kryo.addDefaultSerializer(SubAbility.class, new ByKey(SubAbilities.Companion.getSub_abilities_map()));
		kryo.addDefaultSerializer(TurnEffectData.class, new ByKey(Assets.turn_effect_data_map));
		kryo.addDefaultSerializer(Floor.class, new ByKey(Assets.floor_map));
		kryo.addDefaultSerializer(RoomShapeType.class, new ByKey(Assets.room_shape_types_map));
		kryo.addDefaultSerializer(TextureRegionSprites.class, new ByKey(Assets.texture_region_sprites_map));
		kryo.addDefaultSerializer(NonObjSprites.class, new ByKey(Assets.non_obj_sprites_map));
		kryo.addDefaultSerializer(ObjSprites.class, new ByKey(Assets.obj_sprites_map));
		return kryo;
	}

	/**
	 * Writes the object to the local file; the file it replaces becomes the backup.
	 */
	private static void writeFile(String name, String backup, Object object)
	{
		// In local storage; the old file is copied to the backup before it is overwritten.
		FileHandle file = Gdx.files.local(name);
		if (backup != null && file.exists()) file.copyTo(Gdx.files.local(backup));
		// write(false) truncates rather than appends.
		Output output = new Output(file.write(false));
		// With the class written first, the reader needs no type.
		newKryo().writeClassAndObject(output, object);
		output.close();
	}

	/**
	 * The object in the local file, null when there is none; the backup when the file cannot be
	 * read.
	 */
	private static Object readFile(String name, String backup)
	{
		FileHandle file = Gdx.files.local(name);
		// No file means no object, not an error.
		if (!file.exists()) return null;
		Input input = new Input(file.read());
		try
		{
			// A fresh Kryo for every file, with its serializers built over the current maps.
			return newKryo().readClassAndObject(input);
		}
		catch (RuntimeException e)
		{
			// Without a backup the error goes to the caller; the backup is read with no backup of
			// its own, so this tries once.
			if (backup == null || !Gdx.files.local(backup).exists()) throw e;
			return readFile(backup, null);
		}
		finally
		{
			// The stream is closed whether the read worked or not.
			input.close();
		}
	}

	/**
	 * Starts the run the menu asked for: the saved one (continue_saved_run), or a new one, which
	 * replaces the save. Returns null on success, else the message to show.
	 */
	@SuppressWarnings("unchecked")
	public static String load()
	{
		// Emptied on both paths, since a run starts with nothing pending.
		rooms_to_save.clear();
		if (!continue_saved_run)
		{
			// A new run wipes the save files first; the rankings are kept.
			deleteGameSave();
			new DungeonGroup(new DungeonSeed(new_run_easy_mode));
			return null;
		}
		try
		{
			// With no save1.sav and no backup, model is null and the error that follows is caught
			// below as a failed load.
			DungeonModel model = (DungeonModel) readFile(SAVE, SAVE_BACKUP);
			// save_rooms.sav has no backup.
			ArrayList<RoomModel> rooms = (ArrayList<RoomModel>) readFile(ROOMS, null);
			DungeonModel.DungeonStatus status = (DungeonModel.DungeonStatus) readFile(STATUS, STATUS_BACKUP);
			if (rooms == null) rooms = new ArrayList<RoomModel>();
			if (status != null)
			{
				// It was saved as the party entered its room: the entry is played again.
				status.state_machine.setState(2);
				model.dungeon_status = status;
				// The status's own room goes in after the floor's rooms, so it overrides their
				// copy.
				rooms.add(status.current_room_model);
			}
			// Each newer room replaces the version that came with save1.sav, at its xxx, yyy and
			// zzz.
			for (RoomModel room : rooms) model.room_models[room.xxx][room.yyy][room.zzz] = room;

			current_dungeon_model = model;
			dungeon_status = model.dungeon_status;
			// The first team list is the player's.
			setPlayerTeam(dungeon_status.team_lists[0]);
			// Nothing is selected in a loaded run.
			setSelectedObj(null);
			current_dungeon_group = new DungeonGroup(model);
			current_dungeon_group.makeTeamInventoryActorsFromModel();
			// The fallen keep their actors, as in play, so that they can rise again.
			for (RoomGroup[][] column : current_dungeon_group.rooms)
				for (RoomGroup[] groups : column)
					for (RoomGroup group : groups)
						if (group != null) linkActors(group.getEnemyList());
			linkActors(playerTeam);
			return null;
		}
		catch (RuntimeException e)
		{
			// Any runtime failure while reading or building becomes the load-failed text.
			e.printStackTrace();
			return Assets.getBundle("load_failed");
		}
	}

	private static void linkActors(Team team)
	{
		for (ObjModel obj : team.getObjs())
		{
			// Null entries and models that already have an actor are skipped.
			if (obj != null && obj.getActor() == null) new ObjActor(obj, null);
		}
	}

	/**
	 * The whole run, into save1.sav; the status and rooms saved since are in it now.
	 */
	public static void saveToFile()
	{
		// save1.sav keeps its previous copy as the backup.
		writeFile(SAVE, SAVE_BACKUP, current_dungeon_model);
		rooms_to_save.clear();
		// The partial files are now in save1.sav, so they go with their backup.
		Gdx.files.local(STATUS).delete();
		Gdx.files.local(STATUS_BACKUP).delete();
		Gdx.files.local(ROOMS).delete();
	}

	/**
	 * The whole run is saved on the next frame, which shows "Saved".
	 */
	public static void delayedSaveToFile()
	{
		((GameScreen) current_screen).saveNextRender();
	}

	public static void saveDungeonStatus()
	{
		// With a backup of the previous status.
		writeFile(STATUS, STATUS_BACKUP, dungeon_status);
	}

	/**
	 * The rooms of the current floor, which the party changes (entering, leaving, revealing).
	 */
	public static void saveFloors()
	{
		ArrayList<RoomModel> floor = new ArrayList<RoomModel>();
		// The current floor is the current room's zzz.
		int zzz = getCurrentRoom().getModel().zzz;
		// Every column at that level; empty spots are left out.
		for (RoomModel[][] column : current_dungeon_model.room_models)
			for (RoomModel[] rooms : column)
				if (rooms[zzz] != null) floor.add(rooms[zzz]);
		// No backup for the rooms file.
		writeFile(ROOMS, null, floor);
	}

	public static void addRoomToSave(RoomModel room)
	{
		// Null and rooms already listed are skipped, so getRoomArraySize counts distinct rooms.
		if (room != null && !rooms_to_save.contains(room)) rooms_to_save.add(room);
	}

	public static int getRoomArraySize()
	{
		return rooms_to_save.size();
	}

	public static void removeBackups()
	{
		// Only the backups; the saves themselves stay.
		Gdx.files.local(SAVE_BACKUP).delete();
		Gdx.files.local(STATUS_BACKUP).delete();
	}

	public static void deleteGameSave()
	{
		rooms_to_save.clear();
		// The rankings file is kept.
		for (String name : new String[] { SAVE, SAVE_BACKUP, STATUS, STATUS_BACKUP, ROOMS })
			Gdx.files.local(name).delete();
	}

	/* rankings and achievements */

	/**
	 * The record of a finished run, as RankingWindow shows it.
	 */
	public static class Ranking
	{
		public ArrayList<ObjModel> models;
		public int floor_level;
		public boolean cleared, easy_mode;

		int score()
		{
			// Normal mode adds 1000 and a clear 100: a normal run cleared on floor 3 scores 1103,
			// an easy run that ended on floor 5 scores 5.
			return (easy_mode ? 0 : 1000) + (cleared ? 100 : 0) + floor_level;
		}
	}

	/**
	 * The five best runs in order (normal mode above easy, a cleared dungeon above the floor
	 * reached), then the most recent one. Empty when there is none.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<Ranking> getRankings()
	{
		ArrayList<Ranking> rankings = null;
		try
		{
			// A missing file gives null; a broken one is reported and treated as empty.
			rankings = (ArrayList<Ranking>) readFile(RANKINGS, null);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		return rankings == null ? new ArrayList<Ranking>() : rankings;
	}

	/**
	 * Records the run that ends now (game over, or the dungeon cleared) in the rankings.
	 */
	public static void addRanking(boolean cleared)
	{
		Ranking ranking = new Ranking();
		// The player team's models as they are at the end.
		ranking.models = playerTeam.getObjs();
		// zzz counts from 0, the ranking from 1.
		ranking.floor_level = getCurrentRoom().getModel().zzz + 1;
		ranking.cleared = cleared;
		ranking.easy_mode = current_dungeon_model.easy_mode;
		ArrayList<Ranking> rankings = getRankings();
		// The last entry is the previous most recent run, taken off before the new one is placed.
		if (!rankings.isEmpty()) rankings.remove(rankings.size() - 1);
		int rank = 0;
		while (rank < rankings.size() && rankings.get(rank).score() >= ranking.score()) rank++;
		rankings.add(rank, ranking);
		while (rankings.size() > 5) rankings.remove(5);
		// Added again at the end as the most recent; when it also made the top five, the same
		// object is in both places. With three ranked runs plus the last one: the removal leaves
		// three, the insert makes four, and this fifth entry is the new run.
		rankings.add(ranking);
		writeFile(RANKINGS, null, rankings);
		// storeStats is called after every finished run.
		achievement_manager.storeStats();
	}

	/**
	 * A boss (the leader of an enemy team) has fallen: the achievement of its level.
	 */
	public static void defeatBoss()
	{
		// The floor index, capped at 2: floors 0 and 1 have their own boss, and every deeper floor
		// counts as the third.
		int level = Math.min(getCurrentRoom().getModel().zzz, 2);
		ACHIEVEMENT[] bosses = current_dungeon_model.easy_mode
				? new ACHIEVEMENT[] { ACHIEVEMENT.ACH_DEFEAT_NOG_EASY, ACHIEVEMENT.ACH_DEFEAT_RAELEUS_EASY, ACHIEVEMENT.ACH_DEFEAT_MASKED_EASY }
				: new ACHIEVEMENT[] { ACHIEVEMENT.ACH_DEFEAT_NOG, ACHIEVEMENT.ACH_DEFEAT_RAELEUS, ACHIEVEMENT.ACH_DEFEAT_MASKED };
		achievement_manager.setAchievement(bosses[level]);
	}
}
