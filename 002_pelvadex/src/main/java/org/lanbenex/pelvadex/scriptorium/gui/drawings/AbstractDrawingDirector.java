package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lanbenex.pelvadex.itools.CartesianGraphics;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.BackgroundImage;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Transform;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.LabelAnchorType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSet;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsManager;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.DefaultStyle;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

/**
 * Base drawing director that keeps geometry and transform values on the Drawing and redraws
 * through the DrawingArea. Styles are loaded on first use.
 */
public abstract class AbstractDrawingDirector implements DrawingDirector {

	private static final long serialVersionUID = 1L;
	/***
	 * The drawing handled by the drawing director
	 */
	protected Drawing drawing;
	/***
	 * The drawing area for the drawing
	 */
	private DrawingArea drawingArea;
	/**
	 * The list of styles of StyleElements for this {@link Drawing}
	 */
	private List<ScriptoriumStyle> styles;
	
	/***
	 * The manager for the area of points
	 */
	protected PointsManager pointsManager;

	/**
	 * Drawing and drawing area are not set here; they must be set through their setters before any
	 * method that reads them is used.
	 */
	public AbstractDrawingDirector() {
		pointsManager = new PointsManager();
	}
	
	/***
	 * Refresh the list of points
	 */
	@Override
	public void refreshPointsArea() {
		pointsManager.repaint();
	}
	
	/***
	 * Create a shape containing the indicated shape
	 * @param innerShape the inner shape
	 * @return the outer shape
	 */
	@Override
	public ScriptoriumShape createShape(AbstractShape<?> innerShape) {
		// The outer shape takes a fresh id from the drawing and is added to it before the inner
		// shape is made visible.
		ScriptoriumShape shape = new ScriptoriumShape(drawing);
		shape.setId(drawing.newShapeId());
		shape.createChild(innerShape);
		drawing.addShape(shape);
		innerShape.setVisible(true);
		return shape;
	}

	/***
	 * Return an iterable on the actions to be played for resolving
	 * the computed shapes.
	 * @return the iterable
	 */
	@Override
	public Iterable<ComputeAction> getComputeActions() {
		return drawing.getComputeActions();
	}
	
	public void setDrawing(Drawing drawing) {
		this.drawing = drawing;
	}
	
	@Override
	public Drawing getDrawing() {
		return drawing;
	}

	@Override
	public DrawingArea getDrawingArea() {
		return drawingArea;
	}
	
	public void setDrawingArea(DrawingArea drawingArea) {
		this.drawingArea = drawingArea;
	}

	@Override
	public int getOriginX() {
		return drawing.getOriginX();
	}

	@Override
	public int getOriginY() {
		return drawing.getOriginY();
	}

	@Override
	public int getWidth() {
		return drawing.getWidth();
	}

	@Override
	public int getHeight() {
		return drawing.getHeight();
	}

	@Override
	public void setExportableArea(
			int ulX, 
			int ulY, 
			int width, 
			int height) {
		// Origin and size are stored on the drawing first, so the layout change reads the new
		// values.
		setOrigin(ulX, ulY);
		setDimensions(width, height);
		drawingArea.changeLayout();
	}
	
	public void setExportableAreaByBackground() {
		Image image = drawingArea.getBackgroundImage();
		// Without a background image the exportable area is left unchanged.
		if(image != null) {
			Point2D origin = getBackgroundOrigin(image);
			Rectangle rectangle = getBackgroundRectangle(image);
			// The area starts at the lower-left corner of the transformed background bounds; casts
			// truncate toward zero.
			int leftX = (int) origin.getX();
			int ulY = (int) origin.getY();
			int width = (int) rectangle.width;
			int height = (int) rectangle.height;
			this.setExportableArea(leftX, ulY, width, height);
		}
	}

	@Override
	public Rectangle2D getTransformedRectangle(
			CartesianGraphics cartesianGraphics) {
		int leftX = getOriginX();
		int ulY = getOriginY();
		int width = getWidth();
		int height = getHeight();
		Point2D point = cartesianGraphics.getTransformPoint2D(leftX, ulY);
		int xMin = (int) point.getX();
		int yMin = (int) point.getY();
		Rectangle2D transformedRectangle; 
		// The y is shifted down by the height, e.g. a transformed origin at y 50 with height 30
		// gives a rectangle at y 80.
		transformedRectangle = new Rectangle2D.Double(
				xMin, yMin + height, width, height);
		return transformedRectangle;
	}

	@Override
	public void executeDrawingTranslation(
			double xTrans,
			double yTrans) {
		AffineTransform at = new AffineTransform();
		at.translate(xTrans, yTrans);
		// Labels are not moved here: they are stored relative to anchors, and anchors follow the
		// translated points.
		executeDrawingTransform(at, false);
	}

	@Override
	public void executeDrawingMagnification(
			double mag, 
			double centerX, 
			double centerY) {
		// Every point is scaled about the center; label offsets keep their size.
		Iterable<ScriptoriumPoint> points = getPoints();
		for(ScriptoriumPoint point : points) {
			double oldX = point.getX();
			double newX = getMagnificationCoordinate(mag, centerX, oldX);
			point.setX(newX);
			double oldY = point.getY();
			double newY = getMagnificationCoordinate(mag, centerY, oldY);
			point.setY(newY);
		}
		drawingArea.changeLayout();
		drawingArea.repaint();
	}

	/***
	 * Get the new coordinate after a magnification to be applied on the
	 * point and on the label. 
	 * @param mag the magnification value
	 * @param center the coordinate of the center of magnification
	 * @param oldAbsolute the old absolute coordinate 
	 * @return the new absolute coordinate 
	 */
	private static double getMagnificationCoordinate(
			double mag, double center, double oldAbsolute) {
		// Example: mag 2, center 100, old 130 gives relative 30, then 60, then absolute 160.
		double oldRelative = oldAbsolute - center;
		double newRelative = oldRelative * mag;
		double newAbsolute = newRelative + center;
		return newAbsolute;
	}

	@Override
	public void executeDrawingInversion(boolean horizontalAxe, double axeCoordinate) {
		// The label step reads label positions from the old anchors, then mirrors the points.
		executeAnchorsInversion(horizontalAxe, axeCoordinate);
		drawingArea.changeLayout();
		drawingArea.repaint();
	}

	/***
	 * Mirror all points around the horizontal or vertical axis.
	 * @param horizontalAxe if {@code true} the axe is the horizontal axe, 
	 *   otherwise it is the vertical one
	 * @param axeCoordinate the coordinate of the axe
	 */
	private void executePointsInversion(boolean horizontalAxe, double axeCoordinate) {
		Iterable<ScriptoriumPoint> points = getPoints();
		for(ScriptoriumPoint point : points) {
			if(horizontalAxe) {
				double oldY = point.getY();
				// Reflection across the axis, e.g. axis 100 and y 130 give y 70.
				double newY = 2 * axeCoordinate - oldY;
				point.setY(newY);
			}
			else {
				double oldX = point.getX();
				double newX = 2 * axeCoordinate - oldX;
				point.setX(newX);
			}
		}
	}

	/***
	 * Mirror all label positions and points around the horizontal or vertical axis.
	 * @param horizontalAxe if {@code true} the axe is the horizontal axe, 
	 *   otherwise it is the vertical one
	 * @param axeCoordinate the coordinate of the axe
	 */
	private void executeAnchorsInversion(
			boolean horizontalAxe, double axeCoordinate) {
		Iterable<ScriptoriumShape> shapes = getShapesModel();
		List<Point2D> newAbsolutePositions = new ArrayList<Point2D>();
		for(ScriptoriumShape shape : shapes) {
			AbstractShape<?> abstractShape = shape.getShape();
			// Label positions are kept relative to the anchor, so each is made absolute, mirrored,
			// then made relative again.
			Point2D oldAbsolutePosition = getAbsoluteLabelPosition(abstractShape);
			double oldAbsX = oldAbsolutePosition.getX();
			double oldAbsY = oldAbsolutePosition.getY();
			Point2D newAbsolutePosition;
			if(horizontalAxe) {
				double newAbsY = 2 * axeCoordinate - oldAbsY;
				newAbsolutePosition = new Point2D.Double(oldAbsX, newAbsY);
			}
			else {
				double newAbsX = 2 * axeCoordinate - oldAbsX;
				newAbsolutePosition = new Point2D.Double(newAbsX, oldAbsY);
			}
			newAbsolutePositions.add(newAbsolutePosition);
		}
		executePointsInversion(horizontalAxe, axeCoordinate);
		Iterator<Point2D> positionIterator = newAbsolutePositions.iterator();
		for(ScriptoriumShape shape : shapes) {
			AbstractShape<?> abstractShape = shape.getShape();
			Point2D newRelativePosition = 
					getRelativeLabelPosition(abstractShape, positionIterator.next());
			abstractShape.setLabelPosition(newRelativePosition);
		}
	}

	/***
	 * Get the absolute coordinates of the label of the shape
	 * @param abstractShape the shape from which we get the label
	 * @return the requested point
	 */
	private Point2D getAbsoluteLabelPosition(
			AbstractShape<?> abstractShape) {
		Point2D anchor = getAnchorPosition(abstractShape);
		double anchorX = anchor.getX();
		double anchorY = anchor.getY();
		Point2D relLabelPosition = abstractShape.getLabelPosition();
		double relX = relLabelPosition.getX();
		double relY = relLabelPosition.getY();
		// Absolute label position is anchor plus offset, e.g. anchor (10, 20) and offset (5, -3)
		// give (15, 17).
		double absX = anchorX + relX;
		double absY = anchorY + relY;
		Point2D absoluteLabelPosition = new Point2D.Double(absX, absY);
		return absoluteLabelPosition;
	}

	/***
	 * Get the relative coordinates of the label from the absolute position
	 * @param abstractShape the shape from which we get the anchor
	 * @param absoluteLabelPosition the absolute label position
	 * @return the requested relative coordinates
	 */
	private Point2D getRelativeLabelPosition(
			AbstractShape<?> abstractShape, Point2D absoluteLabelPosition) {
		Point2D anchor = getAnchorPosition(abstractShape);
		double anchorX = anchor.getX();
		double anchorY = anchor.getY();
		double absX = absoluteLabelPosition.getX();
		double absY = absoluteLabelPosition.getY();
		// Inverse of getAbsoluteLabelPosition for the same anchor.
		double relX = absX - anchorX;
		double relY = absY - anchorY;
		Point2D relativeLabelPosition = new Point2D.Double(relX, relY);
		return relativeLabelPosition;
	}

	@Override
	public void executeDrawingRotation(
			double rot, double x, double y) {
		AffineTransform at = new AffineTransform();
		// Rotation is given in degrees and turned into radians, e.g. 90 becomes PI/2, about the
		// point (x, y).
		at.rotate(rot * Math.PI / 180, x, y);
		executeDrawingTransform(at, true);
	}

	/***
	 * Execute the following transform on every point 
	 * @param at transform to be applied
	 * @param rotation is true in case of rotation because the points of the 
	 *   labels are to be computed too
	 */
	private void executeDrawingTransform(AffineTransform at, boolean rotation) {
		List<Point2D> oldAbsolutePositions = new ArrayList<Point2D>();
		if(rotation) {
			for(ScriptoriumShape shape : getShapesModel()) {
				oldAbsolutePositions.add(getAbsoluteLabelPosition(shape.getShape()));
			}
		}
		Iterable<ScriptoriumPoint> points = getPoints();
		for(ScriptoriumPoint point : points) {
			Point2D p2D = point.getPoint2D();
			// Passing null makes transform return a new point; the result is then copied back into
			// the point's coordinates.
			Point2D tP2D = at.transform(p2D, null);
			double x = tP2D.getX();
			point.setX(x);
			double y = tP2D.getY();
			point.setY(y);
		}
		// Only rotation changes label offsets; a translation leaves them valid because anchors
		// move with the points.
		if(rotation) {
			Iterable<ScriptoriumShape> shapes = getShapesModel();
			Iterator<Point2D> positionIterator = oldAbsolutePositions.iterator();
			for(ScriptoriumShape shape : shapes) {
				AbstractShape<?> abstractShape = shape.getShape();
				Point2D oldAbsolutePosition = positionIterator.next();
				// Absolute positions were taken before the points moved; the new offset is
				// measured from the moved anchor.
				Point2D tPosition2D = at.transform(oldAbsolutePosition, null);
				Point2D newRelativePosition = 
						getRelativeLabelPosition(abstractShape, tPosition2D);
				abstractShape.setLabelPosition(newRelativePosition);
			}
		}
		drawingArea.changeLayout();
		drawingArea.repaint();
	}

	/***
	 * Get the rectangle area of the background image, transformed with
	 * the background transform value
	 * @param bgImage the background image
	 * @return the rectangle area
	 */
	@Override
	public Rectangle getBackgroundRectangle(Image bgImage) {
		// These sizes are -1 while the image's size is not yet known.
		float w = bgImage.getWidth(null);
		float h = bgImage.getHeight(null);
		GeneralPath path = new GeneralPath();
		// Outline of the untransformed image. Its transformed bounds are axis aligned, so a
		// rotated image gets a larger box, e.g. 100x50 turned 90 degrees gives about 50x100.
		path.moveTo(0, 0);
		path.lineTo(0, h);
		path.lineTo(w, h);
		path.lineTo(w, 0);
		Transform transform = getBackgroundTransform();
		AffineTransform at = transform.getTransform(bgImage);
		Shape s = at.createTransformedShape(path);
		Rectangle bounds = s.getBounds();
		return bounds;
	}

	/***
	 * Get the origin point for the background image
	 * @param bgImage the background image
	 * @return the origin point
	 */
	@Override
	public Point2D getBackgroundOrigin(Image bgImage) {
		Rectangle bounds = getBackgroundRectangle(bgImage);
		// Origin is the minimum x with the maximum y of the bounds, the same corner used by
		// setExportableAreaByBackground.
		Point2D point = new Point2D.Double(bounds.getMinX(), bounds.getMaxY());
		return point;
	}

	@Override
	public void applyTransform() {
		Image backgroundImage = drawingArea.getBackgroundImage();
		// Preferred size is changed only when a background image exists; layout and repaint always
		// run.
		if(backgroundImage != null) {
			Rectangle bounds = getBackgroundRectangle(backgroundImage);
			Dimension dimension = new Dimension(bounds.width, bounds.height);
			drawingArea.setPreferredSize(dimension);
		}
		Container parent = drawingArea.getParent();
		if(parent != null) {
			parent.doLayout();
		}
		drawingArea.repaint();
	}

	/***
	 * Set the transform values to the indicated ones.
	 * @param xTrans the new x translation
	 * @param yTrans the new y translation
	 * @param mag the new magnification
	 * @param rot the new rotation
	 */
	@Override
	public void setBackgroundTransform(
			double xTrans, double yTrans, double mag, double rot) {
		// This changes the drawing's own transform object, so the bounds computed afterwards use
		// the new values.
		Transform transform = drawing.getTransform();
		transform.setXTranslation(xTrans);
		transform.setYTranslation(yTrans);
		transform.setMagnification(mag);
		transform.setRotation(rot);
		applyTransform();
		// Runs after applyTransform so the exportable area matches the newly transformed
		// background.
		setExportableAreaByBackground();
	}
	
	/***
	 * Get the transform of the background image
	 * @return the transform of the background image
	 */
	@Override
	public Transform getBackgroundTransform() {
		return drawing.getTransform();
	}

	@Override
	public String getCaption() {
		return drawing.getCaption();
	}

	@Override
	public String getDescription() {
		return drawing.getDescription();
	}

	@Override
	public void setAttributes(String caption, String description) {
		drawing.setCaption(caption);
		drawing.setDescription(description);
	}

	/***
	 * Get the background image
	 * @return the background image if any, or {@code null}
	 */
	@Override
	public BackgroundImage getBackgroundImage() {
		return drawing.getBackgroundImage();
	}

	public void setOrigin(int x, int y) {
		drawing.setOrigin(x, y);
	}

	public void setDimensions(int width, int height) {
		drawing.setDimensions(width, height);
	}

	@Override
	public int newPointId() {
		return drawing.newPointId();
	}

	@Override
	public Shape getShape(
			AbstractShape<?> shape, boolean original) {
		Iterable<ScriptoriumPoint> points = getPoints();
		return ShapeAdapter.getShape(shape, points, original);
	}

	@Override
	public List<ScriptoriumPoint> getShapePoints(AbstractShape<?> shape) {
		Iterable<ScriptoriumPoint> points = getPoints();
		return ShapeAdapter.getShapePoints(shape, points);
	}

	@Override
	public Point2D getAnchorPosition(AbstractShape<?> shape) {
		return ShapeAdapter.getAnchorPosition(shape, getPoints());
	}

	@Override
	public Point2D getAnchorPosition(
			LabelAnchorType anchorType, AbstractShape<?> shape) {
		return ShapeAdapter.getAnchorPosition(anchorType, shape, getPoints());
	}

	@Override
	public Style getStyle(String name) {
		Style style = null;
		Style first = null;
		Iterator<ScriptoriumStyle> styleIterator = getStyles();
		// The scan stops at the first style whose name matches exactly.
		while(style == null && styleIterator.hasNext()) {
			Style current = styleIterator.next();
			if(first == null) {
				first = current;
			}
			if(current.getName().equals(name)) {
				style = current;
			}
		}
		// Without a match the first style is used, and only an empty style set falls back to a
		// DefaultStyle.
		if(style == null) {
			if(first == null) {
				style = new DefaultStyle();
			}
			else {
				style = first;
			}
		}
		return style;
	}
	
	public Iterator<ScriptoriumStyle> getStyles() {
		loadStyles();
		return styles.iterator();
	}

	private void loadStyles() {
		// Styles are loaded once from the drawing's styleset reference and kept; later calls never
		// reload them.
		if(styles == null) {
			StyleSetReference stylesetReference = drawing.getStylesetReference();
			EditionManager editionManager = EditionManager.getInstance();
			StyleSet styleset = editionManager.loadStyleset(stylesetReference);
			styles = styleset.getStyles();
		}
	}

	@Override
	public Iterable<Shape> getComputedShapes() {
		// The base class has no computed shapes and returns a new empty list each time.
		return new ArrayList<Shape>();
	}

}
