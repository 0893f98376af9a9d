/*
 * A button for one shop slot in AbilityLearnWindow that draws the slot's ability icon, short name
 * and price, tinting the icon blue while hovered. setAbilitySlotAndObj binds it to a slot and the
 * learning object. Pressing it shows the window's detail pane and passes both to setAbilityToAdd.
 * resetButton clears the slot and object but keeps the last ability.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.actors.ObjActor;

public class AbilityLearnButton extends Button
{
	Color on_cursor_color = new Color(0f,0f,1f,1f);
	AbilityLearnWindow window;
	Ability ability;
	Slot slot;
	ObjActor obj;
	String to_change;
	protected boolean on_cursor;
	
	public AbilityLearnButton(AbilityLearnWindow p_window)
	{
		super(Assets.getSkin(),"default");

		window = p_window;
		
		// enter and exit keep on_cursor matching the pointer so draw can choose the icon color.
		InputListener listener = new InputListener()
		{
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) 
			{
				on_cursor = true;
			}
			public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) 
			{
				on_cursor = false;
			}
			// Returning true claims the touch, so this listener keeps getting the rest of that
			// gesture.
			public boolean touchDown(InputEvent event, float x, float y, int pointer,int button)  
			{	
				window.right_scroll_pane.setVisible(true);
				window.setAbilityToAdd(slot, obj);
				return true;
			}
			
		};
		addListener(listener);
	}
	
	public void act(float delta)
	{
		super.act(delta);
		
	}
	
	/**
	 * Reads ability and slot without null checks, so setAbilitySlotAndObj must run before
	 * the button is drawn.
	 */
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		//draw the icon in blue while hovered
		if (on_cursor)
		{
			batch.setColor(on_cursor_color);
			ability.getIconTextureRegion().draw(batch, getX()+10, getY()+10, 32, 32, on_cursor_color);
		}
		else
		{
			batch.setColor(Color.WHITE);
			ability.getIconTextureRegion().draw(batch, getX()+10, getY()+10, 32, 32,Color.WHITE);
		}
		
		// equip_model is dereferenced here, so a bound slot needs an equip model; the window binds
		// only slots that have one.
		if (slot.equip_model.short_name != null)
		{
			Assets.getFont().setColor(Color.BLACK);
			Assets.getFont().draw(batch,slot.equip_model.short_name,getX()+3,getY()+45);
			Assets.getFont().setColor(Color.WHITE);
		}
		
		Assets.getFont().setColor(Color.BLACK);
		Assets.getFont().draw(batch,"$"+slot.getPrice(),getX()+10,getY()+10);
		Assets.getFont().setColor(Color.WHITE);
		
		
		if (ability == null)
		{
			Assets.getFont().draw(batch,to_change,getX(),getY()+15);
		}
		else
		{
			batch.setColor(1f,1f,1f,1f);
		}

	}

	public Ability getAbility()
	{
		return ability;
	}

	public void resetButton() 
	{
		slot = null;
		obj = null;
	}

	/**
	 * ability changes only when the slot holds an Ability action; otherwise the button keeps
	 * whatever ability it had before.
	 */
	public void setAbilitySlotAndObj(Slot p_slot, ObjActor p_obj) 
	{
		slot = p_slot;
		obj = p_obj;
		if (slot.equip_model != null && slot.equip_model.equip_action != null && slot.equip_model.equip_action.action instanceof Ability)
		{
			ability = (Ability) slot.equip_model.equip_action.action;
		}
	}


}
