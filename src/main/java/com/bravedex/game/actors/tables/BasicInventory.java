/*
 * A fixed-size list of Slots, 15 by default, with lookups for the first empty slot and helpers to
 * place equips. setInventory builds only empty slots and does not read the names it is given.
 * setEquip(EquipActor) merges a disposable item into a slot with the same name unless the
 * inventory is unstackable, and otherwise takes the first empty slot.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Constants;
import com.bravedex.game.actors.EquipActor;

import java.util.ArrayList;

public class BasicInventory 
{
	/**
	 * setInventory reads this, so the three-argument constructor assigns it before calling
	 * setInventory.
	 */
	int SLOT_QUANTITY = 15;
	ArrayList<Slot> inventory_slots;
	String name;
	private boolean un_stackable;
	
	public BasicInventory(String p_name, String[] items)
	{
		name = p_name;
		setInventory(items);
	}
	
	public BasicInventory(String p_name,String[] items, int slot_number)
	{
		SLOT_QUANTITY = slot_number;
		name = p_name;
		setInventory(items);
	}
	
	//returns index of first empty slot, or -1
	public int getEmptySlot()
	{
		int index = 0;
		
		for(Slot slot: inventory_slots)
		{
			if (slot.isEmpty())
			{
				return index;
			}
			
			index++;
		}
		
		return -1;
	}
	
	/**
	 * Returns null for an index at or past the size; a negative index still reaches ArrayList.get.
	 */
	public Slot getSlot(int index)
	{
		if (index < inventory_slots.size())
		{
			return inventory_slots.get(index);
		}
		return null;
	}
	
	public boolean isFull()
	{
		if (getEmptySlot() == -1) { return true; }
		return false;
	}
	
	/**
	 * Builds an EquipActor for each filled slot and keeps no reference, so the only effect is
	 * whatever that constructor does.
	 */
	public void makeActorsFromModels()
	{
		for(Slot slot: inventory_slots)
		{
			if (slot != null && slot.equip_model != null)
			{
				new EquipActor(slot.equip_model);
			}
		}
	}
	
	//empties the slot and returns its equip
	public EquipActor popSlot(int index)
	{
		// index must lie within the list; the slot is emptied after its equip is read.
		EquipActor eq = inventory_slots.get(index).getEquip();
		inventory_slots.get(index).setEquip(null);
		return eq;
	}
	
	//returns slot set
	public Slot setEquip(int index,EquipActor p_equip)
	{
		inventory_slots.get(index).setEquip(p_equip);
		return inventory_slots.get(index);
	}
	
	//returns slot set
	public Slot setEquip(EquipActor p_equip)
	{
		// For a disposable item, the first slot whose equip name matches receives the added
		// quantity and no empty slot is used. The method returns null when nothing matches and no
		// slot is empty.
		if (!un_stackable)
		{
			if (p_equip.getModel().isDisposable())
			{
				for(int m=0;m<SLOT_QUANTITY;m++)
				{
					if (inventory_slots.get(m).equip_model != null && inventory_slots.get(m).equip_model.getName().equals(p_equip.getModel().getName()))
					{
						inventory_slots.get(m).addNumber(p_equip.getModel().getQuantity());
						return inventory_slots.get(m);
					}
				}
			}
		}
		
		int empty_index = getEmptySlot();
		if (empty_index != -1)
		{
			setEquip(empty_index, p_equip);
			return inventory_slots.get(empty_index);
		}
		
		return null;
	}
	
	public void setInventory(String[] equips)
	{
		inventory_slots = new ArrayList<Slot>();
		
		for(int m=0;m<SLOT_QUANTITY;m++)
		{
			Slot slot = new Slot(Constants.EQUIP_SLOT.NONE,null,false,false);
			inventory_slots.add(slot);
		}
	}

	public void setUnStackable()
	{
		un_stackable = true;
	}

}
