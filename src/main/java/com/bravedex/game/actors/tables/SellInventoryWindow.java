/*
 * Lays out a sell grid of 21 SellSlotButton cells, seven to a row, under an optional title label,
 * then shows the window.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bravedex.game.Assets;

import java.util.ArrayList;

public class SellInventoryWindow extends BasicInventoryWindow
{
	public SellInventoryWindow(Skin skin, String[] equips)
	{
		super (Assets.getBundle("click_to_sell_item"), skin, equips);
		this.name = Assets.getBundle("click_to_sell_item");
	}

	public void setInventory(String[] equips)
	{
		if(name != null)
			inven_table.add(name).colspan(30).pad(5).row();

		inventory_slot_buttons = new ArrayList<>();
		inven_table.row();

		SLOT_QUANTITY = 21;
		SLOT_IN_A_ROW = 7;
		int i = 0;

		while(i < SLOT_QUANTITY)
		{
			inventory_slot_buttons.add(new SellSlotButton(null));
			inven_table.add(inventory_slot_buttons.get(i)).size(BUTTON_WIDTH, BUTTON_HEIGHT).pad(2.0f);

			// True at indices 6, 13 and 20, so the 21 cells fill exactly three rows.
			if(i % SLOT_IN_A_ROW == SLOT_IN_A_ROW - 1)
				inven_table.row();
			i++;
		}

		setVisible(true);
	}
}
