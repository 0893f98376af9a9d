/*
 * Shows one mercenary offer as a gold-styled hot-key button: it draws the offered unit's model,
 * level, price and job name, or a "sold" label when no slot or model is attached. Touching the
 * button calls pressButton, which opens the info window for that unit; the owning window also
 * calls pressButton from number keys. The slot is attached after construction through setMercSlot.
 * When the slot clears its model on a sale, both drawing and pressing switch to the sold state.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;

public class MercButton extends HotKeyTextButton {

	MercSlot  merc_slot;

	public MercButton( String hot_key ) {

		super( "", Assets.getSkin(), "gold");

		setHotKey( hot_key, 25, 5 );

		int width = 50;
		int height = 70;

		// sizeBy adds 50 by 70 to the current width and height rather than setting them; the
		// owning table cell can still override the size.
		sizeBy(width, height);

		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				pressButton();

				// Returning true claims the touch, so this listener keeps receiving the rest of
				// that touch's events.
				return true;
			}

			public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor) {}

			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {}


		});
	}

	public void draw(Batch batch, float parentAlpha) {

		super.draw(batch, parentAlpha);

		if (merc_slot!=null && merc_slot.obj_model!=null) {


			// The model and the text are placed at fixed offsets from the button's lower-left
			// corner, laid out for the 100 by 80 cell the shop window gives it.
			merc_slot.obj_model.draw(batch, parentAlpha, getX() + 50, getY() + 30);

			Assets.getFont().setColor(Color.BLACK);
			Assets.getFont().draw(batch, Assets.getBundle("level")+" :" + merc_slot.obj_model.level, getX()+7,getY()+68);
			Assets.getFont().draw(batch, "$" + merc_slot.price,getX()+61,getY()+68);
			Assets.getFont().draw(batch, Assets.getObjName(merc_slot.obj_model.job.job_name),getX()+4,getY()+14);
			// The font comes shared from Assets, so its colour is put back to white for whatever
			// draws after this button.
			Assets.getFont().setColor(Color.WHITE);

		} else {
			
			Assets.getFont().setColor(Color.BLACK);
			Assets.getFont().draw(batch, Assets.getBundle("sold"), getX()+40, getY()+45);
			Assets.getFont().setColor(Color.WHITE);
		}


	}

	public void pressButton() {

		// A button with no slot, or a sold one, opens nothing.
		if (merc_slot!=null && merc_slot.obj_model!=null)
			Global.setObjInfoWindow( (ObjActor) merc_slot.obj_model.getActor() );
	}

	public void setMercSlot(MercSlot merc_slot) {

		this.merc_slot = merc_slot;
	}
}
