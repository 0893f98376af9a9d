/*
 * Inventory window for picking an ability to learn, titled with the "choose_ability_to_learn"
 * bundle text.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bravedex.game.Assets;

public class AbilityInventoryWindow extends BasicInventoryWindow
{
	public AbilityInventoryWindow(Skin skin, String[] abilities) 
	{
		super(Assets.getBundle("choose_ability_to_learn"), skin, abilities);
		name = Assets.getBundle("choose_ability_to_learn");
	}

}
