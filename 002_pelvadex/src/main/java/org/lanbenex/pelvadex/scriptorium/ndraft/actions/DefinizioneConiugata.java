/*
 * Wraps another HyperbolaDefinition and derives new vertices and a new passing-by point from the
 * wrapped center and first vertex plus the two given lengths. Branch count, the fixed-point flag,
 * start and end pass straight through to the wrapped definition. The derived getters call one
 * another, so getVertex22D and getPassingBy2D recompute the center and first vertex on every call.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft.actions;

import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GeometricHelper;

class DefinizioneConiugata implements HyperbolaDefinition {

	private final HyperbolaDefinition hyperbolaDefinition;
	/**
	 * minSemiAxis is read only by getPassingBy2D, and maxSemiAxis only by getVertex12D.
	 */
	private final double minSemiAxis;
	private final double maxSemiAxis;

	public DefinizioneConiugata(
			final HyperbolaDefinition hyperbolaDefinition,
			final double minSemiAxis, final double maxSemiAxis) {
		this.hyperbolaDefinition = hyperbolaDefinition;
		this.minSemiAxis = minSemiAxis;
		this.maxSemiAxis = maxSemiAxis;
	}

	@Override
	public int getNumBranches() {
		return hyperbolaDefinition.getNumBranches();
	}

	@Override
	public boolean hasFixedPoints() {
		return hyperbolaDefinition.hasFixedPoints();
	}

	@Override
	public Point2D getCenter2D(final Iterable<ScriptoriumPoint> drawingPoints) {
		// When the wrapped definition has no center, the midpoint of its two vertices is used
		// instead.
		Point2D center = hyperbolaDefinition.getCenter2D(drawingPoints);
		if (center == null) {
			Point2D vertex1 = hyperbolaDefinition.getVertex12D(drawingPoints);
			Point2D vertex2 = hyperbolaDefinition.getVertex22D(drawingPoints);
			center = GeometricHelper.middlePoint(vertex1, vertex2);
		}
		return center;
	}

	@Override
	public Point2D getVertex12D(final Iterable<ScriptoriumPoint> drawingPoints) {
		// Starts from the wrapped first vertex, not this class's own, and shifts by maxSemiAxis
		// along the vector GeometricHelper.orthogonal builds from the center and that vertex.
		Point2D vertex1 = hyperbolaDefinition.getVertex12D(drawingPoints);
		Point2D center = getCenter2D(drawingPoints);
		DraftVector axis = GeometricHelper.orthogonal(center, vertex1);
		return GeometricHelper.shift(axis, maxSemiAxis);
	}

	@Override
	public Point2D getVertex22D(final Iterable<ScriptoriumPoint> drawingPoints) {
		Point2D center = getCenter2D(drawingPoints);
		Point2D vertex1 = getVertex12D(drawingPoints);
		// Mirrors the derived first vertex through the center, so both vertices stay at the same
		// distance from it.
		return GeometricHelper.symmetric(vertex1, center);
	}

	@Override
	public Point2D getPassingBy2D(
			final Iterable<ScriptoriumPoint> drawingPoints) {
		Point2D center = getCenter2D(drawingPoints);
		Point2D vertex1 = getVertex12D(drawingPoints);
		// The new center and derived vertex feed the point computation, with minSemiAxis passed
		// for both length arguments.
		return HyperbolaEquation.getHyperbolaPoint(
				center, vertex1, minSemiAxis, minSemiAxis, 1);
	}

	@Override
	public Point2D getStart2D(final Iterable<ScriptoriumPoint> drawingPoints) {
		return hyperbolaDefinition.getStart2D(drawingPoints);
	}

	@Override
	public Point2D getEnd2D(final Iterable<ScriptoriumPoint> drawingPoints) {
		return hyperbolaDefinition.getEnd2D(drawingPoints);
	}

}
