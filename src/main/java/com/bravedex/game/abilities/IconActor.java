/*
 * Scene2d actor that draws an ability's icon at its native size, tinted by the actor's colour,
 * with the short name in black near the top. It keeps a fixed 50x50 size and resets the font and
 * batch colours to white after drawing.
 */
package com.bravedex.game.abilities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bravedex.game.Assets;

public class IconActor extends Actor
{
    BasicAbility action;

    public IconActor(BasicAbility a)
    {
        action = a;
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        setBounds(getX(), getY(), 50, 50);
    }

    @Override
    public void draw(Batch batch, float parent_alpha)
    {
        super.draw(batch, parent_alpha);
        batch.setColor(getColor());
        batch.draw(action.icon_sprites.region, getX(), getY());
        if(action.short_name != null)
        {
            Assets.getFont().setColor(Color.BLACK);
            Assets.getFont().draw(batch, action.short_name, getX(), getY() + 48);
            Assets.getFont().setColor(Color.WHITE);
        }
        batch.setColor(Color.WHITE);
    }
}
