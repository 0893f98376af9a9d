/*
 * A window that offers to activate a healing shrine. It shows a title, a description, an activate
 * button and a close button. The activate button only acts after setShrine has stored a shrine. It
 * then asks that shrine's actor to heal within the current dungeon group and hides the window.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.devices.AngelActor;
import com.bravedex.game.actors.devices.AngelModel;
import com.bravedex.game.actors.devices.DeviceModel;

public class HealingShrineWindow extends BasicWindow {

    TextButton activate_button;
    Label label;
    /**
     * Declared as DeviceModel, but it is only filled through setShrine, so it always holds an
     * AngelModel.
     */
    DeviceModel shrine;

    public HealingShrineWindow() {
        super(Assets.getSkin(), false, false);
        table.add(Assets.getBundle("shrine")).colspan(5).pad(5).row();

        activate_button = new TextButton(Assets.getBundle("activate"), Assets.getSkin(), "fancy");
        activate_button.addListener(new InputListener() {
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {

            }

            public void exit(InputEvent event, float x, float y, int pointer,
                             Actor toActor) {

            }

            // Returning true claims the touch even when no shrine has been set, so presses never
            // fall through to actors behind the window.
            public boolean touchDown(InputEvent event, float x,
                                     float y, int pointer, int button) {
                if(shrine != null) {
                    // The cast requires the shrine's actor to be an AngelActor.
                    AngelActor angel = (AngelActor) shrine.getActor();
                    angel.activateHealingShrine(Global.current_dungeon_group);
                    setVisible(false);
                }
                return true;
            }
        });

        label = new Label("", Assets.getSkin());
        label.setText(Assets.getBundle("desc_angel_statue"));
        table.add(label).pad(40).row();

        table.add(activate_button).center().width(150).pad(15).row();
        table.row();
        TextButton close_button = new TextButton(Assets.getBundle("close"), Assets.getSkin());
        close_button.addListener(new HidingClickListener(this));
        table.add(close_button).right().colspan(5);
        table.setWidth(200);
    }

    public void setShrine(AngelModel shrine) {
        // A null argument leaves the previously stored shrine in place instead of clearing it.
        if(shrine != null) {
            this.shrine = shrine;
        }
    }
}
