/*
 * Window that shows one ranking entry: the mode, the floor reached and whether the dungeon was
 * cleared, then each team member's image, job name and level. The constructor rebuilds the
 * inherited layout and hides the window. setModels stores the entry, sets the title and shows it.
 * The inner TeamDrawTable reads those stored fields each frame.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.sprites.ObjSprites;

import java.util.ArrayList;

public class RankingWindow extends BasicWindow {
    TeamDrawTable team_draw_table;

    ArrayList<ObjModel> models;
    int floor_level;
    boolean cleared;
    boolean easy_mode;

    public RankingWindow(Skin ui_skin) {
        super(ui_skin, false, false);

        name_label.setText(Assets.getBundle(""));

        // The close button is removed here and re-added after the team table, so it sits at the
        // bottom of the rebuilt layout.
        close_button.remove();

        table.clearChildren();

        table.add(name_label).row();

        team_draw_table = new TeamDrawTable();

        table.add(team_draw_table).size(580, 120).pad(10).row();

        table.add(close_button).colspan(2).expand().center();

        table.pack();

        setVisible(false);
    }

    public void setModels(int rank, ArrayList<ObjModel> models, int floor_level, boolean cleared, boolean easy_mode){
        this.models = models;
        this.floor_level = floor_level;
        this.cleared = cleared;
        this.easy_mode = easy_mode;

        // rank is zero-based: rank 0 shows "rank 1", and 5 or more shows the "recent" title.
        if (rank < 5)
            name_label.setText(Assets.getBundle("rank") + " " + (rank + 1));
        else
            name_label.setText(Assets.getBundle("recent"));

        // In libGDX, adding an actor that already has a parent removes it from that parent first,
        // so each call also moves the window above other UI actors.
        Global.getUIStage().addActor(this);
        setVisible(true);
    }

    public class TeamDrawTable extends Table{
        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);

            int x_offset = 80;

            if (models != null) {
                // The font is switched to black for this table and set back to white at the end,
                // so later text drawn with it is not left black.
                Assets.getFont().setColor(Color.BLACK);

                String str = "";
                if (easy_mode) {
                    str = Assets.getBundle("easy_mode");
                } else {
                    str = Assets.getBundle("normal_mode") + "  /   " + Assets.getBundle("floor_reached") + " : " + floor_level + "     " + (cleared ? "/  " + Assets.getBundle("dungeon_cleared") : "");
                }
                Assets.getFont().draw(batch, str, this.getX(), this.getY() + 120);

                int model_count = 0;
                // Null models are skipped without using a column. Each drawn model moves the next
                // one 80 pixels right, so the third drawn model's text starts at x + 160.
                for (ObjModel model : models) {
                        if (model != null) {
                            ObjSprites obj_sprites = ((ObjSprites) model.sprites);
                            int x = 20;

                            obj_sprites.drawRepresentativeImage(batch, this.getX() + x + model_count, this.getY() + 45, 1, 1, model.job.color, model.getInventory());
                            Assets.getFont().draw(batch, Assets.getObjName(model.getJob().job_name), this.getX() + model_count, this.getY() + 30);
                            Assets.getFont().draw(batch, Assets.getBundle("level") + " : " + model.level, this.getX() + model_count, this.getY() + 15);
                            model_count += x_offset;
                        }

                }
                Assets.getFont().setColor(Color.WHITE);
            }


        }
    }
}
