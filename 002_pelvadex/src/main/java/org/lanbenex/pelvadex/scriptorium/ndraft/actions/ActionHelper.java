/*
 * Static helpers for actions: a unit direction from two points, and lookup of a compute action by
 * its key.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.List;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;

public class ActionHelper {

	private ActionHelper() {
	}

	/**
	 * Only the first two list entries are used, so fewer than two points fail. E.g. (0,0) and
	 * (3,4) have length 5 and give (0.6, 0.8). Points closer than 0.00001 throw instead of
	 * dividing by a near-zero length.
	 */
	public static Point2D getDirectionVector(List<Point2D> points)
			throws InvalidValueException {
		Point2D first = points.get(0);
		Point2D last = points.get(1);

		double length = first.distance(last);
		if (length < 0.00001)
			throw new InvalidValueException("the two points are too closed");
		double dy = (last.getY() - first.getY()) / length;
		double dx = (last.getX() - first.getX()) / length;
		return new Point2D.Double(dx, dy);
	}

	/**
	 * Returns the first action whose key equals id and stops there; gives null when none matches.
	 */
	public static ComputeAction getAction(Integer id,
			Iterable<ComputeAction> actions) {
		ComputeAction action = null;
		Iterator<ComputeAction> iterator = actions.iterator();
		while (action == null && iterator.hasNext()) {
			ComputeAction current = iterator.next();
			if (current.getKey().equals(id))
				action = current;
		}
		return action;
	}
}
