/*
 * Shows the shop grid with a title and a button row that holds a sell button and the close button.
 * The sell button opens the sell window for the player team.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;

public class ShopInventoryWindow extends BasicInventoryWindow
{
	TextButton sell_button;
	
	public ShopInventoryWindow(Skin skin, String[] equips)
	{
		super(Assets.getBundle("shop"), skin, equips, 18, 6);
		this.name = Assets.getBundle("shop");

		sell_button = new TextButton(Assets.getBundle("sell_item"), Assets.getSkin());
		sell_button.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Assets.playButtonClickSound();
				// Hands the player team to the sell window as the seller.
				Global.setSellInventoryWindow(Global.getPlayerTeam());
			}
		});
		
		// Clears the layout the parent constructor built, so the title, the grid and the buttons
		// can be added again in this order.
		table.clearChildren();

		name_label.setText(Assets.getBundle("item_shop"));
		table.add(name_label).colspan(30).pad(5).row();
		table.add(inven_table).row();


		Table button_table = new Table();
		button_table.add(sell_button).pad(5);
		button_table.add(close_button).pad(5);
		row();
		table.add(button_table);
	}
}
