/*
 * Map ability entry with its name, short label, icon and ETC type; its execute returns true on
 * every call.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class OpenMapAbility extends BasicAbility
{
    public OpenMapAbility()
    {
        ability_name = "Map";
        short_name = "MAP";
        icon_sprites = Assets.texture_region_sprites_map.get("map");
        ability_type = Constants.ABILITY_TYPE.ETC;
    }

    @Override
    public boolean execute(DungeonGroup dungeon, ObjActor caster, int level)
    {
        Global.dungeon_status.state_machine.getSeq();

        return true;
    }
}
