/*
 * Produces a new, empty shape of the same concrete type as the visited one. For example, visiting
 * an Ellipse leaves a new Ellipse in getAbstractShape. Nothing from the visited element is copied;
 * only its type picks the constructor. One field holds the result, so each visit overwrites the
 * last, and getAbstractShape should be read right after visiting.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Arc;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Bezier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.CircleByCenter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Ellipse;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.EllipseByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Line;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeVisitor;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByApproximation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.CircleByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.old.Segment;

public class ShapeCreateVisitor implements ShapeVisitor {

  /**
   * Null until the first visit, then the shape made by the latest visit.
   */
  private AbstractShape<?> abstractShape;

  public AbstractShape<?> getAbstractShape() {
    return this.abstractShape;
  }

  public void visit(final Arc element) {
    this.abstractShape = new Arc();
  }

  public void visit(final Bezier element) {
    this.abstractShape = new Bezier();
  }

  /**
   * Types from the old package are handled the same way: a new instance with default state.
   */
  public void visit(final CircleByApproximation element) {
    this.abstractShape = new CircleByApproximation();
  }

  public void visit(final CircleByCenter element) {
    this.abstractShape = new CircleByCenter();
  }

  public void visit(final CircleByPoints element) {
    this.abstractShape = new CircleByPoints();
  }

  public void visit(final Ellipse element) {
    this.abstractShape = new Ellipse();
  }

  public void visit(final EllipseByPoints element) {
    this.abstractShape = new EllipseByPoints();
  }

  public void visit(final Line element) {
    this.abstractShape = new Line();
  }

  public void visit(final Segment element) {
    this.abstractShape = new Segment();
  }

}
