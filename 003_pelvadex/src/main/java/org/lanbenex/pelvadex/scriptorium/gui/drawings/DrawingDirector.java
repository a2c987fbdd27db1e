/*
 * Declares the operations the drawing editor needs from its controller: background image and
 * transform geometry, the exportable area, point and shape storage, nearest-point lookup,
 * selection, styles and the point panel. DrawingAreaMouseListener relies on the selection,
 * nearest-point, anchor and point-to-shape operations.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.lanbenex.pelvadex.itools.CartesianGraphics;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.BackgroundImage;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Transform;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.AbstractPointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style;

public interface DrawingDirector {
	public Rectangle getBackgroundRectangle(Image image);

	public Point2D getBackgroundOrigin(Image image);

	public BackgroundImage getBackgroundImage();

	public void applyTransform();

	public Transform getBackgroundTransform();

	public void setExportableArea(int x, int y, int w, int h);

	public Rectangle2D getTransformedRectangle(CartesianGraphics g);

	public int getOriginX();

	public int getOriginY();

	public int getWidth();

	public int getHeight();

	/**
	 * Shapes store their label position relative to this anchor; the mouse listener adds the two
	 * to get the label centre and subtracts the anchor to turn a pointer position back into an
	 * offset.
	 */
	public Point2D getAnchorPosition(AbstractShape<?> shape);

	public ScriptoriumPoint addPoint(double xPoint, double yPoint);

	public void removePoint(ScriptoriumPoint point);

	/**
	 * The mouse listener calls this before assigning the point's new position, and passes that new
	 * position.
	 */
	public void recordPointMove(ScriptoriumPoint modifiedPoint,
			Point2D oldPosition);

	public void recordChangePointLabelRectangle(ScriptoriumPoint p,
			double v1x, double v1y, double v2x, double v2y, double v3x,
			double v3y, double v4x, double v4y);

	public Iterable<ScriptoriumPoint> getPoints();

	/**
	 * The mouse listener treats a null result as no point under the click.
	 */
	public ScriptoriumPoint getNearestPoint(Point2D pClick);

	public void removeShape(ScriptoriumShape shape);

	public void removeShapes();

	/**
	 * A false result means the point was not added, and the mouse listener then shows an error
	 * dialog.
	 */
	public boolean addPointToShape(AbstractPointReference<?> pointReference,
			ScriptoriumShape shape);

	public List<ScriptoriumPoint> getShapePoints(
			AbstractShape<?> selectedShape);

	public Shape getShape(AbstractShape<?> shapePrototype);

	public Iterable<ScriptoriumShape> getShapesModel();

	public GlyphGroup getSelectedGroup();

	public void setSelectMode(boolean selectMode);

	public void setSelectedPoint(ScriptoriumPoint point);

	public void setSelectedShape(ScriptoriumShape shape2);

	public void unselectAll();

	/**
	 * The mouse listener passes toggle false for Shift clicks and group additions, and uses
	 * setSelectedPoint for a plain single selection.
	 */
	public void selectedPoint(ScriptoriumPoint point, boolean toggle);

	public void selectedShape(ScriptoriumShape point,
			boolean toggle);

	public ScriptoriumShape getSelectedShape();

	/**
	 * The mouse listener treats a null list the same as an empty one when counting selected
	 * shapes.
	 */
	public List<ScriptoriumShape> getSelectedShapes();

	public ScriptoriumPoint getSelectedPoint();

	/**
	 * A null result is counted by the mouse listener as zero selected points.
	 */
	public List<ScriptoriumPoint> getSelectedPoints();

	public Style getStyle(String string);

	public DrawingArea getDrawingArea();

	public void setFocusToPointPanel();

	public void updatePointPanel(ScriptoriumPoint point);

	public void splitShape(int index);

	public void setSelectedLabelRect(Point2D p1, Point2D pClick);

}
