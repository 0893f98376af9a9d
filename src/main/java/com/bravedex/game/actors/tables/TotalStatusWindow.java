/*
 * An inventory window whose constructor only passes its name, skin and equip names to
 * BasicInventoryWindow; its inventory and table fields get no setup here.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class TotalStatusWindow extends BasicInventoryWindow {

    PersonalInventory personalInventory;
    CommonInventory common_inventory;

    Table left_table = new Table();
    Table right_table = new Table();

    public TotalStatusWindow(String name, Skin skin, final String[] equips){
        super(name, skin, equips);

    }
}
