/*
 * Shows the drawing's points in a list that takes its selection model from the director. Adding
 * and editing both open one PointFrame, which is created lazily and reused. Removing goes through
 * the director. Closing disposes of the frame, if one was opened, before the superclass closes.
 * setup must run before any action, because every action reads the director it stores.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.panel.ListArea;

public class PointsArea extends ListArea<ScriptoriumPoint> {

  private static final long serialVersionUID = 1L;

  private DefaultDrawingDirector director;

  private PointFrame pointFrame;

  public void setup(final DefaultDrawingDirector director) {
    this.director = director;
    GenericSelectionModel<ScriptoriumPoint> selection_model;
    EditionNodeRenderer list_renderer;
    selection_model = director.getPointsModel();
    super.setup(selection_model, null);
    list_renderer = new EditionNodeRenderer(OntologyInitialiser.NULL);
    setCellRenderer(list_renderer);
    // Clearing the reference means the next add or edit after a new setup builds a fresh frame
    // bound to the current director.
    this.pointFrame = null;
  }

  /**
   * The frame is created on first use only and then re-set up with the director and point each
   * time. addAction passes null here, while editAction passes the chosen point.
   */
  private void openPointFrame(final ScriptoriumPoint point) {
    if (this.pointFrame == null) {
      this.pointFrame = new PointFrame();
    }
    this.pointFrame.setup(this.director, point);
  }

  public void addAction() {
    openPointFrame(null);
  }

  @Override
  public void remAction(final int i, final ScriptoriumPoint point) {
    this.director.removePoint(point);
  }

  public void editAction(final int i, final ScriptoriumPoint point) {
    openPointFrame(point);
  }

  @Override
  public boolean closing() {
    // The frame exists only after a first add or edit, so a list that was never used has nothing
    // to dispose.
    if (this.pointFrame != null) {
      this.pointFrame.dispose();
    }
    return super.closing();
  }

}
