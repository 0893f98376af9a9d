/*
 * Shows an ability's description above two blocks, one for the level held now and one for the
 * level being offered, each made of a label and an EffectInfoTable. Either setActionContainer
 * overload stores the container, sets whether the next-level block is visible, packs, then fills
 * the labels and effect tables and passes the ability text to setText. One overload is given the
 * level about to be learned; the other reads the level from the container.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class AbilityInfoTable extends Table
{
	Table current_table,next_table;
	Label ability_info_label,current_label,next_label;
	EffectInfoTable effect_info_current,effect_info_next;
	AbilityContainer container;
	DungeonGroup dungeon;
	public AbilityInfoTable()
	{
		super(Assets.getSkin());
		ability_info_label = new Label("Bummer",new Label.LabelStyle(Assets.getFont(),Color.BLACK));
		current_label = new Label("Bummer",new Label.LabelStyle(Assets.getFont(),Color.BLACK));
		next_label = new Label("Bummer",new Label.LabelStyle(Assets.getFont(),Color.BLACK));
		effect_info_current = new EffectInfoTable();
		effect_info_next = new EffectInfoTable();
		current_table = new Table(Assets.getSkin());
		next_table = new Table(Assets.getSkin());
		// The description label sits on top, then the current block, then the next block, each
		// stacked one per row.
		add(ability_info_label).expandX().fill().left().width(150).row();
		current_table.add(current_label).expandX().fill().pad(2).left().row();
		current_table.add(effect_info_current).expandX().fill().width(150).pad(5).row();
		next_table.add(next_label).expandX().fill().pad(2).left().row();
		next_table.add(effect_info_next).expandX().fill().width(150).pad(5).row();
		add(current_table).expand().fill().row();
		add(next_table).expand().fill().row();
		pack();
	}
	
	/**
	 * new_level is the level that would be learned, so the current level shown is new_level-1. For
	 * example, new_level 3 on an ability with max_level 3 and show_next true shows current 2 and
	 * next 3. new_level 1 shows the not-learned text and hides the current effects.
	 */
	public void setActionContainer(AbilityContainer p_container, int new_level, boolean show_next)
	{
		container = p_container;
		
		if ( show_next && new_level <= ((Ability) container.action).max_level)
		{
			next_table.setVisible(true);
		}
		else
		{
			next_table.setVisible(false);
		}
		
		pack();
		
		if (new_level-1 >= 1)
		{
			current_label.setText(Assets.getBundle("current_level") + ":" + (new_level-1));
			effect_info_current.setActionContainer(p_container, (new_level-1));
			effect_info_current.setVisible(true);
		}
		else
		{
			current_label.setText(Assets.getBundle("current_level") + ":" + Assets.getBundle("not_learned"));
			effect_info_current.setVisible(false);
		}
		
		next_label.setText(Assets.getBundle("next_level") + ":" + new_level);
		effect_info_next.setActionContainer(p_container, new_level);
		setText(((Ability) container.action).getAbilityInfo(new_level));
	}
	
	/**
	 * Takes the container's own level as current and that level plus one as next. The next block
	 * shows only while that level is below max_level. p_dungeon_actor is not read, and the
	 * description is for the current level rather than the next.
	 */
	public void setActionContainer(AbilityContainer p_container, ObjActor p_dungeon_actor, boolean show_next)
	{
		container = p_container;
		
		if ( show_next && ((Ability) container.action).max_level > container.getLevel())
		{
			next_table.setVisible(true);
		}
		else
		{
			next_table.setVisible(false);
		}
		
		pack();
		
		current_label.setText(Assets.getBundle("current_level") + ":" + container.getLevel());
		effect_info_current.setActionContainer(p_container, container.getLevel());
		next_label.setText(Assets.getBundle("next_level") + ":" + (container.getLevel()+1));
		effect_info_next.setActionContainer(p_container, container.getLevel()+1);
		setText(((Ability) container.action).getAbilityInfo(container.getLevel()));
	}
	
	public void setText(String text)
	{
		ability_info_label.setText(text);
	}
	

}
