/*
 * Ability that opens the shared inventory window for the caster's team. The state machine's first
 * step opens it; later steps return false once the window has been closed.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class OpenInventoryAbility extends BasicAbility
{
    boolean begin = false;

    public OpenInventoryAbility()
    {
        ability_name = "Inven";
        short_name = "Inven";
        icon_sprites = Assets.texture_region_sprites_map.get("inventory");
        ability_type = Constants.ABILITY_TYPE.ITEM;
    }

    @Override
    public boolean execute(DungeonGroup dungeon, ObjActor caster, int level)
    {
        if(Global.dungeon_status.state_machine.getSeq() == 0)
        {
            // Passes the team found from the caster's team id, so the window shows that team's
            // shared inventory.
            Global.setCommonInventoryWindow(Global.current_dungeon_group.getTeam(caster.getModel().getTeam()));
        }
        else
        {
            // On later steps true is returned while the window stays open and false once it is
            // hidden.
            if(Global.getCommonInventoryWindow().isVisible() == false) return false;
        }

        return true;
    }
}
