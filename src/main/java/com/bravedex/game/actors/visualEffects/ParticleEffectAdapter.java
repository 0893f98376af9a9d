/*
 * Loads a libGDX particle effect from an internal file, taking its images from the particles/
 * folder. It records whether the effect was started and whether it last reported complete. It also
 * sums how much time its updates have covered, until reset zeroes that sum.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class ParticleEffectAdapter extends ParticleEffect {
    public float elapsed_time = 0f;
    public boolean started;
    public boolean completed = false;
    public String name;

    public ParticleEffectAdapter(String name) {
        started = false;
        this.name = name;
        // A missing file fails with a RuntimeException before loading is tried.
        if(!Gdx.files.internal(name).exists()){
            throw new RuntimeException("particle " + this.name + "not exist!");
        }
        load(Gdx.files.internal(name), Gdx.files.internal("particles/"));
        elapsed_time = 0f;
    }

    public String getName(){
        return name;
    }

    @Override
    public boolean isComplete(){
        // Each check stores its result in completed.
        completed = super.isComplete();
        return completed;
    }

    @Override
    public void reset(){
        super.reset();
        elapsed_time = 0f;
    }

    @Override
    public void start(){
        super.start();
        started = true;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        elapsed_time += delta;
    }
}
