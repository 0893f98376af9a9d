/*
 * Holds the state of one visual effect: optional sprites looked up by name, an optional particle
 * effect, an optional glow, and the flags and delay VisualEffectActor reads to decide when the
 * effect ends. start starts the particle effect. end clears the elapsed time and disposes and
 * resets the particle effect. It then removes the actor and calls Global.removeActor with this
 * model's id.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.Color;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.BasicModel;
import com.bravedex.game.sprites.NonObjSprites;
import com.bravedex.game.sprites.Sprites;

// 视效Model，一般作为视效Actor的Model
public class VisualEffectModel extends BasicModel implements Constants {
    private float rotation;

    protected boolean continuous = false; // 持续不结束；单次则等sprite与粒子结束即完成
    protected boolean continuously_show = false; // 动画结束后持续显示最后一帧
    public float after_delay = 0f; // 单次视效在播放完后等待一段时间再消失
    /**
     * Package-private so VisualEffectActor can write it while drawing.
     */
    float end_time = 0f; // 记录播放结束的那一帧

    protected boolean glowing = false;
    protected float glowing_scale = 1f;
	public Color sprites_color = Color.WHITE;
    protected ParticleEffectAdapter pe;
    protected Color glow_color;

    protected NonObjSprites glow; // 光环渲染

    public VisualEffectModel(Sprites sprites, int id) {
        super(id);
        this.curr_dir = Constants.DIR.DL;
        this.sprites = sprites;
    }

    public VisualEffectModel(String particle, String sprites, float after_delay, float glow_scale, Color glow_color, int id) {
        super(id);
        this.curr_dir = Constants.DIR.DL;
        glowing_scale = glow_scale;
        this.after_delay = after_delay;

        if(sprites != null) {
            this.sprites = Assets.non_obj_sprites_map.get(sprites);
            // An unknown sprite name fails here, while the boolean-glow constructor does no such
            // check.
            if(this.sprites == null) throw new RuntimeException("Sprite " + sprites + "in visual effect not exist");
        }
        if(particle != null) pe = new ParticleEffectAdapter(particle);

        // Any positive scale turns the glow on. A scale of 0 or less leaves the glow off and
        // glow_color unset.
        if(glow_scale>0) glowing = true;
        if(glowing){
            glowing_scale = glow_scale;
            this.glow_color = glow_color;
            glow = Assets.non_obj_sprites_map.get("glow");
        }
    }

    public VisualEffectModel(String particle, String sprites, float after_delay, boolean glowing, int id) {
        super(id);
        this.curr_dir = Constants.DIR.DL;
        this.after_delay = after_delay;
        if(sprites != null) this.sprites = Assets.non_obj_sprites_map.get(sprites);
        if(particle != null) pe = new ParticleEffectAdapter(particle);
        this.glowing = glowing;

        if(glowing) {
            glow = Assets.non_obj_sprites_map.get("glow");
        }
    }

    @Override
    public void end(){
        super.end();
        elapsed_time = 0f;
        if(pe != null) {
            // The particle effect is disposed and then reset, which also zeroes its elapsed_time.
            pe.dispose();
            pe.reset();
        }
        if(getActor() != null)getActor().remove();
        Global.removeActor(id);
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float r){
        if(rotation != r) {
            rotation = r;
        }
    }

    public void setSpritesRotation(float rot){
        setRotation(rot);
    }

    @Override
    public void start() {
        super.start();
        if(pe != null) pe.start();
    }
}
