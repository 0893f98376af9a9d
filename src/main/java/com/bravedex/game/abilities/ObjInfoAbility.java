/*
 * Ability that opens the object info window for the caster. The state machine's first step opens
 * it; later steps return false once the window has been closed.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class ObjInfoAbility extends BasicAbility
{
    public ObjInfoAbility()
    {
        ability_name = "Open_obj_info";
        short_name = "Info";
        icon_sprites = Assets.texture_region_sprites_map.get("info");
        ability_type = Constants.ABILITY_TYPE.ETC;
    }

    @Override
    public boolean execute(DungeonGroup dungeon, ObjActor caster, int level)
    {
        // Step 0 opens the window; on later steps the result follows the window's visibility, so
        // true is returned while it stays open.
        if(Global.dungeon_status.state_machine.getSeq() == 0)
        {
            Global.setObjInfoWindow(caster);
        }
        else
        {
            if(Global.getObjInfoWindow().isVisible() == false) return false;
        }

        return true;
    }
}
