/*
 * Holds a status change's type, its turn effect key and one Effect for each level. getEffect maps
 * any level onto that array, clamping at both ends.
 */
package com.bravedex.game.status;

import com.bravedex.game.Constants;

/**
 * Definition data of an ability's or dead ability's status change, read with the ability
 * definitions: its type, the turn effect it gives (a turn_effects.json key, may be null) and one
 * Effect for each level, from level 1.
 */
public class StatusChangeData implements Constants
{
	public static class Effect
	{
		public int amount;
		/**
		 * A data entry that gives no duration lasts one turn.
		 */
		public int duration = 1; // turns
	}

	public STATUS_TYPE status_type;
	public String turn_effect;
	public Effect[] effects;

	/**
	 * The effect at the level, the last one past the end, the first one for level 0; null when
	 * none is defined.
	 */
	public Effect getEffect( int level )
	{
		if ( effects == null || effects.length == 0 )
			return null;
		// With 3 effects: level 2 gives min(2, 3) - 1 = 1, the second entry; level 5 gives 2, the
		// last; level 0 gives max(0, -1) = 0, the first.
		return effects[ Math.max( 0, Math.min( level, effects.length ) - 1 ) ];
	}
}
