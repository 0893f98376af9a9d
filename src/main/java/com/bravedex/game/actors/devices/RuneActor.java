/*
 * Draws a floating, glowing letter. The constructor starts an endless bob, and draw renders a glow
 * sprite with a special blend, then the letter in the rune font.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.sprites.NonObjSprites;

public class RuneActor extends Actor implements Constants {

    NonObjSprites glow;
    String word;
    private float elapsed_time = 0;
    Color color;

    public RuneActor(String word){
        super();
        glow = Assets.non_obj_sprites_map.get("glow");
        color = new Color(1, 1, 1, 0.7f);
        this.word = word;
        SequenceAction oscillation = new SequenceAction();
        RepeatAction repeat = new RepeatAction();
        // One cycle moves up 5 over one second and back down 5 over the next, repeated forever.
        // The rune therefore bobs on a two-second period without drifting.
        oscillation.addAction(Actions.moveBy(0, 5, 1));
        oscillation.addAction(Actions.moveBy(0, -5, 1));
        repeat.setAction(oscillation);
        repeat.setCount(RepeatAction.FOREVER);
        addAction(repeat);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Time advances per draw call, so the glow animation pauses while the actor is not drawn.
        elapsed_time += Gdx.graphics.getDeltaTime();
        super.draw(batch, parentAlpha);
        // Draw the glow with a multiplicative-style blend, then restore normal alpha blending
        batch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_SRC_ALPHA);
        glow.draw(batch, elapsed_time, 1, DIR.DL, getX() - 20, getY(), 0, 1, 1, Color.WHITE);
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // Now draw the font
        Assets.getRuneFont().draw(batch, word, getX() - 26, getY() + 10);

    }

}
