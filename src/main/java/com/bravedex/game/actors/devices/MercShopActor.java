/*
 * Places a cat-hire merc shop on a dungeon cell. One constructor restores it from a saved model
 * and rebuilds its merc actors, and the other creates a new model. While the model is not
 * activated, activateDevice plays a sound and hands the model's MercShop to the global merc shop
 * window.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.sprites.NonObjSprites;

public class MercShopActor extends DeviceActor{

    public MercShopActor(MercShopModel model, AreaCellActor mother_cell) {
        super(model, mother_cell);
        // Rebuild the merc actors from the model
        model.merc_shop.makeActorsFromModel();
    }

    /**
     * Used for a new shop. level and easy_mode are passed straight through to the model.
     */
    public MercShopActor(AreaCellActor mother_cell, int level, boolean easy_mode) {
        super(mother_cell);
        // Comes after the super call because it reads the id field.
        model = new MercShopModel(mother_cell, level, id, easy_mode);
    }

    @Override
    public void activateDevice(DungeonGroup dungeon, AreaCellActor mother_cell) {
        if(!getModel().activated){
            Assets.playMeowSound();
            showMercShopWindow(dungeon);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The shadow sits 16 left of and 8 below the actor origin. The shop sprite is drawn after
        // it so it lies on top, raised by z and animated by the model's elapsed_time.
        shadow.draw(batch, 0, 0, Constants.DIR.DL, getX() - 16, getY() - 8, 0, 1, 1, shadow_color);
        ((NonObjSprites)model.sprites).draw(batch, model.elapsed_time, 0, model.getDirection(), getX(), getY() + getZ());
    }

    @Override
    public MercShopModel getModel() {
        return (MercShopModel)model;
    }

    public void showMercShopWindow(DungeonGroup dungeon){
        Global.setMercShopWindow(getModel().merc_shop);
    }

}
