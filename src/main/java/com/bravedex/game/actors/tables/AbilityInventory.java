/*
 * An unstackable inventory whose slots all learn on purchase; setShopItem stocks it with abilities
 * drawn from the current dungeon's ability pool at a given level.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class AbilityInventory extends BasicInventory
{
	public AbilityInventory(String[] abilities)
	{
		super(Assets.getBundle("choose_ability"), abilities);
		// Every one of the SLOT_QUANTITY slots learns instantly, and setUnStackable stops setEquip
		// from merging entries, so equal abilities take separate slots.
		for(int m=0;m<SLOT_QUANTITY;m++)
		{
			getSlot(m).setInstantLearn();
		}
		setUnStackable();
	}

	public void setShopItem(int level, DungeonGroup p_dungeon_group)
	{
		// Always adds three entries, drawn from the pool at the given level.
		for(int j=0;j<3;j++)
		{
			EquipActor new_actor = new EquipActor(Global.current_dungeon_model.ability_pool.getItem(level));
			// setEquip returns null and places nothing when no slot is empty.
			setEquip(new_actor);
		}
	}

}
