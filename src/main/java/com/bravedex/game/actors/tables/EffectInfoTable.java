package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class EffectInfoTable extends Table {

    Label ability_info_label;
    DrawRangeTable draw_range_actor;
    DungeonGroup dungeon;
    AbilityContainer container;
    int level;

    public EffectInfoTable() {
        super(Assets.getSkin());

        ability_info_label = new Label("Bummer", new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        draw_range_actor = new DrawRangeTable();
        add(ability_info_label).left().row();
        // The range preview is centred inside this fixed 230x70 cell.
        add(draw_range_actor).size(230, 70);
        pack();
    }

    /**
     * A negative level means the ability is not available: the range preview is hidden and a
     * placeholder text is shown. Otherwise p_container.action is cast to Ability, so it must be one.
     */
    public void setActionContainer(AbilityContainer p_container, int level) {
        this.container = p_container;
        if(level >= 0) {
            draw_range_actor.setVisible(true);
            draw_range_actor.setActionContainer(p_container, level);
            setText(((Ability)p_container.action).getEffectInfo(level));
        } else {
            setText(Assets.getBundle("not_available"));
            draw_range_actor.setVisible(false);
        }
    }

    public void setText(String info) {
        ability_info_label.setText(info);
    }
}
