/*
 * Presents the visited rooms of the current floor as an enlarged isometric grid of buttons and
 * moves the player to the room that is chosen. MoveMapTable builds a fixed 5 by 5 grid of buttons
 * once, all hidden. setMap, reached through the window's setMap, makes existing visited rooms
 * visible (or every existing room in debug mode) and gives each its icon, tint and door flags. A
 * button's act() sets that cell as the current room, changes the dungeon state, saves, hides the
 * window and shows the dungeon view again.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.SpriteButton;
import com.bravedex.game.actors.dungeon.RoomModel;
import com.bravedex.game.sprites.TextureRegionSprites;

public class MovemapWindow extends BasicWindow {
    MoveMapTable move_map_table = new MoveMapTable();

    /**
     * The window's table is rebuilt in this order: the title row, the map group in a 480 by 265
     * cell with 20 px padding, then the close button centred across two columns.
     */
    public MovemapWindow(Skin skin) {
        super(skin, false, false);
        this.name_label.setText(Assets.getBundle("select_room_to_move"));
        this.close_button.remove();
        this.table.clearChildren();
        this.table.add(this.name_label).row();
        this.table.add(this.move_map_table).size(480.0F, 265.0F).pad(20.0F).row();
        this.move_map_table.setSize(480.0F, 265.0F);
        this.table.add(this.close_button).colspan(2).expand().center();
    }

    /**
     * Every button starts hidden with no door flags, so this has to run before the window is shown
     * and again whenever the floor or visited rooms change.
     */
    public void setMap() {
        this.move_map_table.setMap();
    }

    public class MoveMapTable extends Group {
        public Color dark_color = new Color(0.3F, 0.3F, 0.3F, 1.0F);
        Label minimap_info = new Label("", new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        /**
         * Fixed at 5 by 5; setMap indexes it with the floor's x and y extents, so dungeon_size
         * must not exceed 5 on either axis.
         */
        SpriteButton[][] map_buttons = new SpriteButton[5][5];
        /**
         * Per cell and direction, copied by setMap and read by each button's draw; a hidden cell
         * may keep flags from an earlier call, but it is not drawn.
         */
        boolean[][][] has_door = new boolean[5][5][4];
        /**
         * Twice the minimap's cell size, and cells step a full tile instead of half a tile, so the
         * grid is spread much wider.
         */
        int tile_width = 56;
        int tile_height = 28;
        float dx;
        float dy;
        TextureRegionSprites[] room_texture;
        TextureRegionSprites[] path;
        TextureRegionSprites back_visited;
        TextureRegionSprites back_unvisited;

        public MoveMapTable() {
            this.dx = this.tile_width * 0.5F;
            this.dy = this.tile_width * 0.5F;

            for(int y = 0; y < 5; ++y) {
                for(int x = 0; x < 5; ++x) {
                    // The loop variables are copied into finals so each anonymous button captures
                    // its own cell coordinates.
                    final int cell_x = x;
                    final int cell_y = y;
                    this.map_buttons[x][y] = new SpriteButton(null) {
                        public void act() {
                            // Only x and y are passed, because the grid holds a single floor; the
                            // room and state are set before saveDungeonStatus runs, and the window
                            // is hidden before the dungeon group is shown again.
                            Global.current_dungeon_group.setRoom(cell_x, cell_y, true);
                            Global.dungeon_status.state_machine.setState(2);
                            Global.saveDungeonStatus();
                            MovemapWindow.this.hideTable();
                            Global.current_dungeon_group.setVisible(true);
                        }

                        public void draw(Batch batch, float alpha) {
                            // The background and door paths are drawn with the button's own
                            // position, rotation, scale and colour, so they take the red or white
                            // tint set by setMap; super.draw then draws the room icon on top.
                            MoveMapTable.this.back_visited.draw(batch, this.model.elapsed_time, 0, Constants.DIR.DL, this.getX(), this.getY(), this.getRotation(), this.getScaleX(), this.getScaleY(), this.getColor());

                            for(int dir = 0; dir < 4; ++dir) {
                                if (MoveMapTable.this.has_door[cell_x][cell_y][dir]) {
                                    MoveMapTable.this.path[dir].draw(batch, this.model.elapsed_time, 0, Constants.DIR.DL, this.getX(), this.getY(), this.getRotation(), this.getScaleX(), this.getScaleY(), this.getColor());
                                }
                            }

                            super.draw(batch, alpha);
                        }
                    };
                    // Scale 2 enlarges what is drawn, while the bounds below keep the unscaled
                    // size at one tile, 56 by 28.
                    this.map_buttons[x][y].setScale(2.0F);
                    this.map_buttons[x][y].setVisible(false);
                    // Positions are computed only once, here; resizing the group later does not
                    // move the buttons.
                    float sx = this.mapToScreenCoordX(x, y);
                    float sy = this.mapToScreenCoordY(x, y);
                    this.map_buttons[x][y].setBounds(sx, sy, this.tile_width, this.tile_height);
                    this.map_buttons[x][y].addListener();
                    this.addActor(this.map_buttons[x][y]);
                }
            }

            this.room_texture = new TextureRegionSprites[14];
            this.path = new TextureRegionSprites[4];
            this.room_texture[Constants.ROOM_TYPE.EMPTY.v] = Assets.texture_region_sprites_map.get("map_empty");
            this.room_texture[Constants.ROOM_TYPE.BOSS.v] = Assets.texture_region_sprites_map.get("map_boss");
            this.room_texture[Constants.ROOM_TYPE.CHEST.v] = Assets.texture_region_sprites_map.get("map_chest");
            this.room_texture[Constants.ROOM_TYPE.STAIR.v] = Assets.texture_region_sprites_map.get("map_stair");
            this.room_texture[Constants.ROOM_TYPE.ENEMY.v] = Assets.texture_region_sprites_map.get("map_enemy");
            this.room_texture[Constants.ROOM_TYPE.HEALING.v] = Assets.texture_region_sprites_map.get("map_healing");
            this.room_texture[Constants.ROOM_TYPE.START.v] = Assets.texture_region_sprites_map.get("map_start");
            this.room_texture[Constants.ROOM_TYPE.SCROLL.v] = Assets.texture_region_sprites_map.get("map_chest");
            this.room_texture[Constants.ROOM_TYPE.SHOP.v] = Assets.texture_region_sprites_map.get("map_shop");
            this.room_texture[Constants.ROOM_TYPE.HIRE.v] = Assets.texture_region_sprites_map.get("map_hire");
            this.room_texture[Constants.ROOM_TYPE.SHRINE.v] = Assets.texture_region_sprites_map.get("map_shrine");
            this.room_texture[Constants.ROOM_TYPE.MASTER.v] = Assets.texture_region_sprites_map.get("map_master");
            this.room_texture[Constants.ROOM_TYPE.ITEM_SHRINE.v] = Assets.texture_region_sprites_map.get("map_boss");
            this.room_texture[Constants.ROOM_TYPE.LAST_BOSS.v] = Assets.texture_region_sprites_map.get("map_boss");
            this.path[Constants.DIR.DL.v] = Assets.texture_region_sprites_map.get("map_way_dl_visited");
            this.path[Constants.DIR.DR.v] = Assets.texture_region_sprites_map.get("map_way_dr_visited");
            this.path[Constants.DIR.UR.v] = Assets.texture_region_sprites_map.get("map_way_ur_visited");
            this.path[Constants.DIR.UL.v] = Assets.texture_region_sprites_map.get("map_way_ul_visited");
            this.back_visited = Assets.texture_region_sprites_map.get("map_back_visited");
            this.back_unvisited = Assets.texture_region_sprites_map.get("map_back_unvisited");
        }

        // Isometric projection of a room cell onto the table area
        public float mapToScreenCoordX(int x, int y) {
            // Called from the constructor, while the group still has the zero width and height of
            // a new actor, so only the 207 and 240 offsets apply: cell (0,0) lands at (207, 240),
            // (1,0) at (263, 212) and (0,1) at (151, 212).
            return getWidth() * 0.5F + this.tile_width * (x - y) + 207.0F;
        }

        public float mapToScreenCoordY(int x, int y) {
            // Each unit of x + y lowers the cell by a full tile height of 28 px, matching the
            // full-tile horizontal step.
            return getHeight() * 0.5F - this.tile_height * (x + y) + 240.0F;
        }

        public void setMap() {
            // The floor is read from the dungeon status on each call, so the grid follows floor
            // changes.
            int room_zzz = Global.current_dungeon_model.dungeon_status.room_zzz;

            for(int y = 0; y < Global.current_dungeon_model.dungeon_size[1]; ++y) {
                for(int x = 0; x < Global.current_dungeon_model.dungeon_size[0]; ++x) {
                    RoomModel model = Global.current_dungeon_model.room_models[x][y][room_zzz];
                    // Unlike the minimap, rooms that are known but not visited stay hidden here,
                    // so only visited rooms can be chosen; debug mode shows every existing room.
                    if (model != null && (Global.DEBUG_MODE || model.isVisited())) {
                        this.map_buttons[x][y].setVisible(true);
                        this.map_buttons[x][y].getModel().sprites = this.room_texture[model.room_type.v];
                        // The player's own room is tinted red, and through the button's colour the
                        // tint also reaches the background and paths it draws.
                        this.map_buttons[x][y].getModel().color = model.equals(Global.getCurrentRoom().getModel()) ? Color.RED : Color.WHITE;

                        for(int dir = 0; dir < 4; ++dir) {
                            this.has_door[x][y][dir] = model.has_door[dir];
                        }
                    } else {
                        // Cells with no room or not yet visited are hidden, which also hides any
                        // button left visible by an earlier call.
                        this.map_buttons[x][y].setVisible(false);
                    }
                }
            }

        }
    }
}
