/*
 * A window that lays out SLOT_QUANTITY SlotButtons in rows of SLOT_IN_A_ROW, with an optional name
 * header and a close button below. The constructors build buttons with no slot through
 * setInventory(String[]). setInventory(BasicInventory) later binds each button to the slot with
 * the same index.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;

import java.util.ArrayList;

public class BasicInventoryWindow extends BasicWindow
{
	int BUTTON_HEIGHT = 50;
	int BUTTON_WIDTH = 50;
	int SLOT_QUANTITY = 15;
	int SLOT_IN_A_ROW = 5;
	BasicInventory inventory;
	ArrayList<SlotButton> inventory_slot_buttons;
	Table inven_table;
	Label inventory_name_label;
	String name;
	
	public BasicInventoryWindow(String p_name,Skin skin,String[] equips)
	{
		super(skin,false,false);
		
		name = p_name;
		
		inven_table = new Table(skin);
		
		defaults().space(8);
		
		setInventory(equips);
		
		table.add(inven_table).row();
		row();
		table.add(close_button).pad(15);
		
		if (name != null)
		{
			inventory_name_label = new Label(name,Assets.getSkin(),"default");
			inventory_name_label.setColor(Color.BLACK);
		}
	}
	
	/**
	 * Both counts are assigned before setInventory runs, since it reads them to build and wrap the
	 * grid.
	 */
	public BasicInventoryWindow(String p_name,Skin skin,String[] equips,int p_slot_quantity,int p_slots_in_a_row)
	{
		super(skin,false,false);
		SLOT_QUANTITY = p_slot_quantity;
		SLOT_IN_A_ROW = p_slots_in_a_row;
		name = p_name;
		
		inven_table = new Table(skin);
		
		defaults().space(8);
		
		setInventory(equips);
		
		table.add(inven_table).row();
		row();
		table.add(close_button).colspan(SLOT_IN_A_ROW).pad(15);
		
		if (name != null)
		{
			inventory_name_label = new Label(name,Assets.getSkin(),"default");
			inventory_name_label.setColor(Color.BLACK);
		}
	}
	
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch,parentAlpha);
	}
	
	public Table getInventoryTable()
	{
		return inven_table;
	}
	
	public SlotButton getSlotButton(int index)
	{
		if (index < inventory_slot_buttons.size())
		{
			return (inventory_slot_buttons.get(index));
		}
		return null;
	}
	
	public void setInventory(BasicInventory p_inventory)
	{
		inventory = p_inventory;
		
		// Expects the inventory to have at least SLOT_QUANTITY slots; past its end getSlot returns
		// null and that button gets a null slot.
		for(int m=0;m<SLOT_QUANTITY;m++)
		{
			Slot slot = p_inventory.getSlot(m);
			inventory_slot_buttons.get(m).setSlot(slot);
		}
	}
	
	public void setInventory(String[] equips)
	{
		if (name != null)
		{
			inven_table.add(name_label).colspan(30).pad(5).row();
		}
		inventory_slot_buttons = new ArrayList<SlotButton>();
		
		inven_table.row();
		
		for(int m=0;m<SLOT_QUANTITY;m++)
		{
			
			SlotButton slot_button;
			
			slot_button = new SlotButton(null);
			
			inventory_slot_buttons.add(slot_button);
			
			inven_table.add(inventory_slot_buttons.get(m)).size(BUTTON_WIDTH,BUTTON_HEIGHT).pad(2);
			
			// A row ends after every SLOT_IN_A_ROW-th button; with 15 slots and 5 per row, rows
			// break after indexes 4, 9 and 14.
			if (m % SLOT_IN_A_ROW == SLOT_IN_A_ROW-1) //shift to end
			{
				inven_table.row();
			}
		}
		
		setVisible(true);
	}
}
