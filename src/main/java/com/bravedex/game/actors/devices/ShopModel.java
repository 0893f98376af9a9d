/*
 * Holds a shop device's state: an impassable object with the shop sprite and an inventory stocked
 * for the given depth.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.tables.ShopInventory;

public class ShopModel extends DeviceModel {
    boolean activated;
    ShopInventory shop_inven;

    public ShopModel(AreaCellActor mother_cell, int depth, int id){
        super(mother_cell.getModel(), id);
        passable = false;
        curr_dir = Constants.DIR.DL;
        shop_inven = new ShopInventory(null);
        // Reads Global.current_dungeon_group, so the current dungeon group must be set before a
        // new shop is built.
        shop_inven.setShopItem(depth, Global.current_dungeon_group);
        sprites = Assets.non_obj_sprites_map.get("shop");
        name = "shop";
        description = Assets.getBundle("desc_shop");
    }

}
