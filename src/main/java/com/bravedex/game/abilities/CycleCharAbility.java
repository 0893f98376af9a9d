/*
 * Ability button that, when executed, asks the dungeon state machine to switch to another
 * character. Its execute always returns false.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class CycleCharAbility extends BasicAbility
{
    public CycleCharAbility()
    {
        ability_name = "Cycle_char";
        short_name = "next";
        icon_sprites = Assets.texture_region_sprites_map.get("cycle_char");
        ability_type = Constants.ABILITY_TYPE.ETC;
    }

    @Override
    public boolean execute(DungeonGroup dungeon, ObjActor caster, int level)
    {
        Global.dungeon_status.state_machine.cycleChar(-1, false, true);
        return false;
    }
}
