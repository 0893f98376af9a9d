/*
 * Table that shows one character's portrait. The table draws first, then the character's
 * representative image is painted on top, tinted with the job colour and dressed from the
 * inventory. sizeChanged keeps the horizontal centre that draw uses. The no-argument form draws
 * only its label until setObj supplies a character.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.sprites.ObjSprites;

public class PortraitTable extends Table {

    ObjActor obj;
    Label name;
    int center_x = 0, center_y = 0;

    Color job_color;

    public PortraitTable() {
        super(Assets.getSkin());
        name = new Label("", Assets.getLabelStyle(Color.BLACK, false));
        add(name);
    }

    public PortraitTable(ObjActor obj) {
        super(Assets.getSkin());
        this.obj = obj;
        this.job_color = obj.getModel().getJob().color;
        name = new Label("", Assets.getLabelStyle(Color.BLACK, false));
        add(name);
        // Only the character constructor sets a background; the no-argument form stays bare.
        setBackground(Assets.getBackground());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The image is horizontally centred and sits a fixed 15 pixels above the table's bottom
        // edge.
        if (obj != null)
            ((ObjSprites) obj.getModel().sprites).drawRepresentativeImage(batch, getX() + center_x, getY() + 15, 1, 1, job_color, obj.getModel().getInventory());
    }

    public void setObj(ObjActor obj) {
        this.obj = obj;
        this.job_color = obj.getModel().getJob().color;
        // Blank spaces and newlines give the label width and height without visible text,
        // reserving room in the layout for the image drawn over it.
        name.setText("                    \n\n\n\n");
    }

    @Override
    public void sizeChanged() {
        // For example, a width of 120 gives center_x 60.
        center_x = (int) (getWidth() * 0.5f);
        center_y = (int) (getHeight() * 0.5f);
    }
}
