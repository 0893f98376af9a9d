/*
 * Holds a merc shop device's state: an impassable cell object with the cat-hire sprite and a
 * MercShop built for the given level from the current dungeon's recruit pool.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.tables.MercShop;

public class MercShopModel extends DeviceModel{
    /**
     * Read by MercShopActor, which opens the window only while this is false.
     */
    boolean activated;
    MercShop merc_shop;

    /**
     * Requires Global.current_dungeon_model to be set, because its recruit pool supplies the
     * candidates of that level.
     */
    public MercShopModel(AreaCellActor mother_cell, int level, int id, boolean easy_mode) {
        super(mother_cell.getModel(), id);
        passable = false;
        curr_dir = Constants.DIR.DL;
        merc_shop = new MercShop(level, Global.current_dungeon_model.recruit_pool, easy_mode);
        sprites = Assets.non_obj_sprites_map.get("cat_hire");
        name = "merc_shop";
        description = Assets.getBundle("desc_merc");
    }

    /**
     * Opens the global merc shop window on this model's MercShop.
     */
    public void showMercShopWindow(DungeonGroup dungeon_group){
        Global.setMercShopWindow(merc_shop);
    }

}
