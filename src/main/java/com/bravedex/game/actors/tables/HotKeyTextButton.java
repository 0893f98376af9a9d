/*
 * A TextButton that paints a small hot-key badge over itself after its normal drawing. The badge
 * appears only when setHotKey has stored a key string and the shortcut option is on. All three
 * constructors load the same two badge sprites. setHotKey's offsets shift the badge from a base
 * point 50 px right of the button's position.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.sprites.TextureRegionSprites;

public class HotKeyTextButton extends TextButton {

    TextureRegionSprites hot_key_sprite, hot_key_back_sprite;
    String hot_key;
    float hk_x, hk_y;

    public HotKeyTextButton(String text, Skin skin) {
        super(text, skin);
        this.hot_key_sprite = Assets.texture_region_sprites_map.get("hot_key");
        this.hot_key_back_sprite = Assets.texture_region_sprites_map.get("hot_key_back");
    }

    public HotKeyTextButton(String text, Skin skin, String styleName) {
        super(text, skin, styleName);
        this.hot_key_sprite = Assets.texture_region_sprites_map.get("hot_key");
        this.hot_key_back_sprite = Assets.texture_region_sprites_map.get("hot_key_back");
    }

    public HotKeyTextButton(String text, TextButtonStyle style) {
        super(text, style);
        this.hot_key_sprite = Assets.texture_region_sprites_map.get("hot_key");
        this.hot_key_back_sprite = Assets.texture_region_sprites_map.get("hot_key_back");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(hot_key != null) {
            // For example, with the button at (100,40) and offsets (5,0), the badge is drawn at
            // (153,50).
            drawHotKey(batch, Color.YELLOW, getX() + 50, getY(), hot_key);
        }
    }

    public void drawHotKey(Batch batch, Color color, float x, float y, String input_string) {
        if(Global.getOption().use_short_cut) {
            if(input_string != null) {
                // The back sprite is drawn with the batch's current colour before the tint is
                // applied; only the front sprite gets the given colour.
                batch.draw(hot_key_back_sprite.region, x + hk_x - 2, y + hk_y + 10);
                batch.setColor(color);
                batch.draw(hot_key_sprite.region, x + hk_x - 2, y + hk_y + 10);
                Assets.getFont().setColor(Color.BLACK);
                //Ability Key Text
                Assets.getFont().draw(batch, input_string, x + hk_x, y + hk_y + 20);
                // Resets the batch tint for later draws. The shared font is left black.
                batch.setColor(Color.WHITE);
            }
        }
    }

    /**
     * x and y are offsets added to the base point that draw passes in, not absolute positions.
     */
    public void setHotKey(String hot_key, float x, float y) {
        this.hot_key = hot_key;
        this.hk_x = x;
        this.hk_y = y;

    }
}
