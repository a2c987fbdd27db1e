/*
 * Holds the point-editing state of one drawing: the selection model over its points, the area that
 * shows them, the director that listens to selection changes, and a separate detail panel.
 * setDrawing must run first, because it builds the selection model that iteration, selection,
 * adding and removal all go through. The panel is set separately and only reloadStyles checks it
 * for null. New points get an id one above the current highest.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import java.util.Iterator;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class PointsManager implements Iterable<ScriptoriumPoint> {

	private PointsArea pointsArea;

	private PointPanel pointPanel;

	private PointsModelAdaptor pointsModel;
	private DrawingDirector director;

	private Drawing drawing;

	/**
	 * Builds a new model on each call, so selection from a previous drawing is dropped and the
	 * director is registered as a selection listener on the new model.
	 */
	public void setDrawing(DrawingDirector controller, Drawing drawing, PointsArea pointsArea) {
		this.director = controller;
		this.drawing = drawing;
		this.pointsArea = pointsArea;
		this.pointsModel = new PointsModelAdaptor(drawing, pointsArea);
		this.pointsModel.addSelectionListener(director);
	}

	public void reloadStyles() {
		if (pointPanel != null)
			pointPanel.reloadStyles();
	}

	@Override
	public Iterator<ScriptoriumPoint> iterator() {
		return pointsModel.iterator();
	}

	public void setPointPanel(PointPanel newPanel) {
		this.pointPanel = newPanel;
	}

	public void repaint() {
		pointsArea.repaint();
	}

	public void setSelectedItem(ScriptoriumPoint item, boolean updatePanel) {
		pointsModel.setSelectedItem(item, updatePanel);
	}

	public void addSelectedItem(ScriptoriumPoint item, boolean updatePanel) {
		pointsModel.addSelectedItem(item, updatePanel);
	}

	public ScriptoriumPoint getSelectedItem() {
		ScriptoriumPoint item = pointsModel.getSelectedElement();
		return item;
	}

	public List<ScriptoriumPoint> getSelectedItems() {
		return pointsModel.getSelectedElements();
	}

	public ScriptoriumPoint addPoint(double x, double y) {
		ScriptoriumPoint newPoint = new ScriptoriumPoint(drawing, director);
		int pointId = newPointId();
		newPoint.setId(pointId);
		newPoint.setX(x);
		newPoint.setY(y);
		newPoint.setVisible(true);
		newPoint.setSubId(0);
		pointsModel.append(newPoint);
		return newPoint;
	}

	public ScriptoriumPoint addPoint(ScriptoriumPoint point) {
		pointsModel.append(point);
		return point;
	}

	public ScriptoriumPoint removePoint(ScriptoriumPoint selectedPoint) {
		pointsModel.removeElement(selectedPoint);
		return selectedPoint;
	}

	/**
	 * Scans all points for the largest id and adds one. With no points, or only ids at or below
	 * zero, the result is 1; with ids 3 and 7 it is 8.
	 */
	public int newPointId() {
		int maxId = 0;
		for (ScriptoriumPoint point : pointsModel) {
			if (maxId < point.getId()) {
				maxId = point.getId();
			}
		}
		return maxId + 1;
	}

	public GenericSelectionModel<ScriptoriumPoint> getPointsModel() {
		return pointsModel;
	}

	public void updateSelection() {
		ScriptoriumPoint point = getSelectedItem();
		updatePointPanel(point);
	}

	/**
	 * Needs setPointPanel to have been called, because pointPanel is used here without a null
	 * check; the panel is set up with the director and the given point.
	 */
	public void updatePointPanel(ScriptoriumPoint point) {
		pointPanel.setup(director, point);
	}

	public void updatePointPanel() {
		pointPanel.update();
	}

	public void setFocusToPanel() {
		pointPanel.setFocus();
	}

	public void unselectAll() {
		pointsModel.unselectAll();
	}
}
