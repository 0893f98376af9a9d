/*
 * Wraps MathUtils.random so every draw in the game comes from one generator.
 */
package com.bravedex.game.utils;

import com.badlogic.gdx.math.MathUtils;

/**
 * The game's random draws, all from libGDX's shared generator.
 */
public class Randomizer {

	public static boolean hitInPercent(int percent) {
		// percent 0 never hits and 100 or more always does; 30 hits for the draws 0 to 29, which
		// is 30 of the 100.
		return MathUtils.random.nextInt(100) < percent;
	}

	public static boolean hitInRatio(float ratio) {
		// A ratio of 0 never hits and 1 always does.
		return MathUtils.random.nextFloat() < ratio;
	}

	public static float nextFloat() {
		return MathUtils.random.nextFloat();
	}

	/**
	 * 0 to bound - 1.
	 */
	public static int nextInt(int bound) {
		return MathUtils.random.nextInt(bound);
	}

	/**
	 * from to to, both included.
	 */
	public static int nextInt(int from, int to) {
		// Unlike nextInt(bound), both ends are included here.
		return MathUtils.random(from, to);
	}
}
