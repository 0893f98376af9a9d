/*
 * A BasicWindow that shows a slot's item with equip actions. setButton stores the slot, and each
 * equip listener reads that field when clicked and hands the slot to the selected object's
 * inventory. After equipping, the common inventory window is refreshed for the same model and this
 * window hides itself.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;

/**
 * Window for one slot's item, reused for each slot: name_label above the row of buttons that
 * setButton lays out. The equip buttons put the item on the selected object.
 */
public class ItemWindow extends BasicWindow
{
	/**
	 * Set by setButton. It must be set before either equip button is clicked, because the
	 * listeners read it at click time and not at construction.
	 */
	public Slot slot;
	Table button_table;
	TextButton equip_button, dual_equip_button;

	public ItemWindow(Skin skin)
	{
		super(skin, false, false);

		// Left empty here; subclasses fill it. The two equip buttons are created here but not
		// placed in any table.
		button_table = new Table(skin);

		equip_button = new TextButton(Assets.getBundle("equip"), skin);
		equip_button.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Assets.playButtonClickSound();
				// The selected object is looked up at click time, so the item goes to whoever is
				// selected when the button is pressed.
				Global.getSelectedObj().getModel().getInventory().setSlot(slot);
				// Renewing the status for the same model keeps the shown stats in step with the
				// new equipment.
				Global.getCommonInventoryWindow().renewStatus(Global.getSelectedObj().getModel());
				hideTable();
			}
		});

		// The second weapon goes to the outer arm, next to the one in the inner arm.
		dual_equip_button = new TextButton(Assets.getBundle("dual_equip"), skin);
		dual_equip_button.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				Assets.playButtonClickSound();
				Global.getSelectedObj().getModel().getInventory().setDualSlot(slot);
				Global.getCommonInventoryWindow().renewStatus(Global.getSelectedObj().getModel());
				hideTable();
			}
		});

		table.add(name_label).pad(5).row();
		table.add(button_table).pad(5);
	}

	/**
	 * Subclasses lay out their buttons for the slot.
	 */
	public void setButton(Slot slot)
	{
		this.slot = slot;
	}
}
