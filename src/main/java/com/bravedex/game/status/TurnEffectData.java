/*
 * Describes a kind of turn effect loaded from data: its type, its stat change for each point of
 * amount, and flags that other code checks each turn.
 */
package com.bravedex.game.status;

import com.bravedex.game.Constants;

/**
 * A kind of turn effect (turn_effects.json). status is the stat change for each point of a
 * TurnEffect's amount while it lasts; the flags say what it does at each turn start.
 */
public class TurnEffectData implements Constants
{
	public STATUS_TYPE status_type;
	/**
	 * This may be null; TotalStatus.setStatus then adds no stats for the effect.
	 */
	public Status status;
	public boolean stun; // the owner loses its turn
	public boolean damage; // the owner loses the effect's power in HP
	public boolean mute; // the owner cannot use abilities that cost mana
	public boolean root; // the owner cannot move
	public boolean revive; // a dead owner rises at half HP when the effect runs out
}
