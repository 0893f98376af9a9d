/*
 * Renders the current floor of the dungeon as a small isometric map on top of a button, rebuilding
 * it from the global dungeon model on every draw. draw walks each cell of the floor selected by
 * room_zzz and projects it with mapToScreenCoordX/Y. For each room it stacks a background, one
 * path sprite per door and a room-type icon. Visited rooms are drawn normally, with the player's
 * room tinted red; rooms that are only known, or any unvisited room in debug mode, are drawn
 * dimmed. The floor number and an F5 hotkey hint are drawn below the map.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.SpriteButton;
import com.bravedex.game.actors.dungeon.RoomModel;
import com.bravedex.game.sprites.TextureRegionSprites;

public class MinimapButton extends SpriteButton {
    /**
     * Tint for rooms that are known but not yet visited; the background, paths and icon of such a
     * cell are all multiplied by it.
     */
    public Color dark_color = new Color(0.3F, 0.3F, 0.3F, 1.0F);
    Label minimap_info = new Label("", new Label.LabelStyle(Assets.getFont(), Color.BLACK));
    /**
     * Size of one map cell in pixels; the 2:1 ratio gives the isometric diamond, and draw
     * subtracts half of each value to centre the sprite on the projected point.
     */
    int tile_width = 28;
    int tile_height = 14;
    float dx = 28 * 0.5F;
    float dy = 28 * 0.5F;
    TextureRegionSprites[] room_texture;
    TextureRegionSprites[] path;
    TextureRegionSprites back_visited;
    TextureRegionSprites back_unvisited;

    public MinimapButton() {
        super(null);
        // Indexed by each room type's v value, so its length must exceed the largest v in use;
        // several types share a sprite: scroll uses the chest icon, and item shrine and last boss
        // use the boss icon.
        this.room_texture = new TextureRegionSprites[14];
        this.path = new TextureRegionSprites[4];
        this.room_texture[ROOM_TYPE.EMPTY.v] = Assets.texture_region_sprites_map.get("map_empty");
        this.room_texture[ROOM_TYPE.BOSS.v] = Assets.texture_region_sprites_map.get("map_boss");
        this.room_texture[ROOM_TYPE.CHEST.v] = Assets.texture_region_sprites_map.get("map_chest");
        this.room_texture[ROOM_TYPE.STAIR.v] = Assets.texture_region_sprites_map.get("map_stair");
        this.room_texture[ROOM_TYPE.ENEMY.v] = Assets.texture_region_sprites_map.get("map_enemy");
        this.room_texture[ROOM_TYPE.HEALING.v] = Assets.texture_region_sprites_map.get("map_healing");
        this.room_texture[ROOM_TYPE.START.v] = Assets.texture_region_sprites_map.get("map_start");
        this.room_texture[ROOM_TYPE.SCROLL.v] = Assets.texture_region_sprites_map.get("map_chest");
        this.room_texture[ROOM_TYPE.SHOP.v] = Assets.texture_region_sprites_map.get("map_shop");
        this.room_texture[ROOM_TYPE.HIRE.v] = Assets.texture_region_sprites_map.get("map_hire");
        this.room_texture[ROOM_TYPE.SHRINE.v] = Assets.texture_region_sprites_map.get("map_shrine");
        this.room_texture[ROOM_TYPE.MASTER.v] = Assets.texture_region_sprites_map.get("map_master");
        this.room_texture[ROOM_TYPE.ITEM_SHRINE.v] = Assets.texture_region_sprites_map.get("map_boss");
        this.room_texture[ROOM_TYPE.LAST_BOSS.v] = Assets.texture_region_sprites_map.get("map_boss");
        // Path sprites are indexed by DIR value, and draw's loop over dir 0..3 uses the same index
        // into has_door, so both must follow the same direction order.
        this.path[DIR.DL.v] = Assets.texture_region_sprites_map.get("map_way_dl_visited");
        this.path[DIR.DR.v] = Assets.texture_region_sprites_map.get("map_way_dr_visited");
        this.path[DIR.UR.v] = Assets.texture_region_sprites_map.get("map_way_ur_visited");
        this.path[DIR.UL.v] = Assets.texture_region_sprites_map.get("map_way_ul_visited");
        this.back_visited = Assets.texture_region_sprites_map.get("map_back_visited");
        this.back_unvisited = Assets.texture_region_sprites_map.get("map_back_unvisited");
    }

    public void act(float delta) {
        super.act(delta);
    }

    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);
        // Only the floor the player is on is drawn; the loops cover its full x by y extent.
        int room_zzz = Global.current_dungeon_model.dungeon_status.room_zzz;

        for(int y = 0; y < Global.current_dungeon_model.dungeon_size[1]; ++y) {
            for(int x = 0; x < Global.current_dungeon_model.dungeon_size[0]; ++x) {
                // The projected point is the centre of the cell, so half a tile is subtracted to
                // get the lower-left corner that batch.draw expects.
                float sx = this.mapToScreenCoordX(x, y) - this.tile_width * 0.5F;
                float sy = this.mapToScreenCoordY(x, y) - this.tile_height * 0.5F;
                RoomModel model = Global.current_dungeon_model.room_models[x][y][room_zzz];
                if (model != null) {
                    if (model.isVisited()) {
                        // Red is set before the background and paths and reset to white before the
                        // icon, so only the backdrop of the player's room turns red while its icon
                        // keeps its own colours.
                        if (model.equals(Global.getCurrentRoom().getModel())) {
                            batch.setColor(Color.RED);
                        }

                        batch.draw(this.back_visited.region, sx, sy);

                        for(int dir = 0; dir < 4; ++dir) {
                            if (model.has_door[dir]) {
                                batch.draw(this.path[dir].region, sx, sy);
                            }
                        }

                        batch.setColor(Color.WHITE);
                        batch.draw(this.room_texture[model.room_type.v].region, sx, sy);
                    } else if (model.isKnown() || Global.DEBUG_MODE) {
                        batch.setColor(this.dark_color);
                        batch.draw(this.back_unvisited.region, sx, sy);

                        for(int dir = 0; dir < 4; ++dir) {
                            if (model.has_door[dir]) {
                                batch.draw(this.path[dir].region, sx, sy);
                            }
                        }

                        batch.draw(this.room_texture[model.room_type.v].region, sx, sy);
                    }
                }

                // Resets the tint after every cell, including empty ones, so a red or dark tint
                // never carries into the next cell or into the text drawn after the loop.
                batch.setColor(Color.WHITE);
            }
        }

        Assets.getFont().setColor(Color.WHITE);
        // room_zzz is zero-based, so index 0 is shown as floor 1; the text and the hotkey sit at
        // fixed offsets from the button's lower-left corner.
        Assets.getFont().draw(batch, Assets.getBundle("floor") + ": " + (room_zzz + 1), this.getX() - 53.0F, this.getY() - 37.0F);
        this.drawHotKey(batch, Color.YELLOW, this.getX() + 42.0F, this.getY() - 55.0F, "F5");
    }

    // Isometric projection of a room cell onto the button area
    public float mapToScreenCoordX(int x, int y) {
        // Each unit of x - y moves the cell half a tile sideways from the horizontal centre: cell
        // (2,0) is 28 px right of centre, (0,2) is 28 px left, and (1,1) is on the centre line.
        return getX() + getWidth() * 0.5F + this.tile_width * 0.5F * (x - y);
    }

    public float mapToScreenCoordY(int x, int y) {
        // Rows start 20 px above the top edge and drop half a tile height per unit of x + y: (0,0)
        // sits at height + 20, (1,0) and (0,1) 7 px lower, and (1,1) 14 px lower.
        return getY() + getHeight() - this.tile_height * 0.5F * (x + y) + 20.0F;
    }
}
