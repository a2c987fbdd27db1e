package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.geom.Point2D;

/**
 * A line of the draft: a starting point with a direction (dx, dy).
 */
public class DraftVector {

	private double x;
	private double y;
	private double dx;
	private double dy;

	public DraftVector(double x, double y, double dx, double dy) {
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
	}

	public DraftVector(Point2D point, double dx, double dy) {
		this(point.getX(), point.getY(), dx, dy);
	}

	/**
	 * Starts at from and points towards to.
	 */
	public DraftVector(Point2D from, Point2D to) {
		this(from, to.getX() - from.getX(), to.getY() - from.getY());
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getDx() {
		return dx;
	}

	public double getDy() {
		return dy;
	}

	public Point2D getPoint() {
		return new Point2D.Double(x, y);
	}
}
