/*
 * Renders one 50x50 inventory cell for a Slot and turns clicks on it into item actions. Each
 * frame, act empties the slot once its item's quantity falls to zero or below. draw paints the
 * item's image in the middle, then overlays for the shortcut key, short name, stack count, price
 * and quick marker. One listener shows a hover tooltip on desktop, plays a click sound on touch
 * down, and on touch up chooses an action from the slot's flags. The slot may be null, so every
 * path checks both the slot and its equip_model before using them.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.sprites.TextureRegionSprites;

public class SlotButton extends Table implements Constants{
    
    final static int BUTTON_WIDTH = 50;
    final static int BUTTON_HEIGHT = 50;
    /**
     * Half of the 50-pixel width and height, so the item image is drawn at the button's middle.
     */
    final static int BUTTON_CENTER_X = 25;
    final static int BUTTON_CENTER_Y = 25;

    public String short_cut_key = null;

    /**
     * When false, hover tooltips and the click sound still work, but touchUp does nothing.
     */
    boolean clickable = true;
    TextureRegionSprites hot_key_sprite = Assets.texture_region_sprites_map.get("hot_key");
    TextureRegionSprites hot_key_back_sprite = Assets.texture_region_sprites_map.get("hot_key_back");
    protected Label label;

    Slot slot;
    
    public SlotButton(Slot slot, EquipActor actor, Label label){
        this.slot = slot;
        setSkin(Assets.getSkin());
        setBackground(Assets.getSlotBackground());
        this.label = label;
        setListener();
        setSize(50, 50);
        setTouchable(Touchable.enabled);
    }
    
    /**
     * Starts with no slot, so draw and the listener do nothing until setSlot gives it one.
     */
    public SlotButton(Label label){//can empty
        setListener();
        this.label = label;
        setSkin(Assets.getSkin());
        setBackground(Assets.getSlotBackground());
        setSize(50, 50);
       
        setTouchable(Touchable.enabled);
      
    }

    public SlotButton(Label label, boolean clickable){
        this.clickable = clickable;
        setListener();
        this.label = label;
        setSkin(Assets.getSkin());
        setBackground(Assets.getSlotBackground());
        setSize(50, 50);
       
        setTouchable(Touchable.enabled);
    }
    
    @Override
    public void act(float delta){
        super.act(delta);
        // clear the slot once its item is used up
        if(slot != null){
            if(slot.equip_model != null){
                // A quantity of zero or less empties the slot on the next frame. For example,
                // using the last of a stack of 1 leaves 0, and the cell clears.
                if(slot.equip_model.getQuantity() <= 0){
                    slot.setEquip(null);
                }             
            }
        }
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(slot != null && slot.equip_model != null){
          
            ((EquipActor)slot.equip_model.getActor()).drawRepresentativeImage(batch, getX()+BUTTON_CENTER_X, getY()+BUTTON_CENTER_Y);
           
            // The badge appears only when the option is on and a key is assigned. Its backing is
            // drawn untinted, then the face in yellow, and the batch color goes back to white so
            // later draws are not tinted.
            if(Global.getOption().use_short_cut && short_cut_key != null){
                batch.draw (hot_key_back_sprite.region, getX() -2,
                    getY() +10);
                    batch.setColor(Color.YELLOW);
                batch.draw (hot_key_sprite.region, getX() -2,
                    getY() +10);
                batch.setColor(Color.WHITE);
                // The font is switched to black for the key text, then set back to white, because
                // the font object is shared.
                Assets.getFont().setColor(Color.BLACK);
                Assets.getFont().draw(batch, short_cut_key, getX(), getY() + 20);
                Assets.getFont().setColor(Color.WHITE);
            }

            if(slot.equip_model.short_name != null){
                Assets.getFont().setColor(Color.BLACK);
                Assets.getFont().draw(batch, slot.equip_model.short_name, getX()+8, getY()+45);
                Assets.getFont().setColor(Color.WHITE);
            }
       
            // A count appears only for stacks of two or more; for example, 3 is drawn near the
            // bottom-right at x+40, y+10.
            if(slot.equip_model.getQuantity() > 1){
                Assets.getFont().setColor(Color.BLACK);
                Assets.getFont().draw(batch, Integer.toString(slot.equip_model.getQuantity()), getX()+40, getY()+10);
                Assets.getFont().setColor(Color.WHITE);
            }
            
            // The price is shown for both shop items and abilities that can be learned for gold.
            if (slot.shop_product || slot.instant_learn) {
                Assets.getFont().setColor(Color.BLACK);
                Assets.getFont().draw(batch, "$" + slot.getPrice(), getX()+10, getY()+12);
                Assets.getFont().setColor(Color.WHITE);
            }
            
            // The quick marker uses the same position and sprites as the shortcut badge, with a
            // red face.
            if (slot.quick != null ) {
                batch.draw(hot_key_back_sprite.region, getX() - 2, getY() + 10);
                batch.setColor(Color.RED);
                batch.draw(hot_key_sprite.region, getX() - 2, getY() + 10);
                batch.setColor(Color.WHITE);
                Assets.getFont().setColor(Color.WHITE);
                Assets.getFont().draw(batch, " Q", getX(), getY() + 20);
            }
            

        }
    }
    
    public Slot getSlot(){
        return slot;
    }

    public void setListener(){ 
        addListener(new InputListener(){
            @Override
            public void enter(InputEvent event, float x, float y,
                int pointer, Actor fromActor) {
                // Tooltips are shown only on desktop devices.
                if(Global.device_type == Global.DEVICE_TYPE.DESKTOP){
                    if(Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP){
                        if(slot != null && slot.equip_model != null)
                        Global.setTooltip(slot.equip_model.toString());
                    }
                }
            }
            @Override
            public void exit(InputEvent event, float x, float y,
                int pointer, Actor toActor) {
                if(Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP){
                    Global.releaseTooltip();
                }
            }            
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Assets.playButtonClickSound();
                // Returning true claims the touch, which makes this listener receive the matching
                // touchUp.
                return true;
            }   
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                // A click acts only if the button is clickable, the slot holds an item, and the
                // selected model's job is equippable. The tooltip is then released before any
                // window or message opens.
                if(clickable && slot != null && slot.equip_model != null && Global.getSelectedModel().getJob().equippable){
                    Global.releaseTooltip();
                
                    if(slot.instant_use){
                        slot.use();
                    }else if(slot.instant_learn){
                        // Gold is checked first but deducted only if learn returns an ability. The
                        // slot is then emptied so the same ability cannot be bought again.
                        if (Global.getPlayerTeam().getGold() >= slot.getPrice()) {
                            AbilityContainer ab = slot.learn();
                            if (ab != null) {
                                Global.getPlayerTeam().decreaseGold(slot.getPrice());
                                Global.getSelectedObj().informAddedAbility(ab);
                                Global.showBigMessage(Assets.getBundle("learned") + " " + Assets.getAbName(slot.equip_model.name), BOTTOM_OR_TOP.TOP, true, false);
                                slot.setEquip(null);
                            }
                        } else {
                            // If gold is short, only a message appears; nothing is learned and no
                            // gold is taken.
                            Global.showBigMessage(Assets.getBundle("not_enough_gold"), false, false);
                        }
                    }else if(slot.shop_product){
                        Global.setShopitemWindow(slot);
                    }else{
                       Global.setItemWindow(slot);
                   }                   
                }
            }
        });
    }

    /**
     * Replaces the slot and, when a label exists and the new slot holds an item, copies the item's
     * text into the label.
     */
    public void setSlot(Slot slot) {
        this.slot = slot;
        if(slot != null && slot.equip_model != null){
            if(label != null)label.setText(slot.equip_model.toString());
        }
    }
}
