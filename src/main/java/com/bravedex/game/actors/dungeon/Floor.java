/*
 * Builds one cell kind from its JSON definition: the type (FLOOR by default), the particle
 * offsets, a single atlas region for floor tiles, and, for every entry of "walls", one row of four
 * looping animations added to wall_animation in the file's order.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonValue;
import com.bravedex.game.Assets;

import java.util.ArrayList;

/**
 * The kind of one map cell (data/floors.json): a floor tile, a wall or a door. A wall or door has
 * rows of animations (wall_animation), one row per wall variant or door type, and in each row one
 * animation per side of the room (DIR.v 0..3) from the atlas regions "<row>_<v>".
 */
public class Floor {

    public enum FloorType {FLOOR, WALL, DOOR}

    /**
     * The rows of a door's wall_animation.
     */
    public enum DOOR_TYPE {
        NORMAL(0), BOSS(1), LOCK(2);
        public final int v;

        DOOR_TYPE(int v) {
            this.v = v;
        }
    }

    public String name;
    public FloorType floor_type;
    public TextureRegion region;
    public ArrayList<Animation[]> wall_animation = new ArrayList<Animation[]>();
    public float particle_offset_x, particle_offset_y;

    public Floor(String key, JsonValue def) {
        name = key;
        // valueOf is case-sensitive and throws IllegalArgumentException for a type name that is
        // not FLOOR, WALL or DOOR.
        floor_type = FloorType.valueOf(def.getString("type", "FLOOR"));
        particle_offset_x = def.getFloat("particle_offset_x", 0);
        particle_offset_y = def.getFloat("particle_offset_y", 0);
        TextureAtlas atlas = Assets.getAsset("sprite/sprites.atlas", TextureAtlas.class);
        // The region name defaults to the key; walls and doors keep region null.
        if (floor_type == FloorType.FLOOR) region = atlas.findRegion(def.getString("region", key));
        JsonValue rows = def.get("walls");
        // Without "walls" the animation list stays empty.
        if (rows == null) return;
        for (JsonValue row : rows) {
            Animation[] sides = new Animation[4];
            for (int v = 0; v < 4; v++) {
                // All rows share one frame duration, 0.2 seconds unless the definition sets it.
                sides[v] = new Animation<TextureRegion>(def.getFloat("frame_duration", 0.2f),
                        atlas.findRegions(row.asString() + "_" + v), Animation.PlayMode.LOOP);
            }
            wall_animation.add(sides);
        }
    }
}
