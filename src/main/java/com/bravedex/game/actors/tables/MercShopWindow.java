/*
 * Recruitment window with a row of four offer buttons and, under them, four hire buttons. A touch
 * on a hire button, or the Q, W, E or R key, calls pressHireMerc for that column; number keys open
 * the unit info for the matching offer. setMercShop must run before offers show; it binds the
 * shop's first four slots to the buttons. pressHireMerc sets the model's obj_state to 1 and calls
 * MercSlot.sell, which clears the model on a successful hire so the button then draws as sold.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.bravedex.game.Assets;

public class MercShopWindow extends BasicWindow {

	MercShop merc_shop;

	MercButton[] merc_buttons; 

	public MercShopWindow() {

		super( Assets.getSkin(), false, false );

		table.add(Assets.getBundle("recruit")).colspan(5).pad(5).row();

		// Five entries are allocated but both loops fill only indices 0 to 3, so index 4 stays
		// null.
		merc_buttons = new MercButton[5];

		for (int i=0;i<4;i++) {

			// Only buttons whose index is below HOT_KEYS_IN_A_ROW get a number label such as " 1";
			// the rest get an empty label.
			if (i<HOT_KEYS_IN_A_ROW)
				merc_buttons[i] = new MercButton(" "+(i+1)); // displays index 
			else
				merc_buttons[i] = new MercButton("");
			
			table.add(merc_buttons[i]).size(100,80).pad(5);
		}

		table.row();

		for (int i =0; i < 4;i++) {

				HotKeyTextButton hire_merc_button = new HotKeyTextButton(Assets.getBundle("hire"), Assets.getSkin(), "default");
				
					switch (i) {
		
							case 0:
								hire_merc_button.setHotKey(" Q",25,-7 );
								break;
		
							case 1:
								hire_merc_button.setHotKey(" W",25,-7 );
								break;
		
							case 2:
								hire_merc_button.setHotKey(" E",25,-7 );
								break;
		
							case 3:
								hire_merc_button.setHotKey(" R",25,-7 );
								break;
		
					}
		
				table.add( hire_merc_button ).size(100,20).pad(5); 

				MercButton mercButton = merc_buttons[i];
		
				// A final copy of i lets the anonymous listener capture it, so each listener keeps
				// its own column.
				final int merc_index = i;
		
				hire_merc_button.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						pressHireMerc(merc_index);
						return true;
					}


					public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor) {}
					public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {}
		
				});
		
		}

		table.row();

		table.add(close_button).colspan(5);

	}

	@Override
	protected void hotKeyListener(int keycode) {

			// number keys open the merc info window
			if (Input.Keys.NUM_1 <= keycode && keycode <= Input.Keys.NUM_6) {

				// The number keycodes are consecutive, so subtracting NUM_1 gives a zero-based
				// index: NUM_3 gives 2.
				int merc_ind = keycode - Input.Keys.NUM_1;
				// NUM_5 maps to index 4, which is null, and NUM_6 maps to 5, which is out of
				// bounds, so both keys do nothing.
				if (merc_ind >= 0 && merc_ind < merc_buttons.length && merc_buttons[merc_ind] != null)
				{
						merc_buttons[merc_ind].pressButton(); // start actor info window
				}
			} else 

			if (keycode == Input.Keys.Q )
			{
				pressHireMerc(0);

			} else 

			if (keycode == Input.Keys.W )
			{
				pressHireMerc(1);

			} else 

			if (keycode == Input.Keys.E )
			{
				pressHireMerc(2);
			} else

			if (keycode == Input.Keys.R )
			{
				pressHireMerc(3);
			}

	}

	public void pressHireMerc(int index) {
		if (index < 0 || index > merc_buttons.length) return;

		// A slot with no model has already been hired, so nothing happens.
		if (merc_buttons[index].merc_slot!=null && merc_buttons[index].merc_slot.obj_model!=null) {

			merc_buttons[index].merc_slot.obj_model.obj_state = 1;
			merc_buttons[index].merc_slot.sell();

		}
	}

	public void setMercShop(MercShop shop) {

		// Needs at least four slots in the shop; the MercShop constructor fills indices 0 to 3.
		for (int i=0;i<4;i++)
			merc_buttons[i].setMercSlot(shop.merc_slots[i]);

	}

}
