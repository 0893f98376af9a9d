/*
 * A projectile version of VisualEffectActor. Each constructor runs the parent constructor, and all
 * but the one given a ready model then replace the model with a ProjectileModel. That model is
 * built from the same arguments and this actor's id. When the effect ends, a non-glowing
 * projectile stays visible for 0.3 s more and is then hidden, after which its model's end removes
 * it.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.bravedex.game.actors.BasicActor;

public class ProjectileActor extends VisualEffectActor {
    private float speed = 7f; // 飞弹飞行速度

    public ProjectileActor(BasicActor to_attach){
        super(to_attach.getModel().sprites);
        model = new ProjectileModel(to_attach, id);
        // When the attached actor's model has a colour, it becomes the sprite tint. This replaces
        // the colour ProjectileModel took from the actor's getColor.
        if(to_attach.getModel().color != null) getModel().sprites_color = to_attach.getModel().color;
    }

    public ProjectileActor(ProjectileModel projectile_model){
        super(projectile_model);
    }

    public ProjectileActor(String particle, String sprites, float after_delay){
        super(particle, sprites, after_delay, false);
        model = (new ProjectileModel(particle, sprites, after_delay, id));
    }

    public ProjectileActor(String particle, String sprites, float glow_scale, Color glow_color) {
        super(particle, sprites, 0, glow_scale, glow_color);
        model = new ProjectileModel(particle, sprites, glow_scale, glow_color, id);
    }

    public ProjectileActor(String particle, String sprites, float after_delay, boolean continuous){
        super(particle, sprites, after_delay, false);
        model = (new ProjectileModel(particle, sprites, after_delay, continuous, id));
    }

    @Override
    public SequenceAction endActionSubAction(){
        SequenceAction sequenceAction = new SequenceAction();
        if(!getModel().glowing) {
            // Glowing projectiles skip the delay and the hiding and go straight to end.
            sequenceAction.addAction(Actions.delay(0.3f));
            sequenceAction.addAction(Actions.run(new Runnable() {@Override public void run(){setVisible(false);}}));
        }

        sequenceAction.addAction(Actions.run(new Runnable() {@Override public void run(){getModel().end();}}));
        return sequenceAction;
    }

    @Override
    public ProjectileModel getModel(){
        return (ProjectileModel)model;
    }

    public float getSpeed(){
        return speed;
    }
}
