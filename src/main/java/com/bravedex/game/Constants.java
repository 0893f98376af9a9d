/*
 * Enums shared across the game, reached by implementing the interface (as Global does) or by
 * qualified name. DIR carries the map and screen geometry of the four facings; the others are tags
 * whose v or order serves as an index elsewhere.
 */
package com.bravedex.game;

import com.badlogic.gdx.math.Vector2;
import com.bravedex.game.utils.Randomizer;

/**
 * The game's shared enums. The numbering is fixed by the code that indexes with it (door slots,
 * minimap sprites, equipping slots).
 */
public interface Constants {

	/**
	 * Facing and map direction. Map steps: DL y+1, DR x+1, UR y-1, UL x-1 (as Coord.getNear); on
	 * screen a step is half a 64x32 tile. AB and BL (above, below) do not move.
	 */
	enum DIR {
		/**
		 * Arguments: v, map step x and y, screen x and y; UR's screen (2, 1) normalises to about
		 * (0.89, 0.45).
		 */
		DL(0, 0, 1, -2, -1), DR(1, 1, 0, 2, -1), UR(2, 0, -1, 2, 1), UL(3, -1, 0, -2, 1), AB(4, 0, 0, 0, 0), BL(5, 0, 0, 0, 0);

		public final int v;
		private final int map_x, map_y;
		private final float screen_x, screen_y;

		DIR(int v, int map_x, int map_y, float screen_x, float screen_y) {
			this.v = v;
			this.map_x = map_x;
			this.map_y = map_y;
			this.screen_x = screen_x;
			this.screen_y = screen_y;
		}

		public static DIR toDIR(int v) {
			// Indexes values(), so v must equal the order; an index past the end throws.
			return values()[v];
		}

		/**
		 * The direction from (x, y) to (tx, ty) along the larger map difference; on the same cell
		 * it stays current, and on an exact diagonal current is kept when it is one of the two.
		 */
		public static DIR getDIR(int x, int y, int tx, int ty, DIR current) {
			// From (2, 2) to (5, 3): dx 3, dy 1, so DR. To (5, 5) the differences tie: facing DL
			// keeps DL, facing UR gives DR.
			int dx = tx - x, dy = ty - y;
			if (dx == 0 && dy == 0) return current;
			DIR along_x = dx > 0 ? DR : UL;
			DIR along_y = dy > 0 ? DL : UR;
			if (Math.abs(dx) > Math.abs(dy)) return along_x;
			if (Math.abs(dy) > Math.abs(dx)) return along_y;
			return current == along_y ? along_y : along_x;
		}

		public static DIR getRandomDIR() {
			// Draws among the first four values.
			return toDIR(Randomizer.nextInt(4));
		}

		public DIR opposite() {
			// DL and UR swap, DR and UL swap.
			return v < 4 ? toDIR((v + 2) % 4) : this;
		}

		/**
		 * DL, DR, UR, UL run counter-clockwise on screen, so a left turn adds to v.
		 */
		public DIR turnLeft(int n) {
			// The second modulo brings a negative sum back into range: DL.turnRight(1) is ((0 - 1)
			// % 4 + 4) % 4 = 3, which is UL.
			return v < 4 ? toDIR(((v + n) % 4 + 4) % 4) : this;
		}

		public DIR turnRight(int n) {
			return turnLeft(-n);
		}

		public Vector2 toMapVector() {
			// A new vector on each call.
			return new Vector2(map_x, map_y);
		}

		public Vector2 toScreenVector() {
			return new Vector2(screen_x, screen_y).nor();
		}

		/**
		 * The screen angle, 0 to 360 counter-clockwise from the right.
		 */
		public float toDegree() {
			return toScreenVector().angleDeg();
		}

		/**
		 * A new unit screen vector each call, so callers may scale it.
		 */
		public Vector2 getVector2() {
			return toScreenVector();
		}
	}

	enum BOTTOM_OR_TOP {
		/**
		 * Where showBigMessage places its text: 0.2, 0.5 or 0.8 of the stage height.
		 */
		BOTTOM(0), NORMAL(1), TOP(2);

		public final int v;

		BOTTOM_OR_TOP(int v) {
			this.v = v;
		}
	}

	enum FACING { FRONT, LEFT, RIGHT, BACK }

	/**
	 * Equipping slots, v indexes PersonalInventory.equipping_slots: 2 and 3 are the coupled
	 * weapon slots (arm 2 and arm 1), 1 to 4 the armor, weapon1, weapon2 and accessory buttons.
	 */
	enum EQUIP_SLOT {
		/**
		 * NONE has v -1 but sits at index 6 in the order, so toEquipSlot covers 0 to 5 only.
		 */
		BODY(0), ARMOR(1), INNER_ARM(2), OUTER_ARM(3), ACCESSORY(4), ITEM(5), NONE(-1);

		public final int v;

		EQUIP_SLOT(int v) {
			this.v = v;
		}

		public static EQUIP_SLOT toEquipSlot(int v) {
			return values()[v];
		}
	}

	enum ITEM_TYPE {
		/**
		 * The slot an item type equips into; items that are used rather than worn get NONE.
		 */
		WEAPON(EQUIP_SLOT.INNER_ARM), SHIELD(EQUIP_SLOT.OUTER_ARM), ARMOR(EQUIP_SLOT.ARMOR), ACCESSORY(EQUIP_SLOT.ACCESSORY),
		ITEM(EQUIP_SLOT.NONE), ITEM_THROW(EQUIP_SLOT.NONE), ITEM_THROW_STRAIGHT(EQUIP_SLOT.NONE), SCROLL(EQUIP_SLOT.NONE);

		private final EQUIP_SLOT equip_position;

		ITEM_TYPE(EQUIP_SLOT equip_position) {
			this.equip_position = equip_position;
		}

		public EQUIP_SLOT getEquipPosition() {
			return equip_position;
		}
	}

	enum ABILITY_TYPE { ETC, ITEM, HOLY, ELEMENTAL, UNHOLY }

	enum OBJ_TYPE { CHAR, OBS_INDEST }

	enum STATUS_TYPE { BLIGHT, BUFF, DEBUFF, RESTRICT, MOVE }

	enum CONTROLLED { PLAYER, AI, NONE }

	/**
	 * v indexes the 14 minimap room icons (MinimapButton, MovemapWindow).
	 */
	enum ROOM_TYPE {
		/**
		 * v matches the order.
		 */
		EMPTY(0), BOSS(1), CHEST(2), STAIR(3), ENEMY(4), HEALING(5), START(6), SCROLL(7), SHOP(8), HIRE(9),
		SHRINE(10), MASTER(11), ITEM_SHRINE(12), LAST_BOSS(13);

		public final int v;

		ROOM_TYPE(int v) {
			this.v = v;
		}
	}

	/**
	 * What a room seed places on a cell. EMPTY cells hold no object.
	 */
	enum OBJ {
		EMPTY, ANGEL, SHRINE, ITEM, WEAPON, EXPLOSIVE, OBSTACLE, FIRE_BOWL, UNDEST_OBS, DEST_OBS, MONSTER,
		BOSS_MONSTER, LAST_BOSS, FIRE_TRAP, SCROLL, GOLD, SPIKE_TRAP, FLAME_TRAP_BUTTON, SHOP, MERC_SHOP, ABILITY_MASTER,
		ITEM_SHRINE, BOSS_TELEPORT
	}

	enum GAME_MODE { NORMAL_MODE }
}
