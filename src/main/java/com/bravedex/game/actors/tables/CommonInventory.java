/*
 * Builds the team's shared inventory as a BasicInventory with the localized common_inventory
 * title, the given items and room for 21 slots.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Assets;

/**
 * A team's shared inventory: 21 slots, the grid that CommonInventoryWindow and
 * SellInventoryWindow show 7 in a row.
 */
public class CommonInventory extends BasicInventory
{
	public CommonInventory(String[] items)
	{
		super(Assets.getBundle("common_inventory"), items, 21);
	}
}
