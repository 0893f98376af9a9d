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
    /**
     * The model takes this actor's id, so end() unregisters the right entry.
     */
    public VisualEffectActor(VisualEffectModel vem){
        super(true);
        model = vem;
        vem.id = id;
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

        VisualEffectModel gem = (VisualEffectModel) model;

        // An attached effect follows to_attach plus the anchor offsets every frame. With no target
        // it keeps its position.
        if(gem.attached) {
            if(to_attach != null){
                setPosition(to_attach.getX() + attach_anchor_x, to_attach.getY() + attach_anchor_y, to_attach.getZ() + attach_anchor_z);
                setRotation(to_attach.getRotation() + attach_anchor_rot);
            }
        }

        if(gem.pe != null){
            // Height z is shown as an upward screen offset, the same as for the sprites.
            gem.pe.setPosition(getX(), getY() + getZ());
            gem.pe.update(delta);
        }

        // 非持续视效：粒子已结束（或没有），且动画已结束并不需保留最后一帧（或没有动画）时移除
        if(!gem.continuous &&
                (gem.pe == null || gem.pe.isComplete()) &&
                (gem.sprites == null || ((NonObjSprites)gem.sprites).isSpritesEnd(gem.elapsed_time) && !gem.continuously_show))
            addAction(Actions.sequence(Actions.delay(gem.after_delay), deActivateAndEndAction()));
    }

    @Override
    public void draw(Batch batch, float delta){
        super.draw(batch, delta);
        VisualEffectModel gem = (VisualEffectModel) model;

        // Particles and glow use additive blending. Sprites below use normal alpha blending, which
        // is also what the batch is left in.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

        if(gem.pe != null){
            gem.pe.draw(batch);
        }
        if(gem.glowing){
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            gem.glow.draw(batch, gem.elapsed_time, 0, Constants.DIR.DL, getX(), getY() + getZ(), 0, gem.glowing_scale, gem.glowing_scale, gem.glow_color);
        }

        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        if(gem.sprites != null){
            // Continuous sprites are always drawn at the current elapsed_time.
            if(gem.continuous) {
                gem.sprites.draw(batch, gem.elapsed_time, 0, gem.getDirection(), getX(), getY() + getZ(), getRotation(), getScaleX(), getScaleY(), gem.sprites_color);
            } else {
                // A one-shot sprite records each drawn time in end_time. After it ends, it is
                // redrawn frozen at that time only if continuously_show is set, otherwise nothing
                // is drawn.
                if(!((NonObjSprites)gem.sprites).isSpritesEnd(gem.elapsed_time)){
                    gem.sprites.draw(batch, gem.elapsed_time, 0, gem.getDirection(), getX(), getY() + getZ(), getRotation(), getScaleX(), getScaleY(), gem.sprites_color);
                    gem.end_time = gem.elapsed_time;
                } else if(gem.continuously_show){
                    gem.sprites.draw(batch, gem.end_time, 0, gem.getDirection(), getX(), getY() + getZ(), getRotation(), getScaleX(), getScaleY(), gem.sprites_color);
                }
            }
        }
    }

    @Override
    public VisualEffectModel getModel(){
        return (VisualEffectModel) model;
    }

    /**
     * Keeps the actor's rotation and the model's rotation in step.
     */
    public void setSpritesRotation(float rot){
        setRotation(rot);
        ((VisualEffectModel) model).setRotation(rot);
    }
}
