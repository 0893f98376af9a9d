/*
 * Holds eleven integer stats as public fields that other code reads and writes directly. addStatus
 * sums another block into this one, scaled by a multiplier, so totals are built by adding blocks
 * one after another. toString lists only the stats that are not zero, each with its sign.
 */
package com.bravedex.game.status;

/**
 * A stat block: a unit's base stats, the sum of its equipment and turn effects, or what one item
 * grants. Read from the JSON definitions by field name; a new Status is all zero.
 */
public class Status
{
	public int HP; // max HP
	public int MP; // max mana
	public int AP; // action points a turn
	public int STR;
	public int MAG;
	public int DEFENSE;
	public int MAGIC_RESIST;
	public int MOVE_RESIST; // percent chance to resist a push
	public int BLIGHT_RESIST; // percent chance to resist a BLIGHT turn effect
	public int RESTRICT_RESIST; // percent chance to resist a RESTRICT turn effect
	public int DODGE;

	/**
	 * Same as a plain field-by-field sum.
	 */
	public void addStatus( Status s )
	{
		addStatus( s, 1 );
	}

	/**
	 * Adds s, each stat multiplied by times (a turn effect's amount).
	 */
	public void addStatus( Status s, int times )
	{
		// Every stat is treated alike. A negative times subtracts, so times -1 undoes an earlier
		// add, and times 0 changes nothing. The int products wrap silently on overflow.
		HP += s.HP * times;
		MP += s.MP * times;
		AP += s.AP * times;
		STR += s.STR * times;
		MAG += s.MAG * times;
		DEFENSE += s.DEFENSE * times;
		MAGIC_RESIST += s.MAGIC_RESIST * times;
		MOVE_RESIST += s.MOVE_RESIST * times;
		BLIGHT_RESIST += s.BLIGHT_RESIST * times;
		RESTRICT_RESIST += s.RESTRICT_RESIST * times;
		DODGE += s.DODGE * times;
	}

	/**
	 * One line for each stat that is not zero.
	 */
	@Override
	public String toString()
	{
		// names and values must stay in the same order and the same length; a new stat needs an
		// entry in both.
		String[] names = { "HP", "MP", "AP", "STR", "MAG", "DEF", "M.RES", "MOVE RES", "BLIGHT RES", "RESTRICT RES", "DODGE" };
		int[] values = { HP, MP, AP, STR, MAG, DEFENSE, MAGIC_RESIST, MOVE_RESIST, BLIGHT_RESIST, RESTRICT_RESIST, DODGE };
		String text = "";
		// For example, HP 5 and DEFENSE -2 give the two lines "HP +5" and "DEF -2". An all-zero
		// block gives no lines at all.
		for ( int i = 0; i < values.length; i++ )
			if ( values[i] != 0 )
				text += names[i] + " " + ( values[i] > 0 ? "+" : "" ) + values[i] + "\n";
		return text;
	}
}
