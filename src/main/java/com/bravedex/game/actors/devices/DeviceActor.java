/*
 * The base for every device on a map cell. The constructors place the actor at its cell;
 * subclasses either build a new model or take a saved one. Subclasses override action for
 * stepping, activateDevice for use, and draw. By default, using a device runs the same action as
 * stepping on its own cell.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.sprites.Sprites;

/**
 * The actor of a device, standing on its cell. A unit that ends its move on the cell runs
 * action; using the device (a click next to it) runs activateDevice.
 */
public class DeviceActor extends BasicActor {
    /**
     * The shadow sprite drawn under every device, in white at 60% alpha.
     */
    public Sprites shadow = Assets.texture_region_sprites_map.get("shadow");
    public Color shadow_color = new Color(1, 1, 1, 0.6f);

    /**
     * A new device; the subclass builds its model with this actor's id.
     */
    public DeviceActor(AreaCellActor area_cell_actor) {
        super(true);
        setPosition(area_cell_actor.getX(), area_cell_actor.getY());
    }

    /**
     * A device restored from a saved model.
     */
    public DeviceActor(DeviceModel device_model, AreaCellActor area_cell_actor) {
        // Places the actor like a new device, then takes the saved model instead of building one.
        this(area_cell_actor);
        model = device_model;
    }

    public void action(AreaCellModel area_cell) {
    }

    /**
     * The default needs a non-null cell actor; overrides that are called with null never reach it.
     */
    public void activateDevice(DungeonGroup dungeon_group, AreaCellActor area_cell_actor) {
        action(area_cell_actor.getModel());
    }

    /**
     * Draws the shadow, then the model's sprite facing dir.
     */
    void drawSprite(Batch batch, Constants.DIR dir) {
        // The shadow is shifted left by 16 and down by 8; the sprite is raised by the actor's z
        // and animated by the model's elapsed time.
        shadow.draw(batch, 0, 0, Constants.DIR.DL, getX() - 16, getY() - 8, 0, 1, 1, shadow_color);
        model.sprites.draw(batch, model.elapsed_time, 0, dir, getX(), getY() + getZ(), 0, 1, 1, Color.WHITE);
    }

    @Override
    public DeviceModel getModel() {
        return (DeviceModel) model;
    }
}
