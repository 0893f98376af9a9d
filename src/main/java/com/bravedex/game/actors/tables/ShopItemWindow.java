/*
 * Shows a shop item's details with purchase buttons that setButton picks for each slot: Buy is
 * always offered, and Buy and Equip only when the item has an equip position. Both buttons first
 * check the player team's gold against the slot price. Buy places the item in the team inventory
 * and charges only if it fit. Buy and Equip charges first, then passes the whole slot to the
 * selected object's inventory. A completed purchase empties the shop slot.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;

public class ShopItemWindow extends ItemWindow
{
	TextButton buy_and_equip_button, buy_button;

	public ShopItemWindow(Skin skin)
	{
		super(skin);

		buy_and_equip_button = new TextButton(Assets.getBundle("buy_and_equip"), Assets.getSkin(), "default");
		buy_and_equip_button.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The slot price is the unit price times the quantity, fixed when the item was
				// stocked.
				if(Global.getPlayerTeam().getGold() >= slot.getPrice())
				{
					Global.getPlayerTeam().decreaseGold(slot.getPrice());
					
					String item_name;
					if(slot.equip_model.item_type == Constants.ITEM_TYPE.SCROLL)
						item_name = Assets.getAbName(slot.equip_model.name);
					else
						item_name = Assets.getObjName(slot.equip_model.name);
					
					Global.getSelectedObj().getModel().getInventory().setSlot(slot);
					
					Global.showBigMessage(Assets.getBundle("bought") + " " + item_name, Constants.BOTTOM_OR_TOP.TOP, true, false);
					
					// Emptying the shop slot keeps the same product from being bought a second
					// time.
					slot.setEquip(null);
				}
				else
				{
					Global.showBigMessage(Assets.getBundle("not_enough_gold"), false, false);
				}
				// Closes on both outcomes here, while Buy stays open when gold is short.
				hideTable();
			}
		});


		buy_button = new TextButton(Assets.getBundle("buy"), Assets.getSkin(), "default");
		buy_button.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				if(Global.getPlayerTeam().getGold() >= slot.getPrice())
				{
					// A null result from setEquip means the team inventory had no room. Gold is
					// deducted only after the item has been placed.
					boolean success = (Global.getPlayerTeam().getInventory().setEquip((EquipActor) slot.equip_model.getActor()) != null);

					if(!success)
					{
						Global.showBigMessage(Assets.getBundle("no_space_left_in_inventory"), false, false);
					}
					else
					{
						Global.getPlayerTeam().decreaseGold(slot.getPrice());

						String item_name;
						if (slot.equip_model.item_type == Constants.ITEM_TYPE.SCROLL)
							item_name = Assets.getAbName(slot.equip_model.name);
						else
							item_name = Assets.getObjName(slot.equip_model.name);
						Global.showBigMessage(Assets.getBundle("bought") + " " + item_name, Constants.BOTTOM_OR_TOP.TOP, true, false);

						slot.setEquip(null);
					}
					hideTable();
				}
				else
				{
					Global.showBigMessage(Assets.getBundle("not_enough_gold"), false, false);
				}

			}
		});


		close_button = new TextButton(Assets.getBundle("close"), skin);
		close_button.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				hideTable();
			}
		});
	}
	
	@Override
	public void setButton(Slot slot)
	{
		// Rebuilds the button row from scratch, so buttons from the previous slot do not remain.
		button_table.reset();
		button_table.add(buy_button).pad(5);
		if(slot.equip_model.getItemType().getEquipPosition() != Constants.EQUIP_SLOT.NONE)
			button_table.add(buy_and_equip_button).pad(5);
		button_table.add(close_button).pad(5);
		
		pack();
	}
}
