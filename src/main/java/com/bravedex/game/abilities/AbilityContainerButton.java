/*
 * Draws one ability slot as a 55x55 scene2d actor and turns clicks on it into selecting that
 * ability for the currently selected model. The slot's tint is copied from its AbilityContainer
 * each frame, so cooldown greying shows without extra calls. Drawing layers the ability
 * background, its icon (size chosen by the icon-name option), an optional shortcut badge, then
 * mana and cooldown labels. A single ClickListener is shared by the actor and its inner text
 * button; it must be attached with addListener and detached with removeListener. Hovering on
 * desktop shows a tooltip built from the ability's name, description, mana cost and cool time.
 */
package com.bravedex.game.abilities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.sprites.TextureRegionSprites;

public class AbilityContainerButton extends Actor implements Constants
{
    /**
     * Slot number to key label: index 0 is null, meaning no badge, and indexes 1 to 16 hold the
     * labels.
     */
    private static final String[] short_cut_keys = { null, " Q", " W", " E", " R" , " A", " S", " D", " F", " Z", " X", " C", " V", " Y", " U", " I", " O"};

    /**
     * Text button that keeps a reference back to its owning slot, so code holding only the button
     * can reach the slot.
     */
    public class ContainerSmallButton extends TextButton
    {
        public AbilityContainerButton container_button;

        ContainerSmallButton(AbilityContainerButton container_button)
        {
            super("", Assets.getSkin());
            this.container_button = container_button;
        }
    }

    enum ContainerButtonType
    {
        IconButton(0), TextButton(1);

        public final int v;
        ContainerButtonType(int v)
        {
            this.v = v;
        }
    }

    private AbilityContainer action_container;
    String short_cut_key = null;

    public boolean on_cursor;
    TextureRegionSprites hot_key_sprite = Assets.texture_region_sprites_map.get("hot_key");
    TextureRegionSprites hot_key_back_sprite = Assets.texture_region_sprites_map.get("hot_key_back");

    /**
     * Created along with the slot; its label is set later by addContainer or setButtonText.
     */
    protected ContainerSmallButton button = new ContainerSmallButton(this);

    public AbilityContainerButton(){}

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // Forces the size back to 55x55 every frame, whatever size a layout gave it.
        setBounds(getX(), getY(), 55, 55);
        // The container's tint: grey while the ability cools down.
        if(action_container != null) setColor(action_container.getColor());
    }

    /**
     * A non-null container must hold a non-null action; the label uses the short name and falls
     * back to the full ability name.
     */
    public void addContainer(AbilityContainer c)
    {
        action_container = c;
        if(action_container != null)
        {
            if(action_container.action.short_name != null)
                button.setText(action_container.action.short_name);
            else
                button.setText(action_container.action.ability_name);

        }
    }

    /**
     * The same listener instance goes on both the actor and the button, so clicking either one
     * selects the ability.
     */
    public void addListener()
    {
        addListener(listener);
        button.addListener(listener);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // An empty slot draws nothing at all, not even the background.
        if(action_container == null || action_container.action == null)
            return;

        BasicAbility a = action_container.action;

        // Every sprite is tinted with the actor's colour, so the whole slot greys together while
        // cooling down.
        a.background.draw(batch, getX()-5, getY()-4, 55, 55, getColor());

        // With names shown the icon shrinks to 32 pixels to leave room for the short name above
        // it; otherwise it is drawn at 40 pixels.
        if(Global.getOption().show_icon_name)
        {
            a.icon_sprites.draw(batch, getX() + 8, getY() + 6, 32, 32, getColor());

            if(a.short_name != null)
            {
                Assets.getFont().setColor(Color.BLACK);
                Assets.getFont().draw(batch, a.short_name, getX() + 8, getY() + 46);
            }
        }
        else
        {
            a.icon_sprites.draw(batch, getX() + 4, getY() + 9, 40, 40, getColor());
        }

        // The badge is drawn only when shortcuts are enabled and a key was assigned; the batch
        // colour goes back to white afterwards so later draws are not tinted yellow.
        if(Global.getOption().use_short_cut && short_cut_key != null)
        {
            batch.draw(hot_key_back_sprite.region, getX() - 2, getY() + 10);
            batch.setColor(Color.YELLOW);
            batch.draw(hot_key_sprite.region, getX() - 2, getY() + 10);
            Assets.getFont().setColor(Color.BLACK);
            Assets.getFont().draw(batch, short_cut_key, getX(), getY() + 20);
            batch.setColor(Color.WHITE);
        }
        super.draw(batch, parentAlpha);

        // Mana cost and cool time are drawn from the ability's fixed values, not the remaining
        // cooldown.
        if(a.mana_cost > 0)
        {
            Assets.getFont().setColor(Color.BLUE);
            Assets.getFont().draw(batch, "M:" + a.mana_cost, getX() + 26, getY() + 10);
            Assets.getFont().setColor(Color.WHITE);
        }
        if(a.cool_time > 0)
        {
            Assets.getFont().setColor(Color.RED);
            Assets.getFont().draw(batch, "C:" + a.cool_time, getX() + 7, getY() + 10);
            Assets.getFont().setColor(Color.WHITE);
        }
    }

    public TextButton getButton()
    {
        return button;
    }

    public AbilityContainer getContainer()
    {
        return action_container;
    }

    /**
     * Shared click, hover and leave handler for this slot.
     */
    public InputListener listener = new ClickListener()
    {
        @Override
        public void clicked(InputEvent event, float x, float y)
        {
            // The selected model decides whether the action may be used; if it may not, or nothing
            // is selected, only a message is shown.
            if(Global.getSelectedModel() != null  && Global.getSelectedModel().isAvailableAction(action_container))
            {
                Assets.playButtonClickSound();

                action_container.action.selected = true;
                setColor(1,1,1,1);
                Global.getSelectedObj().getModel().action_selected = true;
                Global.getSelectedObj().getModel().selectAction(action_container);

                // Marks the click as handled by the current screen.
                Global.current_screen.clicked = true;
            }
            else
            {
                Global.showBigMessage(Assets.getBundle("not_availale"), false, false);
            }
        }

        @Override
        public void enter (InputEvent event, float x, float y, int pointer, Actor fromActor)
        {
            on_cursor = true;
            
            if(Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP)
            {
                // Mana and cool-time lines appear only when their values are positive, so a free
                // ability shows just its name and description.
                Global.setTooltip(Assets.getAbName(action_container.action.getActionName())
                + " :\n  " + Assets.getAbDesc(action_container.action.getActionName())
                + "\n"
                + (action_container.action.mana_cost > 0 ? Assets.getBundle("mana_usage")+" : "+ action_container.action.mana_cost+"\n": "")
                + (action_container.action.cool_time > 0 ? Assets.getBundle("cool_time") +" : "+ action_container.action.cool_time + " " + Assets.getBundle("turn")+"\n": "")
                );
            }
        }

        @Override
        public void exit (InputEvent event, float x, float y, int pointer, Actor toActor)
        {
            on_cursor = false;

            // Restores the container's tint on leaving only when the slot is neither forbidden nor
            // cooling, so the grey tint is kept during a cooldown.
            if(action_container.is_forbidden == false && action_container.current_cool_time <= 0)
            {
                action_container.setColor(1, 1, 1, 1);
            }
            
            if(Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP)
            {
                Global.releaseTooltip();
            }
        }
    };

    public void removeListener()
    {
        removeListener(listener);
        button.removeListener(listener);
    }

    public void setButtonText()
    {
        if(action_container != null && action_container.action.short_name != null)
            button.setText(" " + action_container.action.short_name + " ");
        else if(action_container != null)
            button.setText(" " + action_container.action.ability_name + " ");
    }

    /**
     * Numbers from 17 upward get index 0, so no badge is shown; n must not be negative.
     */
    public void setShortCutKey(int n)
    {
        if(n < 17) short_cut_key = short_cut_keys[n];
        else short_cut_key = short_cut_keys[0];
    }

    public void setShortCutKey(String s)
    {
        short_cut_key = s;
    }
}
