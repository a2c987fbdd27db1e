/*
 * A drawing director for export that keeps the inherited geometry, transform and style behaviour
 * for a drawing and drawing area given at construction. Its selection, editing, undo and panel
 * hooks do nothing, and its lookups return null, false or an empty list. The one override that
 * builds data is getShapesModel, which wraps the drawing's shape list in a new selection model.
 * The inherited inversion and rotation walk that model to save and restore label positions.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.UndoableEdit;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.BackgroundImage;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.AbstractPointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSet;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.GroupsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ActionsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapesArea;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public abstract class AbstractExportDrawingDirector 
		extends AbstractDrawingDirector 
		implements ExportDrawingDirector {

	private static final long serialVersionUID = 1L;

	/**
	 * Both must be set before use, because inherited methods dereference the drawing (origin,
	 * size, shapes) and the drawing area (changeLayout, repaint).
	 */
	public AbstractExportDrawingDirector(
			Drawing drawing, DrawingArea drawingArea) {
		this.setDrawing(drawing);
		this.setDrawingArea(drawingArea);
	}
	
	@Override
	public ScriptoriumPoint addPoint(double x, double y) {
		// No point is created; callers get null and must handle it.
		return null;
	}

	@Override
	public boolean addPointToShape(
			AbstractPointReference<?> point, ScriptoriumShape shape) {
		return false;
	}

	@Override
	public BackgroundImage getBackgroundImage() {
		// This replaces the inherited lookup on the drawing, so callers of this method see no
		// background even when the drawing has one. The inherited setExportableAreaByBackground
		// and applyTransform read the image from the drawing area instead and are not affected.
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
		// An empty list rather than null, so callers can iterate without a check.
		return new ArrayList<ScriptoriumPoint>();
	}

	@Override
	public ScriptoriumShape getSelectedShape() {
		return null;
	}

	@Override
	public List<ScriptoriumShape> getSelectedShapes() {
		return new ArrayList<ScriptoriumShape>();
	}

	@Override
	public GenericSelectionModel<ScriptoriumShape> getShapesModel() {
		List<ScriptoriumShape> shapes = drawing.getShapes();
		// Each call builds a new model over the drawing's current shape list, so no selection
		// survives between calls. The inherited rotation fetches it twice and pairs saved label
		// positions with shapes by order: with three shapes, three positions are stored and then
		// used in the same order. This holds only while the list is unchanged between the two
		// passes.
		return new DefaultGenericSelectionModel<ScriptoriumShape>(shapes);
	}

	/**
	 * Nothing is recorded, so label rectangle changes leave no undo history.
	 */
	@Override
	public void recordChangePointLabelRectangle(ScriptoriumPoint selectedPoint,
			double oldLlX, double oldLlY, double oldUrX, double oldUrY,
			double newLlX, double newLlY, double newUrX, double newUrY) {
	}

	@Override
	public void recordPointMove(
			ScriptoriumPoint selectedPoint, Point2D pClick) {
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
	public void selectedShape(
			ScriptoriumShape nearestShape, boolean notify) {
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

	@Override
	public void splitShape(int index) {
	}

	@Override
	public void setSelectedLabelRect(Point2D startPoint, Point2D endPoint) {
	}

	@Override
	public void selectPointAction(ScriptoriumPoint point) {
	}

	@Override
	public void selectShapeAction(
			ScriptoriumShape shape) {
	}

	@Override
	public void unselectAllAction() {
	}

	@Override
	public void setPointPanel(PointPanel pointPanel) {
	}

	@Override
	public GenericSelectionModel<ScriptoriumStyle> getStylesModel() {
		// The inherited getStyle does not use this model; it loads styles through the drawing's
		// styleset reference, so style lookup still works.
		return null;
	}

	@Override
	public void selectionChanged(GenericSelectionModel<?> source) {
	}

	@Override
	public void editionChanged(UndoableEdit undoEdit) {
	}

	@Override
	public StyleSet getStyleset() {
		return null;
	}

	@Override
	public ScriptoriumStyle getSelectedStyle() {
		return null;
	}

	@Override
	public void setStylesetChanged(boolean modified) {
	}

	@Override
	public void repaintMainWindow() {
	}

	@Override
	public ScriptoriumShape addShape(AbstractShape<?> innerShape) {
		// Returns null without adding anything; the inherited createShape still adds a shape to
		// the drawing.
		return null;
	}

	@Override
	public ScriptoriumShape getShape(int index) {
		return null;
	}

	@Override
	public GenericSelectionModel<ScriptoriumPoint> getPointsModel() {
		return null;
	}

	@Override
	public void addStyleListener(DrawingTitleListener nDraftDrawingFrame) {
	}

	@Override
	public boolean isEditionChanged() {
		// Always false, like isStylesetChanged, so this director never reports unsaved changes.
		return false;
	}

	@Override
	public boolean isStylesetChanged() {
		return false;
	}

	@Override
	public void reloadGrid() {
	}

	@Override
	public void resetEditionChanged() {
	}

	@Override
	public GenericSelectionModel<GlyphGroup> getGroupsModel() {
		return null;
	}

	@Override
	public GlyphGroup addGroup(List<Glyph> glyphs) {
		return null;
	}

	@Override
	public void removeGroup(GlyphGroup group) {
	}

	@Override
	public Dimension2D getDrawingDimension() {
		// The inherited getWidth and getHeight still give the drawing's size.
		return null;
	}

	/**
	 * All arguments are ignored; the drawing and drawing area come only from the constructor.
	 */
	@Override
	public void setup(
			Drawing drawing, PointsArea pointsArea, ShapesArea shapesArea,
			ActionsArea actionsArea, GroupsArea groupsArea, 
			DrawingArea drawingArea, DrawingPalette palette) {
	}

}
