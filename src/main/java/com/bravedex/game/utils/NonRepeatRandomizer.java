/*
 * Shuffles lazily, one Fisher-Yates step per draw, and starts a fresh round once every value has
 * been used. The rectangle form maps each drawn index to a cell row by row, with getX and getY
 * reading the last draw.
 */
package com.bravedex.game.utils;

/**
 * Draws the values 0..n-1, or the cells of a rectangle, in a random order without repeating one
 * until all have been drawn; then it starts a new order.
 */
public class NonRepeatRandomizer {
	private final int[] order;
	private int drawn;
	/**
	 * width 1 is the default for the plain constructor, so getX gives 0 and getY gives the drawn
	 * value itself.
	 */
	private int start_x, start_y, width = 1;
	private int last;

	public NonRepeatRandomizer(int n) {
		order = new int[n];
		for (int i = 0; i < n; i++)
			order[i] = i;
		// Starting with everything marked as drawn makes the first next() begin a new round.
		drawn = n;
	}

	/**
	 * The cells start_x..end_x by start_y..end_y, both ends included; read a drawn cell with getX and getY.
	 */
	public NonRepeatRandomizer(int start_x, int end_x, int start_y, int end_y) {
		this((end_x - start_x + 1) * (end_y - start_y + 1));
		this.start_x = start_x;
		this.start_y = start_y;
		this.width = end_x - start_x + 1;
	}

	public int next() {
		// A new round reshuffles from whatever order the last one left.
		if (drawn == order.length)
			drawn = 0;
		// Fisher-Yates, one step a draw: swap a random not-yet-drawn value into place.
		int pick = drawn + Randomizer.nextInt(order.length - drawn);
		int temp = order[pick];
		order[pick] = order[drawn];
		order[drawn++] = temp;
		last = temp;
		return temp;
	}

	public int getX() {
		// For cells 3..5 by 10..11 the width is 3, so value 4 gives x = 3 + 1 = 4 and y = 10 + 1 =
		// 11.
		return start_x + last % width;
	}

	public int getY() {
		return start_y + last / width;
	}
}
