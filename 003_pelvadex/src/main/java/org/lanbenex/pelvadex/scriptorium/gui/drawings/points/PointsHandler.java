/*
 * Lets the generic element-handling UI work on a Drawing's points. append, remove and getElements
 * forward directly to the drawing, so changes made through a model built on this handler land in
 * the drawing itself. getElements returns the drawing's own list rather than a separate one.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.ui.ElementsHandler;

class PointsHandler implements ElementsHandler<ScriptoriumPoint> {

  private Drawing drawing;

  public PointsHandler(final Drawing drawing) {
    this.drawing = drawing;
  }

  public void addAfter(final ScriptoriumPoint nextAfter,
      final ScriptoriumPoint value) {
    return;
  }

  public void append(final ScriptoriumPoint element) {
    this.drawing.addPoint(element);
  }

  public List<ScriptoriumPoint> getElements() {
    List<ScriptoriumPoint> points;
    points = this.drawing.getPoints();
    return points;
  }

  public void moveDown(final int index) {
  }

  /**
   * The index is not used; the drawing removes the point by object.
   */
  public void remove(final ScriptoriumPoint element, final int index) {
    this.drawing.removePoint(element);
  }

  public void set(final int index, final ScriptoriumPoint value) {
    return;
  }

}
