/*
 * Defines a Wait ability of type ETC with the "wait" icon. Executing it sets the caster model's
 * obj_state and total AP to 0 and returns false, whatever the level.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class WaitAbility extends BasicAbility {

	public WaitAbility() {
		ability_name = "Wait";
		short_name   = "Wait";
		icon_sprites = Assets.texture_region_sprites_map.get("wait");
		ability_type = Constants.ABILITY_TYPE.ETC;
	}

	@Override
	public boolean execute(DungeonGroup dungeon, ObjActor caster, int level) {
		caster.getModel().obj_state = 0;
		caster.getModel().total_status.setAP(0);
		return false;
	}
}
