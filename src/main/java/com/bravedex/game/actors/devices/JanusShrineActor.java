/*
 * Draws a two-outcome shrine and resolves it once. activateDevice only opens the shrine window
 * with the model, while activateShrine rolls the model's odd_positive to choose its positive or
 * negative ability. It then plays that ability through shrineAction, empties the room and marks
 * the model activated. The floating rune child exists only while the shrine is unactivated and is
 * removed in the same step that sets the flag, and draw switches the body sprite on that flag.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.abilities.SubAbility;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.visualEffects.ProjectileActor;
import com.bravedex.game.utils.Randomizer;

public class JanusShrineActor extends DeviceActor {

    /**
     * Null when the actor is rebuilt from an already activated model, which is why removal happens
     * only inside a not-activated branch.
     */
    RuneActor rune;

    public JanusShrineActor(JanusShrineModel model, AreaCellActor mother_cell) {
        super(model, mother_cell);
        // If not activated, add some runes
        if(!model.activated){
            // Adding 65 to n gives an uppercase letter, so the default n of 3 shows "D".
            rune = new RuneActor(Character.toString( (char)(model.n+65) ));
            addActor(rune);
            rune.setPosition(20, 78);
        }
    }

    public JanusShrineActor(AreaCellActor mother_cell){
        super(mother_cell);
        // Comes after the super call because it reads the id field.
        model = new JanusShrineModel(mother_cell, id);

        // Runes
        rune = new RuneActor( Character.toString( (char)(getModel().n+65) ) );
        addActor(rune);
        rune.setPosition(20, 78);
    }

    @Override
    public void activateDevice(DungeonGroup dungeon, AreaCellActor mother_cell) {
        // Open the shrine window if not yet activated
        if(!getModel().activated){
            Global.setShrineWindow(getModel());
        }
    }

    public void activateShrine(){
        // Make effects based on configurable probability
        JanusShrineModel model = getModel();
        if(!model.activated){
            // Example: a positive multiplier of 5 against a negative one of 3 gives odd_positive
            // 0.625, so a roll below 0.625 plays the positive ability and anything else plays the
            // negative one.
            if(Randomizer.nextFloat() < model.odd_positive){
                // Positive shrine ability
                shrineAction(Global.current_dungeon_group, model.positive_shrine_ability.ability, model.positive_shrine_ability.is_positive);
            } else {
                // Negative shrine ability
                shrineAction(Global.current_dungeon_group, model.negative_shrine_ability.ability, model.negative_shrine_ability.is_positive);
            }

            // Update room settings
            Global.getCurrentRoom().getModel().room_type = Constants.ROOM_TYPE.EMPTY;

            // Finally, mark shrine as activated
            model.activated = true;
            rune.remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(getModel().activated){
            // The sprite direction doubles as state, showing the UR frame once activated and the
            // DL frame before.
            model.sprites.draw(batch, 0, 0, Constants.DIR.UR, getX(), getY(), 0, 1, 1, Color.WHITE);
        } else {
            model.sprites.draw(batch, 0, 0, Constants.DIR.DL, getX(), getY(), 0, 1, 1, Color.WHITE);
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public JanusShrineModel getModel() {
        return (JanusShrineModel)model;
    }

    /**
     * Queues the visual effect and the ability on the current room: screen shake, particle start,
     * a one second wait, particle end, then sub_ability. The target comes from
     * Global.getSelectedObj() when that last step runs, not when the shrine was used.
     */
    public void shrineAction(final DungeonGroup dungeon, final SubAbility sub_ability, boolean is_positive){

        final ProjectileActor shrine_particles;

        if(is_positive){
            shrine_particles = new ProjectileActor("particles/bless.json",null, 1,
                    new Color(0.3f, 0.3f, 0, 1));
        } else {
            shrine_particles = new ProjectileActor("particles/curse.json",null, 1,
                    new Color(0.3f, 0, 0.3f, 1));
        }

        // Raised 75 on z so the particles start above the shrine body.
        shrine_particles.setPosition(getX(), getY(), getZ() + 75);

        Assets.playSound("shrine.wav");
        // Add the effect to the room
        Global.getCurrentRoom().addActor(shrine_particles);

        Global.getCurrentRoom().addAction(
                Actions.sequence(
                        SubAbilities.screenShakeAction(3),
                        shrine_particles.startAction(),
                        Actions.delay(1),
                        shrine_particles.deActivateAndEndAction(),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                sub_ability.execute(dungeon, Global.getSelectedObj(), null, null);
                            }
                        })
                )
        );
    }
}
