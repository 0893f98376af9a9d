/*
 * A shop window that lists a selected object's purchasable abilities as a grid of buttons on the
 * left and, after one is picked, shows its level details and a Learn button on the right.
 * setAbilityButtonsAndShowWindow fills the grid from an AbilityInventory. A button press calls
 * setAbilityToAdd, which finds whether the object already knows the ability and shows the next
 * level. Learn charges the slot price, learns the ability, informs the selected object and empties
 * the slot. Learn and Close both hide the window and show the dungeon group again.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.ObjActor;

import java.util.ArrayList;

public class AbilityLearnWindow extends BasicWindow
{
	Table outer_table,left_table,right_table,right_parent_table,ability_table;
	Label label,stat_up;
	TextButton learn_button,close_button;
	ScrollPane right_scroll_pane;
	AbilityInfoTable ability_info_table;
	ArrayList<AbilityLearnButton> buttons;
	Slot ability_slot;
	AbilityContainer ability_container_to_add;
	ObjActor obj;
	/**
	 * Lets the anonymous click listeners reach this window.
	 */
	AbilityLearnWindow window;
	
	public AbilityLearnWindow(Skin skin)
	{
		super(skin,false,false);
		
		stat_up = new Label("",Assets.getSkin());
		
		outer_table = new Table();
		ability_table = new Table(Assets.getSkin());
		left_table = new Table();
		right_table = new Table();
		right_scroll_pane = new ScrollPane(right_table,Assets.getSkin());
		addEnterScrollFocusListener(right_scroll_pane);
		right_scroll_pane.setFadeScrollBars(false);
		right_scroll_pane.setOverscroll(false, false);
		right_parent_table = new Table();
		
		right_parent_table.add(right_scroll_pane).colspan(2).size(300,230).pad(10).row();
		
		window = this;
		
		label = new Label("",Assets.getLabelStyle(Color.BLACK,false));
		learn_button = new TextButton(Assets.getBundle("learn"), Assets.getSkin(),"default");
		right_parent_table.add(learn_button).pad(3).right();
		learn_button.setVisible(false);
		
		close_button = new TextButton(Assets.getBundle("close"), Assets.getSkin(),"default");
		close_button.addListener(new ClickListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				Assets.playButtonClickSound();
				window.hideTable();
				Global.current_dungeon_group.setVisible(true);
			}
		});
		
		buttons = new ArrayList<AbilityLearnButton>();
		// A fixed pool of 20 buttons is reused on each opening; setAbilityButtonsAndShowWindow
		// indexes it by the count of filled slots, so the grid holds at most 20 abilities.
		for (int i=0;i<20;i++)
		{
			AbilityLearnButton button = new AbilityLearnButton(this);
			buttons.add(button);
		}
		
		learn_button.addListener(new ClickListener()
		{
			public void clicked(InputEvent event, float x, float y)
			{
				Assets.playButtonClickSound();
				// Gold is taken only when learn returns a container. The window closes whatever
				// the outcome, so a failed learn or too little gold also ends the purchase.
				if (Global.getPlayerTeam().getGold() >= ability_slot.getPrice())
				{
					AbilityContainer a_container = ability_slot.learn();
					
					if (a_container != null)
					{
						Global.getPlayerTeam().decreaseGold(ability_slot.getPrice());
						Global.getSelectedObj().informAddedAbility(a_container);
						// Emptying the slot removes the bought ability from the shop inventory, so
						// it is skipped the next time the grid is filled.
						ability_slot.setEquip(null);
					}
				}
				else
				{
					Global.showBigMessage(Assets.getBundle("not_enough_gold"), false, false);
				}
				window.hideTable();
				Global.current_dungeon_group.setVisible(true);
			}
		});
		
		left_table.add(ability_table);
		left_table.pack();
		
		table.add(Assets.getBundle("choose_an_ability_to_buy")).pad(5).row();
		table.add(outer_table).row();
		
		outer_table.add(left_table).size(240,300);
		outer_table.add(right_parent_table).size(300,300);
		
		// Not placed in any layout here; setAbilityToAdd adds it to right_table each time an
		// ability is picked.
		ability_info_table = new AbilityInfoTable();
		ability_info_table.setVisible(false);
		
		right_parent_table.add(close_button).pad(3).center();
		outer_table.pack();
		
		
		setVisible(false);
	}

	public Ability getAbilityToAdd() 
	{
		return (Ability) ability_container_to_add.action;
	}
	
	/**
	 * Only the grid is cleared; the buttons keep their bindings until resetButtons runs at the
	 * next opening.
	 */
	public void hideTable()
	{
		ability_table.clearChildren();
		
		setVisible(false);
	}
	
	public void resetButtons()
	{
		for(AbilityLearnButton button: buttons)
		{
			button.resetButton();
		}
	}
	
	public void setAbilityButtonsAndShowWindow(AbilityInventory p_inventory)
	{
		ObjActor selected = Global.getSelectedObj();
		
		setFillParent(true);
		ability_table.clearChildren();
		
		ability_table.add(Assets.getBundle("abilities")).pad(5).colspan(4).row();
		
		resetButtons();
		// As at the first opening: no detail and no Learn button until an ability is picked.
		right_table.clear();
		learn_button.setVisible(false);
		
		// counter both indexes the button pool and lays out the grid, starting a new row after
		// every fourth button. For example, six filled slots give a row of four, then a row of
		// two. Empty slots are skipped and leave no gap.
		int counter = 0;
		for (Slot slot: p_inventory.inventory_slots)
		{
			if (slot.equip_model != null && slot.equip_model.equip_action != null)
			{
				buttons.get(counter).setAbilitySlotAndObj(slot, selected);
				
				ability_table.add(buttons.get(counter)).size(50,50).pad(5).left();
				counter++;
				if (counter%4==0) { ability_table.row(); }
				
			}
		}
		
		setVisible(true);
		
	}
	
	/**
	 * The slot must hold an Ability action, because the cast below assumes it.
	 */
	public void setAbilityToAdd(Slot p_slot, ObjActor p_obj)
	{
		right_scroll_pane.setScrollY(0);
		
		ability_slot = p_slot;
		obj = p_obj;
		
		Ability ability = (Ability) p_slot.equip_model.equip_action.action;
		right_table.clear();
		right_table.add(ability_info_table).expand().fill().padLeft(50);
		
		ability_container_to_add = null;
		
		// The move ability is checked first, then the regular list, and the first container whose
		// action equals the ability sets the level. A known ability at level 2 reuses the owner's
		// container with level_to_learn 3. An unknown one gets a new container at level 1 and
		// level_to_learn 1.
		int level_to_learn = 1;
		//has it already been learned?
		if (p_obj.getModel().move_ability.action.equals(ability))
		{
			ability_container_to_add = p_obj.getModel().move_ability;
			level_to_learn = ability_container_to_add.getLevel() + 1;
		}
		else //check regular
		{
			for(AbilityContainer container: p_obj.getModel().ability_list)
			{
				if (container.action.equals(ability))
				{
					ability_container_to_add = container;
					level_to_learn = ability_container_to_add.getLevel() + 1;
					break;
				}
			}
			
			
			//otherwise learn at level 1
		}
		
		// This new container only feeds the info table; the Learn button buys through
		// ability_slot.learn.
		if (ability_container_to_add == null)
		{
			ability_container_to_add = new AbilityContainer(ability,1);
		}
		
		// show_next true lets AbilityInfoTable hide the next-level block once level_to_learn is
		// above max_level.
		ability_info_table.setActionContainer(ability_container_to_add, level_to_learn, true);
		ability_info_table.setVisible(true);
		learn_button.setVisible(true);
		
	}

	
}
