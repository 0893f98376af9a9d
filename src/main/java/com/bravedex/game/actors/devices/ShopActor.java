/*
 * Places an item shop on a dungeon cell. Restoring from a saved model rebuilds its item actors,
 * and a new shop gets a model stocked for the given depth. While the model is not activated,
 * activateDevice plays a sound and opens the global shop window on the model's inventory.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.sprites.NonObjSprites;

public class ShopActor extends DeviceActor {

    public ShopActor(ShopModel model, AreaCellActor mother_cell) {
        super(model, mother_cell);
        // Rebuild the item actors from the model
        model.shop_inven.makeActorsFromModels();
    }

    /**
     * Used for a new shop, stocked from the pools at the given depth.
     */
    public ShopActor(AreaCellActor mother_cell, int depth) {
        super(mother_cell);
        // Comes after the super call because it reads the id field.
        model = new ShopModel(mother_cell, depth, id);
    }

    @Override
    public void activateDevice(DungeonGroup dungeon, AreaCellActor mother_cell) {
        if(!getModel().activated){
            Assets.playMeowSound();
            showShopInventory(dungeon);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Draw the shadow, then the shop sprite
        shadow.draw(batch, 0, 0, Constants.DIR.DL, getX() - 16, getY() - 8, 0, 1, 1, shadow_color);
        ((NonObjSprites)model.sprites).draw(batch, model.elapsed_time, 0, model.getDirection(), getX(), getY() + getZ());
    }

    @Override
    public ShopModel getModel() {
        return (ShopModel)model;
    }

    public void showShopInventory(DungeonGroup dungeon){
        Global.setShopWindow(getModel().shop_inven);
    }

}
