/*
 * Holds copies of the two end points, the thickness and the length, and looks up the three sprite
 * pieces from Assets by name.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.math.Vector2;
import com.bravedex.game.Assets;
import com.bravedex.game.actors.BasicModel;
import com.bravedex.game.sprites.TextureRegionSprites;

/**
 * The geometry and pieces of a LineSegment: a 30x30 middle region stretched over the length, and
 * 15x30 caps at the two ends.
 */
public class LineSegmentModel extends BasicModel {
	public TextureRegionSprites middle, left, right;
	public Vector2 start_point, end_point;
	public float thickness, length;

	public LineSegmentModel(Vector2 begin, Vector2 end, float thickness) {
		start_point = new Vector2(begin);
		end_point = new Vector2(end);
		this.thickness = thickness;
		// Computed once. Changing start_point or end_point later leaves length as it was.
		length = begin.dst(end);
		middle = Assets.texture_region_sprites_map.get("line_middle");
		left = Assets.texture_region_sprites_map.get("line_left");
		right = Assets.texture_region_sprites_map.get("line_right");
	}

	/**
	 * The line's angle in degrees, from start_point to end_point.
	 */
	public float getRotation() {
		// Measured counter-clockwise from the x axis, from 0 to 360. Example: (0, 0) to (0, 10)
		// gives 90.
		return new Vector2(end_point).sub(start_point).angleDeg();
	}
}
