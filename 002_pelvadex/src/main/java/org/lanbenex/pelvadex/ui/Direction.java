package org.lanbenex.pelvadex.ui;

/**
 * Direction in which a RadioArea lays out its buttons on the grid: each step gives the cell of the
 * next button.
 */
public enum Direction {

	VERTICAL(0, 1);

	private int xStep;
	private int yStep;

	private Direction(int xStep, int yStep) {
		this.xStep = xStep;
		this.yStep = yStep;
	}

	public int nextX(int x) {
		return x + xStep;
	}

	public int nextY(int y) {
		return y + yStep;
	}
}
