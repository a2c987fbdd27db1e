/*
 * Keeps the points selection model for one drawing and links it to the points list area, the point
 * detail panel and the director. setDrawing must be called first: it builds a PointsModelAdaptor
 * over the drawing, with the area as selector, and registers the director as a selection listener.
 * Iteration, selection, adding, removing and id allocation all go through that model, and the
 * model writes through to the drawing. Methods that touch the detail panel need setPointPanel
 * first, and only reloadStyles tolerates a missing panel.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import java.util.Iterator;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DefaultDrawingDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * PointsManager.
 */
public class PointsManager implements Iterable<ScriptoriumPoint> {

  /** points area */
  private PointsArea pointsArea;

  /** point panel **/
  private PointPanel pointPanel;

  /** element model **/
  private PointsModelAdaptor pointsModel;

  /** director */
  private DefaultDrawingDirector director;

  /** drawing. */
  private Drawing drawing;

  public PointsManager() {
  }

  public void setDrawing(final DefaultDrawingDirector director,
      final Drawing drawing, final PointsArea pointsArea) {
    this.director = director;
    this.drawing = drawing;
    this.pointsArea = pointsArea;
    // Each call builds a new model, so any selection held by the previous model is not carried
    // over.
    this.pointsModel = new PointsModelAdaptor(drawing, this.pointsArea);
    this.pointsModel.addSelectionListener(this.director);
  }

  public void reloadStyles() {
    if (this.pointPanel != null) {
      this.pointPanel.reloadStyles();
    }
  }

  /**
   * iterator.
   * @return Iterator<ScriptoriumPoint>
   */
  @Override
  public Iterator<ScriptoriumPoint> iterator() {
    return this.pointsModel.iterator();
  }

  /**
   * setPointPanel.
   * @param pointPanelValue PointPanel
   */
  public void setPointPanel(final PointPanel pointPanelValue) {
    this.pointPanel = pointPanelValue;
  }

  public void repaint() {
    this.pointsArea.repaint();
  }

  public void setSelectedItem(final ScriptoriumPoint point,
      final boolean last) {
    this.pointsModel.setSelectedItem(point, last);
  }

  public void addSelectedItem(final ScriptoriumPoint point,
      final boolean last) {
    this.pointsModel.addSelectedItem(point, last);
  }

  public ScriptoriumPoint getSelectedItem() {
    return this.pointsModel.getSelectedElement();
  }

  public List<ScriptoriumPoint> getSelectedItems() {
    return this.pointsModel.getSelectedElements();
  }

  /**
   * addPoint.
   * @param x double
   * @param y double
   * @return ScriptoriumPoint
   */
  public ScriptoriumPoint addPoint(final double x, final double y) {
    // The new point gets an id one above the current maximum, is made visible with sub-id 0, and
    // is then appended through the model. That single append reaches both the drawing and the
    // list.
    ScriptoriumPoint new_point;
    int new_id;
    new_point = new ScriptoriumPoint(this.drawing, this.director);
    // The id is computed before the append, so the new point is not counted in its own maximum.
    new_id = newPointId();
    new_point.setId(new_id);
    new_point.setX(x);
    new_point.setY(y);
    new_point.setVisible(true);
    new_point.setSubId(0);
    this.pointsModel.append(new_point);
    return new_point;
  }

  /**
   * The given point is appended as it is. Its id is kept, and no uniqueness check is made.
   */
  public ScriptoriumPoint addPoint(final ScriptoriumPoint sourcePoint) {
    this.pointsModel.append(sourcePoint);
    return sourcePoint;
  }

  /**
   * removePoint.
   * @param point ScriptoriumPoint
   * @return ScriptoriumPoint
   */
  public ScriptoriumPoint removePoint(final ScriptoriumPoint point) {
    this.pointsModel.removeElement(point);
    return point;
  }

  /**
   * newPointId.
   * @return int
   */
  public int newPointId() {
    // Scans every point for the largest id and returns one more. For example, ids 3, 7 and 5 give
    // 8, and an empty model gives 1. Gaps are never reused, and because the maximum starts at 0,
    // negative ids cannot lower the result.
    int id;
    int max_id;
    max_id = 0;
    for (final ScriptoriumPoint point : this.pointsModel) {
      if (max_id < point.getId()) {
        max_id = point.getId();
      }
    }
    id = max_id + 1;
    return id;
  }

  /**
   * @return the pointsModel
   */
  public GenericSelectionModel<ScriptoriumPoint> getPointsModel() {
    return this.pointsModel;
  }

  /**
   * updateSelection.
   */
  public void updateSelection() {
    final ScriptoriumPoint point;
    // The current selection is pushed into the detail panel, so setPointPanel must have been
    // called.
    point = getSelectedItem();
    updatePointPanel(point);
  }

  /**
   * setup rebinds the panel to the given point, while the overload without arguments only
   * refreshes the panel's current contents.
   */
  public void updatePointPanel(final ScriptoriumPoint point) {
    this.pointPanel.setup(this.director, point);
  }

  public void updatePointPanel() {
    this.pointPanel.update();
  }

  /**
   * setFocusToPanel.
   */
  public void setFocusToPanel() {
    this.pointPanel.setFocus();
  }

}
