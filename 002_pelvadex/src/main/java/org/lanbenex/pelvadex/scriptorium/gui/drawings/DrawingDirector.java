/*
 * Contract that the drawing editor's views use to reach the drawing model. It covers the
 * background image and its transform, points and shapes, selection, styles, groups, drawing-wide
 * transforms and computed shapes. It extends SelectionListener and EditionListener, so an
 * implementation also receives those notifications. The mouse listener uses it for nearest-point
 * lookup, selection queries and changes, point-move recording, adding points to shapes and label
 * anchor positions. setup passes in the drawing together with every panel and area in one call.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.lanbenex.pelvadex.itools.CartesianGraphics;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.BackgroundImage;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Transform;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.AbstractPointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.LabelAnchorType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSet;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.GroupsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ActionsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapesArea;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.SelectionListener;

public interface DrawingDirector  extends SelectionListener , EditionListener{
	
	Rectangle getBackgroundRectangle(Image aImage);

	Point2D getBackgroundOrigin(Image img);

	BackgroundImage getBackgroundImage();

	void applyTransform();

	Transform getBackgroundTransform();

	void setExportableArea(int ox, int oy, int width, int height);

	Rectangle2D getTransformedRectangle(CartesianGraphics cartesianGraphics);

	int getOriginX();

	int getOriginY();

	int getWidth();

	int getHeight();



	ScriptoriumPoint addPoint(double xreal, double yreal);

	void removePoint(ScriptoriumPoint point);

	/**
	 * The mouse listener calls this while the point still holds its previous position and pClick
	 * is the destination.
	 */
	void recordPointMove(ScriptoriumPoint point, Point2D pClick);

	void recordChangePointLabelRectangle(ScriptoriumPoint point, double oldLabelX, double oldLabelY, double oldLabelWidth, double oldLabelHeight,
			double newLabelX, double newLabelY, double newLabelWidth, double newLabelHeight);

	Iterable<ScriptoriumPoint> getPoints();

	/**
	 * Callers treat null as "no point close enough" and check for it.
	 */
	ScriptoriumPoint getNearestPoint(Point2D pClick);

	void removeShape(ScriptoriumShape shape);

	void removeSelectedShapes();

	/**
	 * Returns false when the point was not added; the mouse listener shows an error dialog in that
	 * case.
	 */
	boolean addPointToShape(AbstractPointReference<?> shapePoint, ScriptoriumShape shape);

	List<ScriptoriumPoint> getShapePoints(AbstractShape<?> shape);

	Shape getShape(AbstractShape<?> shape, boolean transform);

	GenericSelectionModel<ScriptoriumShape> getShapesModel();

	/**
	 * Null means no group is selected; the mouse listener adds glyphs only to a non-null group.
	 */
	GlyphGroup getSelectedGroup();

	/**
	 * Called with true on a double click in the drawing area.
	 */
	void setSelectMode(boolean selectMode);

	void setSelectedPoint(ScriptoriumPoint point);

	void setSelectedShape(ScriptoriumShape shape);

	void unselectAll();

	/**
	 * The mouse listener always passes false here.
	 */
	void selectedPoint(ScriptoriumPoint point, boolean b);

	void selectedShape(ScriptoriumShape shape, boolean b);

	/**
	 * Null means no shape is selected; the mouse listener checks for this before using the result.
	 */
	ScriptoriumShape getSelectedShape();

	/**
	 * The mouse listener accepts null and counts it as empty.
	 */
	List<ScriptoriumShape> getSelectedShapes();

	ScriptoriumPoint getSelectedPoint();

	/**
	 * The mouse listener accepts null here too, but simpleClick calls isEmpty on the result
	 * directly.
	 */
	List<ScriptoriumPoint> getSelectedPoints();

	Style getStyle(String styleId);

	DrawingArea getDrawingArea();
	
	/**
	 * Called after a click creates a point or adds it to a shape.
	 */
	void setFocusToPointPanel();

	/**
	 * Called after a Ctrl-click adds a new point to the selected shape.
	 */
	void updatePointPanel(ScriptoriumPoint point);

	void splitShape(int index);

	void setSelectedLabelRect(Point2D pClick, Point2D point);

	void selectPointAction(ScriptoriumPoint point);

	void selectShapeAction(ScriptoriumShape scriptoriumShape);

	void unselectAllAction();

	void setPointPanel(PointPanel pointPanel);

	int newPointId();

	GenericSelectionModel<ScriptoriumStyle> getStylesModel();

	void executeDrawingMagnification(double originX, double originY, double magnify);

	void executeDrawingRotation(double originX, double originY, double rotation);

	void setBackgroundTransform(double d, double e, double f, double g);

	void executeDrawingInversion(boolean horizontal, double referencePosition);

	StyleSet getStyleset();

	ScriptoriumStyle getSelectedStyle();

	void setStylesetChanged(boolean b);

	void executeDrawingTranslation(double symbolOriginX, double symbolOriginY);

	String getCaption();
	
	String getDescription();

	void setAttributes(String caption, String description);

	void repaintMainWindow();

	ScriptoriumShape addShape(AbstractShape<?> shape);

	ScriptoriumShape getShape(int i);

	Point2D getAnchorPosition(LabelAnchorType anchorType, AbstractShape<?> shape);

	/**
	 * Label positions are stored relative to this point; the mouse listener adds it to get a
	 * label's absolute position and subtracts it to store a new one.
	 */
	Point2D getAnchorPosition(AbstractShape<?> shape);

	GenericSelectionModel<ScriptoriumPoint> getPointsModel();

	void addStyleListener(DrawingTitleListener titleListener);

	boolean isEditionChanged();

	boolean isStylesetChanged();

	void reloadGrid();

	void resetEditionChanged();

	GenericSelectionModel<GlyphGroup> getGroupsModel();

	GlyphGroup addGroup(List<Glyph> glyphs);

	void removeGroup(GlyphGroup group);

	Dimension2D getDrawingDimension();

	void setup(Drawing drawing, PointsArea pointsArea, ShapesArea shapesArea, ActionsArea actionsArea, GroupsArea groupsArea, DrawingArea drawingArea, DrawingPalette drawingPalette);

	Drawing getDrawing();
	
	Iterable<ComputeAction> getComputeActions();

	ScriptoriumShape createShape(AbstractShape<?> shape);

	void refreshPointsArea();

	Iterable<Shape> getComputedShapes();

}
