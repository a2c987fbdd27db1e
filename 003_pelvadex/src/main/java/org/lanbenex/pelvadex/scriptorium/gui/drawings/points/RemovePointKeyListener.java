/*
 * Handles Backspace on the drawing by removing the last point of the selected shape's inner shape
 * and then repainting the drawing area. When more than one shape is selected, it shows a localised
 * error dialog instead and removes nothing. The message is loaded once, at construction, from a
 * catalog keyed by this class name and the locale preference. setDrawingDirector must be called
 * before any key press, because keyPressed reads the director without a null check.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UIConstants;

/**
 * <b>RemovePointKeyListener.</b>
 * <p>
 * This key listener removes the last point of the selected shape.
 * </p>
 */
public class RemovePointKeyListener implements KeyListener {

  private DrawingDirector director;

  private String severalShapesString;

  public RemovePointKeyListener() {
    this.initLocale();
  }

  public void setDrawingDirector(final DrawingDirector director) {
    this.director = director;
  }

  /**
   * Runs from the constructor, so the message is ready before any event arrives. A later change to
   * the locale preference is not picked up by an existing listener.
   */
  private void initLocale() {
    MessageCatalog catalog;
    String locale;
    catalog = new MessageCatalog();
    locale = Preferences.getInstance().getProperty("locale");
    catalog.loadCatalog(getClass().getName(), locale);
    this.severalShapesString = catalog.translate("severalShapes");
  }

  public void keyTyped(final KeyEvent e) {
    // catches only pressed.
  }

  public void keyPressed(final KeyEvent e) {
    ScriptoriumShape selected_shape;
    AbstractShape<?> inner_shape;
    // The selected shape and its inner shape are checked before the key code, so any key pressed
    // with nothing selected does nothing.
    selected_shape = this.director.getSelectedShape();
    if (selected_shape != null) {
      inner_shape = selected_shape.getShape();
      if (inner_shape != null) {
        if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
          List<ScriptoriumShape> shapes;
          int size;
          shapes = this.director.getSelectedShapes();
          size = shapes.size();
          // The count comes from the full selection list, separate from the single selected shape.
          // For example, two selected shapes give size 2, which shows the dialog and leaves both
          // shapes unchanged.
          if (size > 1) {
            JOptionPane.showMessageDialog(null, this.severalShapesString,
                UIConstants.getInstance().errorString,
                JOptionPane.ERROR_MESSAGE);
          } else {
            List<ScriptoriumPoint> points;
            int points_number;
            // The point removed is the last one in the order the director returns. With an empty
            // list nothing is removed, but the area is still repainted.
            points = this.director.getShapePoints(inner_shape);
            points_number = points.size();
            if (points_number > 0) {
              ScriptoriumPoint last;
              last = points.get(points_number - 1);
              inner_shape.removePoint(last);
            }
            this.director.getDrawingArea().repaint();
          }
        }
      }
    }
  }

  public void keyReleased(final KeyEvent e) {
    // catches only pressed.
  }

}
