/*
 * Declares a visitor over drawing shapes with one visit overload per concrete shape type, so the
 * overload that runs is chosen at compile time from the argument's static type.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByApproximation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment;

public interface ShapeVisitor {
	public void visit(Line line);

	public void visit(Bezier bezier);

	public void visit(Arc arc);

	public void visit(CircleByPoints circle);

	public void visit(CircleByApproximation circle);

	public void visit(Segment segment);

	public void visit(CircleByCenter circle);

	public void visit(Ellipse ellipse);

	public void visit(EllipseByPoints ellipse);
}
