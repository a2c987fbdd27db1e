package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;

/**
 * <b>PointThinMovementListener.</b>
 * <p>
 * This key listener moves the selected point by one unit with the arrow keys; each step is
 * recorded for undo, as a drag is.
 * </p>
 */
public class PointThinMovementListener implements KeyListener {

  private DrawingDirector director;

  public void setDrawingDirector(final DrawingDirector director) {
    // Must be called before the first key press, since keyPressed uses the director without a
    // check.
    this.director = director;
  }

  public void keyTyped(final KeyEvent e) {
    // catches only pressed.
  }

  /**
   * Acts only on the arrow keys, and only when a point is selected. Up raises the point, since
   * the drawing's y axis points upwards.
   */
  public void keyPressed(final KeyEvent e) {
    ScriptoriumPoint selected_point;
    selected_point = this.director.getSelectedPoint();
    if (selected_point != null) {
      double dx = 0;
      double dy = 0;
      switch (e.getKeyCode()) {
        case KeyEvent.VK_LEFT:
          dx = -1;
          break;
        case KeyEvent.VK_RIGHT:
          dx = 1;
          break;
        case KeyEvent.VK_UP:
          dy = 1;
          break;
        case KeyEvent.VK_DOWN:
          dy = -1;
          break;
        default:
          return;
      }
      Point2D position;
      position = new Point2D.Double(selected_point.getX() + dx, selected_point.getY() + dy);
      // The move is recorded before set() so it happens while the point still holds its old
      // position.
      this.director.recordPointMove(selected_point, position);
      selected_point.set(position);
      this.director.getDrawingArea().changeLayout();
      this.director.getDrawingArea().repaint();
    }
  }

  public void keyReleased(final KeyEvent e) {
    // catches only pressed.
  }

}
