/*
 * Model for projectiles. It marks the effect continuous, unless the last constructor is given
 * false, so VisualEffectActor.act never schedules its removal. The name-based constructors also
 * mark it as not attached to another actor.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.Color;
import com.bravedex.game.actors.BasicActor;

public class ProjectileModel extends VisualEffectModel{
    private float speed = 7f; // 飞弹飞行速度

    // 从传入actor的sprite初始化
    public ProjectileModel(BasicActor to_attach, int id) {
        super(to_attach.getModel().sprites, id);
        // Built from an actor's sprites, with a 0.5 s after-delay and the actor's colour as the
        // tint when that colour is non-null.
        after_delay = 0.5f;
		if(to_attach.getColor() != null) sprites_color = to_attach.getColor();
        continuous = true;
    }

    public ProjectileModel(String particle, String sprites, float after_delay, int id) {
        super(particle, sprites, after_delay, false, id);
        continuous = true;
        attached = false;
    }

    public ProjectileModel(String particle, String sprites, float glow_scale, Color glow_color, int id) {
        super(particle, sprites, 0f, glow_scale, glow_color, id);
        continuous = true;
        attached = false;
    }

    public ProjectileModel(String particle, String sprites, float after_delay, boolean continuous, int id){
        super(particle, sprites, after_delay, false, id);
        this.continuous = continuous;
        attached = false;
        continuously_show = true;
    }

    public float getSpeed(){
        return speed;
    }

    @Override
    public void start() {
        super.start();

        // The parent start has already started the particle effect. Resetting and starting it
        // again makes its emitters and elapsed_time begin from zero, even when the model is
        // reused.
        if(pe != null) {
            pe.reset();
            pe.start();
        }
    }
}
