/*
 * Draws an ability's reach as a diamond of isometric floor tiles centred in this table, each tile
 * tinted by whether it can be targeted, then overlays the splash area in red. setActionContainer
 * must run before the first draw, because draw reads action_container and the range fields it
 * fills in. The targeting_type and splash_type codes on the Ability pick the tile patterns: 0 is a
 * full diamond, 1 is straight lines along the axes. All grid points pass through
 * mapToScreenCoordX/Y, which put tile (0,0) at the table's centre.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.sprites.TextureRegionSprites;

public class DrawRangeTable extends Table{

    private AbilityContainer action_container;
    int min_range, max_range;
    int min_splash, max_splash;
    boolean self_targeting;
    int splash_position_x = 0;
    /**
     * This initialiser runs while max_range is still 0, so the field starts at 0;
     * setActionContainer sets the real value.
     */
    int splash_position_y = max_range;
    /**
     * Radius of the drawn grid in tiles, and also the cap applied to max_splash.
     */
    int range = 6;
    TextureRegionSprites room_texture = Assets.texture_region_sprites_map.get("room");
    int tile_width = 12;
    int tile_height = 6;

    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(action_container.action instanceof Ability) {
            int targeting_type = ((Ability) action_container.action).targeting_type;
            if(targeting_type == 0) {
                for (int x = -range; x < range + 1; x++) {
                    for (int y = -range; y < range + 1; y++) {
                        // Manhattan distance, e.g. (2,-1) gives 3, which is blue when min_range <=
                        // 3 <= max_range.
                        int distance = Math.abs(x) + Math.abs(y);
                        if ((min_range <= distance) && (distance <= max_range)) {
                            batch.setColor(Color.BLUE);
                        } else {
                            batch.setColor(Color.BLACK);
                        }
                        // The loops cover a square, so this keeps only the diamond with |x|+|y| <=
                        // range.
                        if ((Math.abs(x) + Math.abs(y)) <= range) {
                            // Subtracting half a tile puts the texture's centre, not its corner,
                            // on the grid point.
                            batch.draw(room_texture.region, mapToScreenCoordX(0, x, y) -  (float)(0.5 * tile_width), mapToScreenCoordY(0, x, y) - (float)(0.5 * tile_height));
                        }
                        batch.setColor(Color.WHITE);
                    }
                }
            } else if (targeting_type == 1) {
                for (int x = -range; x < range + 1; x++) {
                    for (int y = -range; y < range + 1; y++) {
                        // Only tiles on the x or y axis can be blue. With min 1 and max 3, (0,2)
                        // is blue but (1,1) stays black.
                        if ((x == 0 && (Math.abs(y) <= max_range) && (min_range <=  Math.abs(y))) || (y == 0 && (Math.abs(x) <= max_range) && (min_range <= Math.abs(x)))) {
                            batch.setColor(Color.BLUE);
                        } else {
                            batch.setColor(Color.BLACK);
                        }
                        if ((Math.abs(x) + Math.abs(y)) <= range) {
                            batch.draw(room_texture.region, mapToScreenCoordX(0, x, y) -  (float)(0.5 * tile_width), mapToScreenCoordY(0, x, y) - (float)(0.5 * tile_height));
                        }
                    }
                }
                batch.setColor(Color.WHITE);
            }
            int splash_type = ((Ability) action_container.action).splash_type;
            if(splash_type == 0) {
                batch.setColor(Color.RED);

                // A diamond of radius max_splash around (splash_position_x, splash_position_y),
                // with the same |x|+|y| test as the targeting grid.
                for(int x = -max_splash; x < max_splash + 1; x ++) {
                    for(int y=  -max_splash; y < max_splash + 1; y++) {
                        if ((Math.abs(x) + Math.abs(y)) <= max_splash) {
                            batch.draw(room_texture.region, mapToScreenCoordX(0, splash_position_x + x, splash_position_y + y) -  (float)(0.5 * tile_width), mapToScreenCoordY(0, splash_position_x + x, splash_position_y + y) - (float)(0.5 * tile_height));
                        }
                    }
                }
                batch.setColor(Color.WHITE);
            } else if(splash_type == 1 || splash_type == 2) {
                batch.setColor(Color.RED);
                // Draws max_splash tiles along +y on the x = 0 column. With splash_position_y 3
                // and max_splash 2, it draws y = 3 and 4.
                for(int y = splash_position_y; y < splash_position_y + max_splash; y++) {
                    batch.draw(room_texture.region, mapToScreenCoordX(0, 0, y) -  (float)(0.5 * tile_width), mapToScreenCoordY(0, 0, y) - (float)(0.5 * tile_height));
                }
                batch.setColor(Color.WHITE);
            }
        }
    }

    public float mapToScreenCoordX(float z, int x, int y) {
        // Isometric projection: x - y moves right by half a tile width per step. For (1,0) that is
        // 6 px right of centre.
        return (float)(getX() + getWidth() * 0.5 + 0.5 * tile_width * (x - y));
    }

    public float mapToScreenCoordY(float z, int x, int y) {
        // x + y moves down by half a tile height per step. For (1,0) that is 3 px below centre.
        return (float)(getY() + getHeight() * 0.5 - 0.5 * tile_height * (x + y));
    }

    public void setActionContainer(AbilityContainer action_container) {
        this.action_container = action_container;
        if(action_container.action instanceof Ability) {
            Ability ability = (Ability)action_container.action;
            min_range = ability.targeting_min_range;
            max_range = ability.getTargetingRange(this.action_container.getLevel());
            self_targeting = ability.self_targeting;
            min_splash = ability.splash_min_range;
            // Capped at range so the splash diamond never reaches past the grid radius.
            max_splash = Math.min(ability.getSplashRange(action_container.getLevel()), range);
            splash_position_x = 0;
            // Puts the splash centre at the far end of the targeting range, kept one tile inside
            // the grid. A max_range of 8 gives 5.
            splash_position_y = Math.min(max_range, range - 1);
        }
    }

    /**
     * Same as the single-argument overload, except the targeting range comes from the given level;
     * the splash range still uses the container's own level.
     */
    public void setActionContainer(AbilityContainer action_container, int level) {
        this.action_container = action_container;
        if(action_container.action instanceof Ability) {
            Ability ability = (Ability) action_container.action;
            min_range = ability.targeting_min_range;
            max_range = ability.getTargetingRange(level);
            self_targeting = ability.self_targeting;
            min_splash = ability.splash_min_range;
            max_splash = Math.min(ability.getSplashRange(action_container.getLevel()), range);
            splash_position_x = 0;
            splash_position_y = Math.min(max_range, range - 1);
        }
    }
}
