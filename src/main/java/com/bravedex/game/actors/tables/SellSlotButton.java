/*
 * Draws one cell of the sell grid and sells its item when the touch is released. touchUp pays the
 * player team a third of the item price, announces the sale by its localized name and removes one
 * unit through Slot.subNumber, which empties the slot at zero quantity. act repeats that zero
 * check every frame. draw overlays the item image, a count when more than one unit is held, and
 * the sell value.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;

public class SellSlotButton extends SlotButton
{
	public SellSlotButton(Label label)
	{
		super(label);
	}

	public SellSlotButton(Label label, boolean clickable)
	{
        super(label, clickable);
	}

	public SellSlotButton(Slot slot, EquipActor actor, Label label)
	{
		super(slot, actor, label);
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		
		if(slot != null && slot.equip_model != null)
		{
			// Catches quantities that reached zero by other paths, so draw does not render an item
			// with no units left.
			if(slot.equip_model.getQuantity() <= 0)
				slot.setEquip(null);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);

		if(slot != null && slot.equip_model != null)
		{
			((EquipActor)slot.equip_model.getActor()).drawRepresentativeImage(batch,  getX() + 25, getY() + 25);
			
			// A single unit shows no count, only the image and the price.
			if(slot.equip_model.getQuantity() > 1)
			{
				Assets.getFont().setColor(Color.BLACK);
				Assets.getFont().draw(batch, Integer.toString(slot.equip_model.getQuantity()), getX() + 40, getY() + 10);
				Assets.getFont().setColor(Color.WHITE);
			}

			Assets.getFont().setColor(Color.BLACK);
			Assets.getFont().draw(batch, "$" + slot.equip_model.price / 3, getX() + 10, getY() + 12);
			Assets.getFont().setColor(Color.WHITE);
		}
	}

	@Override
	public void setListener()
	{
		addListener(new InputListener()
				{
					@Override
					public void enter(InputEvent event, float x, float y, int pointer, Actor actor)
					{
						if (Global.device_type == Global.DEVICE_TYPE.DESKTOP)
						{
							if (slot != null && slot.equip_model != null)
								Global.setTooltip(slot.equip_model.toString());
						}
					}

					public void exit(InputEvent event, float x, float y, int pointer, Actor actor)
					{
						Global.releaseTooltip();
					}

					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
					{
						Assets.playButtonClickSound();
						return true;
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button)
					{
						if (clickable && slot != null && slot.equip_model != null)
						{
							// Dividing by 3.0f and then truncating pays a third, rounded down: a
							// price of 100 yields 33 gold.
							Global.getPlayerTeam().increaseGold((int)(slot.equip_model.price / 3.0f));

							String item_name;
							// Scrolls take their display name from the ability names; everything
							// else takes it from the object names.
							if (slot.equip_model.item_type == Constants.ITEM_TYPE.SCROLL)
								item_name = Assets.getAbName(slot.equip_model.name);
							else
								item_name = Assets.getObjName(slot.equip_model.name);

							Global.showBigMessage(Assets.getBundle("sold") + ": " + item_name, Constants.BOTTOM_OR_TOP.TOP, true, false);

							// Only one unit leaves per release, so a stack of 4 needs four clicks
							// to clear.
							slot.subNumber();
						}
					}
				}
		);
	}

}
