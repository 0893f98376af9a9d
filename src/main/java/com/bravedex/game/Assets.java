/*
 * Static holder of everything loaded at start. The loading screen sets the manager, queues the
 * files with queueLoading and calls update each frame until it returns true, getProgress feeding
 * the bar. The Load methods then read the data files into the definition maps;
 * LoadTextureRegionSprites needs the atlas loaded first. The getters fetch from the manager on
 * each call and fail until their asset has loaded. nullifyStaticAssets disposes everything and
 * empties the maps, after which setManager and a new load are needed.
 */
package com.bravedex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.DeadAbility;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.Job;
import com.bravedex.game.actors.dungeon.Floor;
import com.bravedex.game.sprites.NonObjSprites;
import com.bravedex.game.sprites.ObjSprites;
import com.bravedex.game.sprites.TextureRegionSprites;
import com.bravedex.game.status.TurnEffectData;

import java.util.HashMap;
import java.util.Locale;

/**
 * The loaded assets: the asset manager's files (the sprite atlas, the skin with its font, the
 * sounds, the bundle) and the maps of definitions read from the data files.
 */
public class Assets
{
	/**
	 * Paths inside the internal assets.
	 */
	public static final String ATLAS = "sprite/sprites.atlas";
	public static final String SKIN = "skin/uiskin.json";
	/**
	 * The bundle's base name; the loader picks the file for the locale it is given.
	 */
	public static final String BUNDLE = "i18n/bundle";
	/**
	 * Loaded from the sound folder; playSound takes these same names, and a name missing here
	 * makes manager.get throw.
	 */
	static final String[] SOUNDS = { "buff.wav", "button_click.wav", "charge_magic.wav", "drop.wav", "fire_hit.wav",
			"FlameMagic.wav", "flame_throw.wav", "hit.wav", "item.wav", "lightning.wav", "meow.wav", "nuff.wav",
			"select.wav", "shrine.wav", "slash.wav", "sound_explosion.wav", "whoosh.wav" };

	private static AssetManager manager;
	/**
	 * Made outside the manager, so it is disposed on its own.
	 */
	private static BitmapFont rune_font;

	/**
	 * Keyed by definition name; the save files write shared definitions by these keys, so a
	 * renamed key reads back as null from an older save.
	 */
	public static HashMap<String, Job> jobs_map = new HashMap<String, Job>();
	public static HashMap<String, EquipModel.Seed> equipment_seed_map = new HashMap<String, EquipModel.Seed>();
	public static HashMap<String, TurnEffectData> turn_effect_data_map = new HashMap<String, TurnEffectData>();
	public static HashMap<String, Ability> abilities_map = new HashMap<String, Ability>();
	public static HashMap<String, DeadAbility> dead_ability_map = new HashMap<String, DeadAbility>();
	public static HashMap<String, RoomShapeType> room_shape_types_map = new HashMap<String, RoomShapeType>();
	public static HashMap<String, Floor> floor_map = new HashMap<String, Floor>();
	public static HashMap<String, ObjSprites> obj_sprites_map = new HashMap<String, ObjSprites>();
	public static HashMap<String, NonObjSprites> non_obj_sprites_map = new HashMap<String, NonObjSprites>();
	public static HashMap<String, TextureRegionSprites> texture_region_sprites_map = new HashMap<String, TextureRegionSprites>();

	public static void setManager(AssetManager p_manager)
	{
		manager = p_manager;
	}

	/**
	 * Only queues; update() moves the loading on.
	 */
	public static void queueLoading()
	{
		// Queued only; nothing here is usable until update returns true.
		manager.load(ATLAS, TextureAtlas.class);
		manager.load(SKIN, Skin.class);
		// The option's language, falling back to the base (English) bundle; read at start only.
		String language = Global.getOption().language;
		// Needs Global's option to be set first; any language but KOREAN or CHINESE gets English.
		manager.load(BUNDLE, I18NBundle.class, new I18NBundleLoader.I18NBundleParameter(
				language.equals("KOREAN") ? Locale.KOREAN : language.equals("CHINESE") ? Locale.CHINESE : Locale.ENGLISH));
		for (String sound : SOUNDS) manager.load("sound/" + sound, Sound.class);
	}

	public static boolean update()
	{
		// True once every queued asset has loaded; each call does a slice of the work.
		return manager.update();
	}

	public static float getProgress()
	{
		// A fraction from 0 to 1.
		return manager.getProgress();
	}

	public static <T> T getAsset(String path, Class<T> type)
	{
		// AssetManager.get throws when the asset is not loaded.
		return manager.get(path, type);
	}

	/**
	 * On resume the textures are loaded again into the same objects, so every region stays valid.
	 */
	public static void clearAndReloadAsset()
	{
		Texture.invalidateAllTextures(Gdx.app);
	}

	/**
	 * Static fields outlive the application on Android, so they are let go on exit.
	 */
	public static void nullifyStaticAssets()
	{
		// Disposing the manager unloads the atlas, skin, sounds and bundle with it.
		if (manager != null) manager.dispose();
		if (rune_font != null) rune_font.dispose();
		// Any getter after this throws until setManager is called again.
		manager = null;
		rune_font = null;
		// Emptied so that a restart reads the data files again instead of keeping the old
		// definitions.
		jobs_map.clear();
		equipment_seed_map.clear();
		turn_effect_data_map.clear();
		abilities_map.clear();
		dead_ability_map.clear();
		room_shape_types_map.clear();
		floor_map.clear();
		obj_sprites_map.clear();
		non_obj_sprites_map.clear();
		texture_region_sprites_map.clear();
	}

	/* skin, fonts, backgrounds */

	public static Skin getSkin()
	{
		return manager.get(SKIN, Skin.class);
	}

	/**
	 * The skin's font, shared by every label and button; LoadingScreen sets its scale.
	 */
	public static BitmapFont getFont()
	{
		// The same object every time, so a scale set on it shows everywhere.
		return getSkin().getFont("default-font");
	}

	/**
	 * A separate instance of the font file for the runes, at its own scale.
	 */
	public static BitmapFont getRuneFont()
	{
		// Made on first use and kept until nullifyStaticAssets.
		if (rune_font == null)
		{
			rune_font = new BitmapFont(Gdx.files.internal("font/font.fnt"));
			rune_font.getData().setScale(0.35f);
		}
		return rune_font;
	}

	public static Label.LabelStyle getLabelStyle(Color color, boolean with_background)
	{
		// A new style on each call, sharing the skin's font.
		Label.LabelStyle style = new Label.LabelStyle(getFont(), color);
		if (with_background) style.background = getSlotBackground();
		return style;
	}

	public static Drawable getBackground()
	{
		return getSkin().getDrawable("background");
	}

	public static Drawable getSlotBackground()
	{
		return getSkin().getDrawable("slot_background");
	}

	/* sounds */

	public static void playSound(String name)
	{
		// The volume is read at each play, so an option change applies to the next sound.
		manager.get("sound/" + name, Sound.class).play(Global.getOption().sound_volume);
	}

	public static void playButtonClickSound()
	{
		playSound("button_click.wav");
	}

	public static void playMeowSound()
	{
		playSound("meow.wav");
	}

	/* texts */

	public static String getBundle(String key)
	{
		return manager.get(BUNDLE, I18NBundle.class).get(key);
	}

	public static String getAbName(String name)
	{
		// Text keys are a prefix plus the definition name.
		return getBundle("ab_name_" + name);
	}

	public static String getAbDesc(String name)
	{
		return getBundle("ab_desc_" + name);
	}

	public static String getObjName(String name)
	{
		return getBundle("obj_name_" + name);
	}

	public static String getObjDesc(String name)
	{
		return getBundle("obj_desc_" + name);
	}

	/* definition maps, in the order LoadingScreen calls them */

	private static JsonValue readJson(String file)
	{
		// Each child of the root object is one definition, its name the key.
		return new JsonReader().parse(Gdx.files.internal(file));
	}

	@SuppressWarnings("unchecked")
	private static <T> HashMap<String, T> readMap(String file, Class<T> type)
	{
		// The element class tells Json what to build for each value; the cast from the raw HashMap
		// needs the suppression.
		return new Json().fromJson(HashMap.class, type, Gdx.files.internal(file));
	}

	public static void LoadFloorMap()
	{
		// Each Floor gets its key and its own JSON.
		for (JsonValue v : readJson("data/floors.json")) floor_map.put(v.name, new Floor(v.name, v));
	}

	public static void LoadTextureRegionSprites()
	{
		for (TextureAtlas.AtlasRegion region : getAsset(ATLAS, TextureAtlas.class).getRegions())
		{
			// The atlas can list a name more than once; the first region of a name is the one
			// kept.
			if (!texture_region_sprites_map.containsKey(region.name))
				texture_region_sprites_map.put(region.name, new TextureRegionSprites(region.name, region));
		}
	}

	public static void LoadObjSprites()
	{
		for (JsonValue v : readJson("data/obj_sprites.json")) obj_sprites_map.put(v.name, new ObjSprites(v.name, v));
	}

	public static void LoadNonObjSprites()
	{
		for (JsonValue v : readJson("data/non_obj_sprites.json")) non_obj_sprites_map.put(v.name, new NonObjSprites(v.name, v));
	}

	public static void LoadAbilitiesMap()
	{
		// The sub-action map is set up before any Ability is built.
		SubAbilities.initializeSubActionMap();
		HashMap<String, Ability.Seed> seeds = readMap("data/abilities.json", Ability.Seed.class);
		// Each seed becomes an Ability named by its key.
		for (String key : seeds.keySet()) abilities_map.put(key, new Ability(key, seeds.get(key)));
	}

	public static void LoadTurnEffectDataMap()
	{
		// putAll overwrites entries of the same key on a second load.
		turn_effect_data_map.putAll(readMap("data/turn_effects.json", TurnEffectData.class));
	}

	public static void LoadDeadAbilityMap()
	{
		HashMap<String, DeadAbility.Seed> seeds = readMap("data/dead_abilities.json", DeadAbility.Seed.class);
		// Unlike an Ability, a DeadAbility is not given its key.
		for (String key : seeds.keySet()) dead_ability_map.put(key, new DeadAbility(seeds.get(key)));
	}

	public static void LoadEquipmentSeedMap()
	{
		equipment_seed_map.putAll(readMap("data/equipment.json", EquipModel.Seed.class));
	}

	public static void LoadJobsMap()
	{
		jobs_map.putAll(readMap("data/jobs.json", Job.class));
	}

	public static void LoadRoomShapeTypesMap()
	{
		room_shape_types_map.putAll(readMap("data/room_shapes.json", RoomShapeType.class));
	}
}
