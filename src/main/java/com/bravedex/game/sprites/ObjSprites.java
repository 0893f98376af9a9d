/*
 * Reads a unit's sprite definition on top of NonObjSprites and adds the equippable flag. It draws
 * a representative image in two layers. The body is drawn first, tinted with the given colour.
 * Each weapon held in an arm slot is then drawn over it, using that weapon's own sprites and its
 * model's colour.
 */
package com.bravedex.game.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.JsonValue;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.tables.PersonalInventory;

/**
 * The sprites of a unit or object (data/obj_sprites.json), as NonObjSprites plus "equippable"
 * (default false); anchored at the bottom centre, where the unit stands.
 */
public class ObjSprites extends NonObjSprites {
	protected boolean equippable;

	public ObjSprites(String key, JsonValue def) {
		super(key, def);
		equippable = def.getBoolean("equippable", false);
		// An anchor y of 0 is the bottom edge, so the point the sprite is drawn at is where the
		// unit's feet stand.
		setAnchor(middle_x, 0);
	}

	/**
	 * The body tinted with the job colour, and the weapons of slots 2 and 3 in its hands, where
	 * ObjActor draws them for a unit facing DL.
	 */
	public void drawRepresentativeImage(Batch batch, float x, float y, float scale_x, float scale_y, Color job_color, PersonalInventory inventory) {
		drawRepresentativeImage(batch, x, y, scale_x, scale_y, job_color);
		// With no inventory only the body, already drawn above, is shown.
		if (inventory == null) return;
		// Every slot value from INNER_ARM.v up to OUTER_ARM.v is drawn, so this relies on
		// INNER_ARM.v not being above OUTER_ARM.v.
		for (int slot = EQUIP_SLOT.INNER_ARM.v; slot <= EQUIP_SLOT.OUTER_ARM.v; slot++) {
			EquipActor equip = inventory.getEquip(slot);
			// An empty slot or an item without sprites is skipped. The inner weapon is drawn 8
			// left and the outer one 8 right, both 14 up, all scaled. At scale 2 they land at x -
			// 16 and x + 16, y + 28.
			if (equip != null && equip.getModel().getSprites() != null)
				equip.getModel().getSprites().drawRepresentativeImage(batch, x + (slot == EQUIP_SLOT.INNER_ARM.v ? -8 : 8) * scale_x, y + 14 * scale_y, scale_x, scale_y, equip.getModel().color);
		}
	}

	public boolean isEquippable() {
		return equippable;
	}
}
