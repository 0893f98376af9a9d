/*
 * Builds the 18-slot shop stock and fills it for a dungeon depth: three healing potions, then
 * eight random equips, five random items and three random scrolls, drawn from the current
 * dungeon's pools for that depth.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class ShopInventory extends BasicInventory
{
	public ShopInventory(String[] items)
	{
		super(Assets.getBundle("shop"), items, 18); 
		
		// Flags every slot as a shop product before any stock is placed.
		for(int i = 0; i < SLOT_QUANTITY; i++)
			getSlot(i).setShopProduct();
		
		setUnStackable();
	}
	
	public void setShopItem(int depth, DungeonGroup dungeon)
	{
		// 힐링 포션 3개.
		if(depth < 4)
		{
			// Depths 0 through 3 get minor potions; depth 4 and deeper get large ones.
			setEquip(new EquipActor("minor_healing_potion"));
			setEquip(new EquipActor("minor_healing_potion"));
			setEquip(new EquipActor("minor_healing_potion"));
		}
		else
		{
			setEquip(new EquipActor("large_healing_potion"));
			setEquip(new EquipActor("large_healing_potion"));
			setEquip(new EquipActor("large_healing_potion"));
		}

		// RANDOM EQUIP 8개.
		for(int i = 0; i < 8; i++)
			setEquip(new EquipActor(Global.current_dungeon_model.equip_pool.getItem(depth)));
		
		// RANDOM ITEM 5개.
		for(int i = 0; i < 5; i++)
			setEquip(new EquipActor(Global.current_dungeon_model.item_pool.getItem(depth)));
		
		// RANDOM SCROLL 3개.
		for(int i = 0; i < 3; i++)
			setEquip(new EquipActor(Global.current_dungeon_model.scroll_pool.getItem(depth)));
	}
}
