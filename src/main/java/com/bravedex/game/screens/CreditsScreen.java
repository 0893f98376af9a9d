/*
 * Builds a static credits screen: a fill-parent table on the UI stage holds a scroll pane wrapping
 * a second table that carries one white label of bundle strings, with a gold button below it that
 * returns to the menu.
 */
package com.bravedex.game.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;

public class CreditsScreen extends BasicScreen implements Constants {

    Table table;

    public CreditsScreen(final SigmaFiniteDungeon game) {

        super(game);

        // The local table, not the field, is the outer layout added to ui_stage; the field is the
        // inner table, and the ScrollPane wraps it.
        Table table = new Table(Assets.getSkin());
        this.table = new Table(Assets.getSkin());
        this.table.setBackground(Assets.getSlotBackground());

        ui_stage.addActor(table);
        table.setFillParent(true);

        ScrollPane scroller = new ScrollPane(this.table);
        scroller.setFadeScrollBars(false);
        scroller.setOverscroll(false, false);
        // With the UI screen at 80% by 75% of its size, the scroll area leaves room for the back
        // button in the next row.
        table.add(scroller).size(Global.UI_SCREEN_WIDTH * 0.8f, Global.UI_SCREEN_HEIGHT * 0.75f).row();

        // Three bundle entries are joined: the second goes in parentheses right after the first,
        // and the third starts on a new line.
        Label label = new Label(Assets.getBundle("made_by") + "(" + Assets.getBundle("e_mail") + ")" + "\n" + Assets.getBundle("credits"), new Label.LabelStyle(Assets.getFont(), Color.WHITE));
        this.table.add(label);

        final TextButton backButton = new TextButton(Assets.getBundle("back_to_menu"), Assets.getSkin(), "gold");
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playButtonClickSound();
                game.setScreen(new MenuScreen(game));
            }
        });
        table.add(backButton).center().pad(10f);

    }

}
