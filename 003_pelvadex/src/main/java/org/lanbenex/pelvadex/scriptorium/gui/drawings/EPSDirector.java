/*
 * Provides a drawing director for EPS export that exposes the drawing's points and shapes but
 * gives every editing or selection request no effect. getPath adds ".eps" to the document file's
 * full path. Queries for selected items return null or a new empty list, addPoint returns null and
 * addPointToShape returns false. The record, remove, select and update methods have empty bodies.
 * A drawing area driven by this director therefore sees the full drawing with nothing selected and
 * no background image.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.BackgroundImage;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.AbstractPointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class EPSDirector extends AbstractExportDrawingDirector {

    private static final long serialVersionUID = 1L;

    public EPSDirector(Drawing drawing, DrawingArea drawingArea) {
        super(drawing, drawingArea);
    }

    /**
     * Appends to the whole path instead of replacing an extension: "notes.txt" becomes
     * "notes.txt.eps".
     */
    @Override
    public String getPath(File docFile) {
        return docFile.getPath() + ".eps";
    }

    /**
     * Callers must be prepared for null here, since no point is ever created.
     */
    @Override
    public ScriptoriumPoint addPoint(double x, double y) {
        return null;
    }

    @Override
    public boolean addPointToShape(AbstractPointReference<?> point,
            ScriptoriumShape shape) {
        return false;
    }

    /**
     * Returning null means no background image is available through this director.
     */
    @Override
    public BackgroundImage getBackgroundImage() {
        return null;
    }

    @Override
    public ScriptoriumPoint getNearestPoint(Point2D pClick) {
        return null;
    }

    @Override
    public GlyphGroup getSelectedGroup() {
        return null;
    }

    @Override
    public ScriptoriumPoint getSelectedPoint() {
        return null;
    }

    @Override
    public List<ScriptoriumPoint> getSelectedPoints() {
        // A fresh empty list is returned on every call, so callers may modify it without affecting
        // any other call.
        return new ArrayList<>();
    }

    @Override
    public ScriptoriumShape getSelectedShape() {
        return null;
    }

    @Override
    public List<ScriptoriumShape> getSelectedShapes() {
        return new ArrayList<>();
    }

    /**
     * Wraps the drawing's shapes in a new selection model on each call, so no selection survives
     * from one call to the next.
     */
    @Override
    public GenericSelectionModel<ScriptoriumShape> getShapesModel() {
        Drawing drawing = getDrawing();
        return new DefaultGenericSelectionModel<ScriptoriumShape>(drawing.getShapes()); 
    }

    @Override
    public void recordChangePointLabelRectangle(ScriptoriumPoint selectedPoint,
            double oldLlX, double oldLlY, double oldUrX, double oldUrY,
            double newLlX, double newLlY, double newUrX, double newUrY) {
    }

    @Override
    public void recordPointMove(ScriptoriumPoint selectedPoint, Point2D pClick) {

    }

    @Override
    public void removePoint(ScriptoriumPoint point) {
    }

    @Override
    public void removeShape(ScriptoriumShape shape) {
    }

    @Override
    public void removeSelectedShapes() {
    }

    @Override
    public void selectedPoint(ScriptoriumPoint point, boolean notify) {
    }

    @Override
    public void selectedShape(ScriptoriumShape nearestShape, boolean notify) {
    }

    @Override
    public void setFocusToPointPanel() {

    }

    @Override
    public void setSelectMode(boolean selectMode) {
    }

    @Override
    public void setSelectedPoint(ScriptoriumPoint point) {
    }

    @Override
    public void setSelectedShape(ScriptoriumShape shape) {
    }

    @Override
    public void unselectAll() {
    }

    @Override
    public void updatePointPanel(ScriptoriumPoint point) {
    }

    /**
     * Returns the drawing's own point collection without wrapping it.
     */
    @Override
    public Iterable<ScriptoriumPoint> getPoints() {
        Drawing drawing = getDrawing();
        return drawing.getPoints();
    }

    @Override
    public void splitShape(int index) {
    }

    @Override
    public void setSelectedLabelRect(Point2D startPoint, Point2D endPoint) {
    }

}
