/*
 * Plain data filled from jobs.json. Units are built from it through the ObjModel constructor, and
 * ObjActor tints the body sprite with color and falls back to job_name for sprites.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.bravedex.game.Constants;
import com.bravedex.game.status.Status;

/**
 * A unit's job (jobs.json): what a unit is built from. Other data is named by key: sprites in
 * obj_sprites_map (default job_name), abilities in abilities_map, dead_ability in
 * dead_ability_map, equips (five slots, null = empty) in equipment_seed_map.
 */
public class Job implements Constants
{
	public String job_name;
	/**
	 * White by default, so the body is drawn untinted unless the job sets a colour.
	 */
	public Color color = new Color( 1, 1, 1, 1 );
	public boolean no_direction; // always counts as facing front
	public boolean equippable;
	public OBJ_TYPE obj_type = OBJ_TYPE.CHAR;
	public int price; // mercenary price at level 1
	public float speed = 1;
	public int gold; // gold the unit carries
	public String sprites;
	public Status status = new Status(); // at level 1
	/**
	 * Kept apart from status so that level-1 values and per-level gains can be set separately.
	 */
	public Status status_per_level = new Status();
	public String move_ability;
	public String[] abilities;
	public String dead_ability;
	public String[] equips;
}
