/*
 * Presents a shrine's two possible outcomes side by side, each with its odds and ability name,
 * plus an activate button that triggers the shrine and hides the window. setShrine must run before
 * activation can do anything, because touchDown skips activation while no shrine is set.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.bravedex.game.Assets;
import com.bravedex.game.actors.devices.JanusShrineActor;
import com.bravedex.game.actors.devices.JanusShrineModel;

public class ShrineWindow extends BasicWindow
{
	JanusShrineModel shrine;
	Table positive_table, negative_table;
	TextButton activate_button;
	
	public ShrineWindow()
	{
		super(Assets.getSkin(), false, false);
		
		table.add(Assets.getBundle("shrine")).colspan(5).pad(5).row();
		
		positive_table = new Table(Assets.getSkin());
		negative_table = new Table(Assets.getSkin());
		positive_table.setBackground(Assets.getSlotBackground());
		negative_table.setBackground(Assets.getSlotBackground());
		
		activate_button = new TextButton(Assets.getBundle("activate"), Assets.getSkin(), "fancy");
		activate_button.addListener(new InputListener()
		{
			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor actor)
			{

			}

			public void exit(InputEvent event, float x, float y, int pointer, Actor actor)
			{

			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{				
				// Activates on touch down rather than on release. A tap made while no shrine is
				// set still consumes the event.
				if(shrine != null)
				{
					((JanusShrineActor)shrine.getActor()).activateShrine();
					setVisible(false);
				}
				return true;
			}
		});
		
		table.add(positive_table).size(150).pad(5);
		table.add(negative_table).size(150).pad(5).row();
		
		table.add(activate_button).center().width(200).colspan(2).pad(15).row();
		
		
		table.row();
		TextButton button = new TextButton(Assets.getBundle("close"), Assets.getSkin());
		button.addListener(new HidingClickListener(this));
		table.add(button).right().colspan(5);
	}
	
	public void setShrine(JanusShrineModel shrine)
	{
		// A null argument leaves the previous shrine and its text in place.
		if(shrine != null)
		{
			this.shrine = shrine;

			// Clears the old lines, so repeated calls do not stack text.
			positive_table.clearChildren();
			negative_table.clearChildren();

			// Both percentages come from one truncated value, so they always sum to 100:
			// odd_positive 0.255 shows 25% and 75%.
			positive_table.add(Assets.getBundle("odds") + (int) (shrine.odd_positive * 100) + "%").row();
			positive_table.add(Assets.getAbName(shrine.positive_shrine_ability.ability_name)).row();

			negative_table.add(Assets.getBundle("odds") + (100 - (int) (shrine.odd_positive * 100)) + "%").row();
			negative_table.add(Assets.getAbName(shrine.negative_shrine_ability.ability_name)).row();

			// Resizes the window to fit the new text.
			pack();
		}
	}
}
