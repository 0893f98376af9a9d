/*
 * A scene actor that plays a VisualEffectModel each frame. act follows an attached actor when the
 * model is attached, keeps the particle effect at the actor's position and advances it. It also
 * schedules deactivation after after_delay once a one-shot effect's particle and sprites have both
 * finished, unless the last frame must stay shown. draw renders particles and glow with additive
 * blending, then sprites with the usual alpha blend. A model passed in takes the actor's id.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.sprites.NonObjSprites;
import com.bravedex.game.sprites.Sprites;

// 视效Actor
public class VisualEffectActor extends BasicActor implements Constants {
    public VisualEffectActor(VisualEffectModel effect_model){
        super(true);
        model = effect_model;
        effect_model.id = id;
    }

    public VisualEffectActor(Sprites s){
        super(true);
        model = new VisualEffectModel(s, id);
    }

    public VisualEffectActor(String particle, String sprites, float after_delay, float glow_scale, Color glow_color){
        super(true);
        model = new VisualEffectModel(particle, sprites, after_delay, glow_scale, glow_color, id);
    }

    public VisualEffectActor(String particle, String sprites, float after_delay, boolean glow){
        super(true);
        model = new VisualEffectModel(particle, sprites, after_delay, glow, id);
    }

    @Override
    public void act(float delta){
        super.act(delta);

        VisualEffectModel m = (VisualEffectModel) model;

        if(m.attached) {
            if(to_attach != null){
                // Follows the target, adding fixed anchor offsets on x, y, z and rotation.
                setPosition(to_attach.getX() + attach_anchor_x, to_attach.getY() + attach_anchor_y, to_attach.getZ() + attach_anchor_z);
                setRotation(to_attach.getRotation() + attach_anchor_rot);
            }
        }

        if(m.pe != null){
            // Height z is folded into screen y, so an effect at y 100 with z 20 is emitted at 120.
            m.pe.setPosition(getX(), getY() + getZ());
            m.pe.update(delta);
        }

        // 非持续视效：粒子已结束（或没有），且动画已结束并不需保留最后一帧（或没有动画）时移除
        if(!m.continuous &&
                (m.pe == null || m.pe.isComplete()) &&
                (m.sprites == null || ((NonObjSprites)m.sprites).isSpritesEnd(m.elapsed_time) && !m.continuously_show))
            addAction(Actions.sequence(Actions.delay(m.after_delay), deActivateAndEndAction()));
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        super.draw(batch, parentAlpha);
        VisualEffectModel m = (VisualEffectModel) model;

        // Additive blending brightens whatever lies underneath for particles and glow. The usual
        // alpha blend is restored before sprites are drawn.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

        if(m.pe != null){
            m.pe.draw(batch);
        }
        if(m.glowing){
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            // Glow always uses a fixed direction and no rotation, scaled evenly by glowing_scale.
            m.glow.draw(batch, m.elapsed_time, 0, Constants.DIR.DL, getX(), getY() + getZ(), 0, m.glowing_scale, m.glowing_scale, m.glow_color);
        }

        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        if(m.sprites != null){
            if(m.continuous) {
                m.sprites.draw(batch, m.elapsed_time, 0, m.getDirection(), getX(), getY() + getZ(), getRotation(), getScaleX(), getScaleY(), m.sprites_color);
            } else {
                if(!((NonObjSprites)m.sprites).isSpritesEnd(m.elapsed_time)){
                    m.sprites.draw(batch, m.elapsed_time, 0, m.getDirection(), getX(), getY() + getZ(), getRotation(), getScaleX(), getScaleY(), m.sprites_color);
                    // Records the last time the animation was drawn so a continuously shown effect
                    // can freeze on it. If that was at 1.18 s, every later frame keeps drawing the
                    // 1.18 s frame.
                    m.end_time = m.elapsed_time;
                } else if(m.continuously_show){
                    m.sprites.draw(batch, m.end_time, 0, m.getDirection(), getX(), getY() + getZ(), getRotation(), getScaleX(), getScaleY(), m.sprites_color);
                }
            }
        }
    }

    @Override
    public VisualEffectModel getModel(){
        return (VisualEffectModel) model;
    }

    /**
     * Keeps the actor's rotation and the model's rotation equal.
     */
    public void setSpritesRotation(float rot){
        setRotation(rot);
        ((VisualEffectModel) model).setRotation(rot);
    }
}
