/*
 * Draws a line effect from three texture regions of a LineSegmentModel: a middle piece stretched
 * along the segment and two end caps, all turned by the model's rotation. The middle piece is
 * placed from the actor's own position, which is the segment's midpoint. The caps are placed from
 * the model's start and end points.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.bravedex.game.actors.BasicActor;

public class LineSegment extends BasicActor {
    public LineSegment(Vector2 begin, Vector2 end, float thickness){
        super(false);
        model = new LineSegmentModel(begin, end, thickness);
        // The actor is placed at the midpoint, so begin (0,0) and end (10,4) give (5,2).
        this.setX((begin.x + end.x) * 0.5f);
        this.setY((begin.y + end.y) * 0.5f);
    }

    public void changeLineSizeAction(float length, float thick){
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        LineSegmentModel m = (LineSegmentModel)getModel();
        // Tints every piece a fixed light blue. The colour and blend are set back to white and the
        // usual alpha blend at the end, so later draws in the same batch are not affected.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_SRC_ALPHA);
        batch.setColor(0.5f, 0.5f, 1f, 1f);
        // The 30-wide region is scaled by length/30, so a length of 90 gives a horizontal scale of
        // 3. Height is scaled by thickness/10, so a thickness of 20 gives 2.
        batch.draw(m.middle.region, getX() - m.thickness/20 - 15, getY() - m.thickness / 10 - 15, 15, 15, 30, 30, m.length / 30, m.thickness / 10, m.getRotation());
        batch.draw(m.left.region, m.start_point.x  - m.thickness/20 - 15, m.start_point.y - m.thickness / 10 - 15, 15, 15, 15, 30, m.thickness / 10, m.thickness / 10, m.getRotation());
        batch.draw(m.right.region, m.end_point.x  - m.thickness/20, m.end_point.y - m.thickness / 10 - 15, 0, 15, 15, 30, m.thickness / 10, m.thickness / 10, m.getRotation());
        batch.setColor(1f, 1f, 1f, 1f);
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Uses the same geometry as the other draw, but with a caller-given tint and additive
     * blending.
     */
    public void draw(Batch batch, float parentAlpha, float r, float g, float b, float a) {
        LineSegmentModel m = (LineSegmentModel)getModel();
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        batch.setColor(r, g, b, a);
        batch.draw(m.middle.region, getX() - m.thickness/20 - 15, getY() - m.thickness / 10 - 15, 15, 15, 30, 30, m.length / 30, m.thickness / 10, m.getRotation());
        batch.draw(m.left.region, m.start_point.x  - m.thickness/20 - 15, m.start_point.y - m.thickness / 10 - 15, 15, 15, 15, 30, m.thickness / 10, m.thickness / 10, m.getRotation());
        batch.draw(m.right.region, m.end_point.x  - m.thickness/20, m.end_point.y - m.thickness / 10 - 15, 0, 15, 15, 30, m.thickness / 10, m.thickness / 10, m.getRotation());
        batch.setColor(1f, 1f, 1f, 1f);
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
