/*
 * Holds small static helpers; chooseAmong picks each element with equal chance through Randomizer.
 */
package com.bravedex.game.utils;

import java.util.List;

public class StaticFunctions {

	/**
	 * One element picked at random.
	 */
	public static <T> T chooseAmong(List<T> list) {
		return list.get(Randomizer.nextInt(list.size()));
	}
}
