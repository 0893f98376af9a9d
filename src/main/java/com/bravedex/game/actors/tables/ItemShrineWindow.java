/*
 * A window that offers to start an item shrine's trial. It shows a title, a description, an
 * activate button and a close button. Pressing activate after setShrine has stored a shrine starts
 * the shrine through its actor and hides the window. The window is packed only when a shrine is
 * set.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.bravedex.game.Assets;
import com.bravedex.game.actors.devices.ItemShrineActor;
import com.bravedex.game.actors.devices.ItemShrineModel;

public class ItemShrineWindow extends BasicWindow {

    TextButton activate_button;
    ItemShrineModel shrine;

    public ItemShrineWindow() {
        super(Assets.getSkin(), false, false);
        table.add(Assets.getBundle("trial")).colspan(5).pad(20).row();
        table.add(new Label(Assets.getBundle("trial_desc"), Assets.getSkin())).pad(40).row();

        activate_button = new TextButton(Assets.getBundle("activate"), Assets.getSkin(), "fancy");
        activate_button.addListener(new InputListener() {
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {

            }

            public void exit(InputEvent event, float x, float y, int pointer,
                             Actor toActor) {

            }

            // Returning true consumes the touch even with no shrine set, so it does not reach
            // actors behind the window.
            public boolean touchDown(InputEvent event, float x,
                                     float y, int pointer, int button) {
                if(shrine != null) {
                    // The cast requires the shrine's actor to be an ItemShrineActor.
                    ItemShrineActor shrine_actor = (ItemShrineActor) shrine.getActor();
                    shrine_actor.activateShrine();
                    setVisible(false);
                }
                return true;
            }
        });
        table.add(activate_button).center().width(150).colspan(2).pad(15).row();
        table.row();
        TextButton close_button = new TextButton(Assets.getBundle("close"), Assets.getSkin());
        close_button.addListener(new HidingClickListener(this));
        table.add(close_button).right().colspan(5);

    }

    public void setShrine(ItemShrineModel shrine) {
        // A null argument keeps the old shrine and skips the re-pack.
        if(shrine != null) {
            this.shrine = shrine;
            pack();
        }
    }
}
