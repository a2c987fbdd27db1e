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
import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.DefaultStyle;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

/**
 * Defines a <em>controller</em>object to hide the specific details
 * of the implementation when dealing with <code>Drawing</code>
 * functionalities requested by visual components.
 *
 */

public abstract
class AbstractDrawingDirector
implements DrawingDirector {

    /**
     * The drawing whose visualization is controlled by this object.
     */
    private Drawing drawing;

    private DrawingArea drawingArea;

    /**
     * Null until the first getStyles call, then kept. setDrawing does not reset it.
     */
    private List<ScriptoriumStyle> styles;

    public void setDrawing(Drawing drawing) {
        this.drawing = drawing;
    }

    public Drawing getDrawing() {
        return drawing;
    }

    public DrawingArea getDrawingArea() {
        return drawingArea;
    }

    public void setDrawingArea(DrawingArea drawingArea) {
        this.drawingArea = drawingArea;
    }

    /**
     * These accessors read the drawing directly, so setDrawing must have been called before any of
     * them.
     */
    public int getOriginX() {
        return drawing.getOriginX();
    }

    public int getOriginY() {
        return drawing.getOriginY();
    }

    public int getWidth() {
        return drawing.getWidth();
    }

    public int getHeight() {
        return drawing.getHeight();
    }

    /**
     * Origin and size are stored on the drawing before changeLayout, so the layout uses the new
     * area.
     */
    public void setExportableArea(int ulX, int ulY, int width, int height) {
        setOrigin(ulX, ulY);
        setDimensions(width, height);
        drawingArea.changeLayout();
    }

    /**
     * Does nothing without a background image. Otherwise the area becomes the bounding box of the
     * transformed image, anchored at its (min X, max Y) corner. For example, bounds at (10, 20)
     * sized 100x50 give origin (10, 70), width 100 and height 50.
     */
    public void setExportableAreaByBackground() {
        Image bgImage = drawingArea.getBackgroundImage();
        if (bgImage != null) {
            Point2D bgOrigin = getBackgroundOrigin(bgImage);
            Rectangle bgRect = getBackgroundRectangle(bgImage);
            int ulX = (int) bgOrigin.getX();
            int ulY = (int) bgOrigin.getY();
            int width = bgRect.width;
            int height = bgRect.height;
            setExportableArea(ulX, ulY, width, height);
        }
    }

    /**
     *
     * @param cartesianGraphics
     * not null.
     * @return a <code>Rectangle2D</code> retrieved from the origin
     * point and the size of the drawing transformed by
     * <code>cartesianGraphics</code>.
     */
    public Rectangle2D getTransformedRectangle
    (CartesianGraphics cartesianGraphics) {
        // Only the origin goes through the transform. Width and height are used as stored, without
        // scaling.
        int leftX = this.getOriginX();
        int ulY = this.getOriginY();
        int width = this.getWidth();
        int height = this.getHeight();
        Point2D point = cartesianGraphics.getTransformPoint2D(leftX, ulY);
        int xMin = (int) point.getX();
        int yMin = (int) point.getY();
        // The rectangle's y is the transformed origin y plus the height. For example, an origin
        // mapped to (5, 40) with height 30 gives y = 70.
        Rectangle2D transformedRectangle = new Rectangle2D.Double
        (xMin, yMin+height, width, height);
        return transformedRectangle;
    }

    /**
     *
     * Translates the drawing by the given coordinates.
     *
     * @param xTrans
     * points and positions X coordinate translation
     * @param yTrans
     * points and positions Y coordinate translation
     */
    public void executeDrawingTranslation(double xTrans, double yTrans) {
        // Rotation flag false: label positions are offsets from anchors computed from the points.
        // A translation moves anchor and label together, so the offsets stay valid.
        AffineTransform at = new AffineTransform();
        at.translate(xTrans, yTrans);
        executeDrawingTransform(at, false);
    }

    /**
     *
     * Magnifies the draw using (xCenter, yCenter) point as center for
     * magnification.
     *
     * @param mag
     * magnification coefficient
     * @param xCenter
     * center X
     * @param yCenter
     * center Y
     */
    public void executeDrawingMagnification
    (double mag, double xCenter, double yCenter) {

        // Only points are scaled, in place. Label offsets are left as they are, so labels keep
        // their distance from the anchor. Mag 1 changes nothing, mag 0 collapses every point onto
        // the center, and a negative mag also mirrors through it.
        Iterable<ScriptoriumPoint> points = this.getPoints();
        for (ScriptoriumPoint point: points) {

            // X conversion
            double oldX = point.getX();
            double newX = getMagnificationCoordinate(mag, xCenter, oldX);
            point.setX(newX);

            // Y conversion
            double oldY = point.getY();
            double newY = getMagnificationCoordinate(mag, yCenter, oldY);
            point.setY(newY);
        }
        drawingArea.changeLayout();
        drawingArea.repaint();
    }

    /**
     * Computes the new coordinate when magnifying for point a given
     * center magnification point.
     *
     * @param mag
     * magnification coefficient
     * @param center
     * center coordinate
     * @param oldAbsolute
     * absolute old coordinate
     * @return new absolute coordinate
     */
    private static double getMagnificationCoordinate
    (double mag, double center, double oldAbsolute) {
        // Scales the distance from the center. For example, mag 2, center 10 and old 15 give
        // relative 5, then 10, so the new coordinate is 20.
        double oldRelative = oldAbsolute-center;
        double newRelative = oldRelative * mag;
        double newAbsolute = newRelative+center;
        return newAbsolute;
    }

    /**
     * Mirrors the drawing points and label positions across the
     * given axe.
     *
     * @param horizontalAxe
     * true if the inversion axe is horizontal; false if the
     * inversion axe is vertical
     * @param axeCoordinate
     * ordinate coordinate for horizontal axes; abscissa
     * coordinate for vertical axes.
     */
    public void executeDrawingInversion
    (boolean horizontalAxe, double axeCoordinate) {
        // Mirrors points and label positions, then lays out and repaints once for the whole
        // change.
        executePointsInversion(horizontalAxe, axeCoordinate);
        executeAnchorsInversion(horizontalAxe, axeCoordinate);
        drawingArea.changeLayout();
        drawingArea.repaint();
    }

    /**
     * Applies the inversion to drawing points.
     *
     * @param horizontalAxe
     * true if the inversion axe is horizontal; false if the
     * inversion axe is vertical
     * @param axeCoordinate
     * ordinate coordinate for horizontal axes; abscissa
     * coordinate for vertical axes.
     */
    private void executePointsInversion
    (boolean horizontalAxe, double axeCoordinate) {
        Iterable<ScriptoriumPoint> points = this.getPoints();
        for (ScriptoriumPoint point: points) {
            // Mirroring across a line: new = 2*axe - old. For example, axe 10 and y 4 give 16.
            // Applying it twice returns the original value.
            if (horizontalAxe == true) {
                double oldY = point.getY();
                double newY = 2*axeCoordinate-oldY;
                point.setY(newY);
            } else {
                double oldX = point.getX();
                double newX = 2*axeCoordinate-oldX;
                point.setX(newX);
            }
        }
    }

    /**
     * Applies the inversion to drawing shapes anchor points.
     *
     * @param horizontalAxe
     * true if the inversion axe is horizontal; false if the
     * inversion axe is vertical
     * @param axeCoordinate
     * ordinate coordinate for horizontal axes; abscissa
     * coordinate for vertical axes.
     */
    private void executeAnchorsInversion
    (boolean horizontalAxe, double axeCoordinate) {
        Iterable<ScriptoriumShape> shapesModel = this.getShapesModel();

        // Label positions are stored relative to the anchor. Each one is turned into an absolute
        // position, mirrored, then made relative again to the shape's current anchor.
        for (ScriptoriumShape shape: shapesModel) {
            AbstractShape<?> abstractShape = shape.getShape();
            
            Point2D oldAbsolutePosition = getAbsoluteLabelPosition
            (abstractShape);

            double oldAbsX = oldAbsolutePosition.getX();
            double oldAbsY = oldAbsolutePosition.getY();
                    
            Point2D newAbsolutePosition;
            
            if (horizontalAxe == true) {
                double newAbsY = 2*axeCoordinate-oldAbsY;
                newAbsolutePosition = new Point2D.Double(oldAbsX, newAbsY);
            } else {
                double newAbsX = 2*axeCoordinate-oldAbsX;
                newAbsolutePosition = new Point2D.Double(newAbsX, oldAbsY);
            }
            
            Point2D newRelativePosition = getRelativeLabelPosition
            (abstractShape, newAbsolutePosition);
            abstractShape.setLabelPosition(newRelativePosition);
        }
    }

    /**
     * Absolute label position = anchor + stored offset. For example, anchor (3, 4) with offset (1,
     * -2) gives (4, 2).
     */
    private Point2D getAbsoluteLabelPosition
    (AbstractShape<?> abstractShape) {
        
        Point2D anchorPosition = getAnchorPosition(abstractShape);
        double oldAnchorX = anchorPosition.getX();
        double oldAnchorY = anchorPosition.getY();
        
        Point2D relativeLabelPosition = abstractShape.getLabelPosition();
        double oldRelativeX = relativeLabelPosition.getX();
        double oldRelativeY = relativeLabelPosition.getY();
        
        double labelAbsX = oldAnchorX+oldRelativeX;
        double labelAbsY = oldAnchorY+oldRelativeY;
        
        Point2D absoluteLabelPosition = new Point2D.Double(labelAbsX,
                                                           labelAbsY);
        return absoluteLabelPosition;
    }

    /**
     * Inverse of getAbsoluteLabelPosition: offset = absolute - anchor. For example, (4, 2) with
     * anchor (3, 4) gives (1, -2).
     */
    private Point2D getRelativeLabelPosition
    (AbstractShape<?> abstractShape, Point2D absoluteLabelPosition) {
        
        Point2D anchorPosition = getAnchorPosition(abstractShape);
        double anchorX = anchorPosition.getX();
        double anchorY = anchorPosition.getY();
        
        double labelAbsX = absoluteLabelPosition.getX();
        double labelAbsY = absoluteLabelPosition.getY();
        
        double newRelX = labelAbsX-anchorX;
        double newRelY = labelAbsY-anchorY;
        Point2D relativeLabelPosition = new Point2D.Double
        (newRelX, newRelY);
        
        return relativeLabelPosition;
    }

    /**
     * Rotates the drawing coordinates by the given rotation angle,
     * using (xCenter, yCenter) as center of rotation.
     *
     * @param rot
     * rotation angle in degrees
     * @param xCenter
     * center of rotation X
     * @param yCenter
     * center of rotation Y
     */
    public void executeDrawingRotation
    (double rot, double xCenter, double yCenter) {
        // The angle is taken in degrees and converted to radians, so 90 becomes PI/2.
        // AffineTransform turns positive angles from the positive X axis toward the positive Y
        // axis.
        AffineTransform at = new AffineTransform();
        at.rotate(rot*Math.PI/180.0, xCenter, yCenter);
        executeDrawingTransform(at, true);
    }

    /**
     *  Applies the <code>AffineTransform</code> at to the drawing coordinates.
     *
     *  @param at
     *  affine transform
     *  @param rotation
     *  true if the label positions have to be transformed too
     */
    private void executeDrawingTransform
    (AffineTransform at, boolean rotation) {

        // Points are changed in place. transform(p2D, null) returns a new point, so the point
        // being read is not overwritten during the call.
        Iterable<ScriptoriumPoint> points = this.getPoints();
        for (Iterator i = points.iterator(); i.hasNext(); ) {
            ScriptoriumPoint point = (ScriptoriumPoint) i.next();
            Point2D p2D = point.getPoint2D();
            Point2D tP2D = at.transform(p2D, null);

            double x = tP2D.getX();
            point.setX(x);
            double y = tP2D.getY();
            point.setY(y);
        }
        
        // Label positions are transformed only for rotations. Translations leave anchor offsets
        // valid, as noted in executeDrawingTranslation.
        if (rotation == true) {
            Iterable<ScriptoriumShape> shapesModel = this.getShapesModel();
            for (ScriptoriumShape shape: shapesModel) {
                AbstractShape<?> abstractShape = shape.getShape();
                Point2D oldAbsolutePosition = getAbsoluteLabelPosition
                (abstractShape);
                
                Point2D tPosition2D = at.transform(oldAbsolutePosition, null);
                Point2D newRelativePosition = getRelativeLabelPosition
                (abstractShape, tPosition2D);
                abstractShape.setLabelPosition(newRelativePosition);
            }
        }
        
        this.drawingArea.changeLayout();
        this.drawingArea.repaint();
    }

    /**
     * Gets the rectangle enclosing the background image once it has
     * been transformed according to the current transform data.
     *
     * @param bgImage
     * background image
     * @return shape representing the background image space.
     */
    public Rectangle getBackgroundRectangle(Image bgImage) {
        // The image size must already be known: Image.getWidth and getHeight return -1 until it
        // is.
        float w = bgImage.getWidth(null);
        float h = bgImage.getHeight(null);
        // The four corners of the untransformed image are enough here, because only the bounds of
        // the transformed path are used.
        GeneralPath path = new GeneralPath();
        path.moveTo(0f, 0f);
        path.lineTo(0f, h);
        path.lineTo(w, h);
        path.lineTo(w, 0f);
        Transform transform = this.getBackgroundTransform();
        AffineTransform at = transform.getTransform(bgImage);
        Shape s = at.createTransformedShape(path);
        // getBounds gives the smallest integer rectangle enclosing the shape. For example, a
        // 100x50 image rotated by 90 degrees gives a 50x100 box.
        Rectangle bounds = s.getBounds();
        return bounds;
    }

    /**
     * Gets the transformed origin of the background.
     *
     * @param bgImage
     * background image
     * @return point representing the origin of the background
     * image space.
     */
    public  Point2D getBackgroundOrigin(Image bgImage) {
        Rectangle bounds = this.getBackgroundRectangle(bgImage);
        // The origin is the corner at minimum X and maximum Y of the transformed bounds.
        Point2D point = new Point2D.Double(bounds.getMinX(), bounds.getMaxY());
        return point;
    }

    /**
     * Resizes the drawing area to the transformed background image
     * and lays out its container again.
     */
    public void applyTransform() {
        // Preferred size follows the transformed image only when one is present. Without one, the
        // previous size is kept, but layout and repaint still run.
        Image bgImage = drawingArea.getBackgroundImage();
        if (bgImage != null) {
            Rectangle bounds = this.getBackgroundRectangle(bgImage);
            Dimension dimension = new Dimension(bounds.width, bounds.height);
            this.drawingArea.setPreferredSize(dimension);
        }
        Container parent = drawingArea.getParent();
        if (parent != null) {
            // parent may be null; otherwise, its layout adjusts
            //   the scroll bars
            parent.doLayout();
        }
        drawingArea.repaint();
    }

    /**
     * Sets the background graphic transform data.
     *
     * @param xTrans
     * x axe translation
     * @param yTrans
     * y axe translation
     * @param mag
     * magnification
     * @param rot
     * rotation
     */
    public void setBackgroundTransform
    (double xTrans, double yTrans, double mag, double rot) {
        // Changes the drawing's own Transform object in place. The drawing area is resized to the
        // new bounds, and the exportable area is then replaced by them whenever a background image
        // exists.
        Transform transform = drawing.getTransform();
        transform.setXTranslation(xTrans);
        transform.setYTranslation(yTrans);
        transform.setMagnification(mag);
        transform.setRotation(rot);
        applyTransform();
        setExportableAreaByBackground();
    }

    /**
     * Gets the current drawing background transform.
     *
     * @return not null representing the current background transform.
     */
    public Transform getBackgroundTransform() {
        return drawing.getTransform();
    }

    public String getCaption() {
        return drawing.getCaption();
    }

    public String getDescription() {
        return drawing.getDescription();
    }

    public void setAttributes(String caption, String description) {
        drawing.setCaption(caption);
        drawing.setDescription(description);
    }

    public BackgroundImage getBackgroundImage() {
        return drawing.getBackgroundImage();
    }

    public void setOrigin(int x, int y) {
        drawing.setOrigin(x, y);
    }

    public void setDimensions(int width, int height) {
        drawing.setDimensions(width, height);
    }

    public int newPointId() {
        return drawing.newPointId();
    }

    /**
     * Gets the <i>absolute</i> shape for the given
     * <code>AbstractShape</code>, using the point identifiers
     * referenced in the <i>relative</i> shape.
     *
     * @param shape
     * not null containing relative point identifiers to be
     * translated to the absolute point reference.
     * @return corresponding <code>Shape</code> based on the
     * <i>absolute</i> coordinates of the referenced points.
     *
     */
    public Shape getShape(AbstractShape<?> shape) {
        // Point identifiers in the shape are resolved against all points of the drawing, so every
        // referenced identifier must exist there.
        Iterable<ScriptoriumPoint> points = this.getPoints();
        return ShapeAdapter.getShape(shape, points);
    }

    /**
     * Gets a list with the points referenced in the
     * <code>AbstractShape</code>.
     *
     * @param shape
     * not null containing relative point identifiers to be
     * translated to the absolute point reference.
     * @return a not null list containing the points referenced in
     * the shape.
     */
    public List<ScriptoriumPoint> getShapePoints(AbstractShape<?> shape) {
        Iterable<ScriptoriumPoint> points = this.getPoints();
        return ShapeAdapter.getShapePoints(shape, points);
    }

    /**
     *
     * Gets the anchor position on a shape basis.
     *
     * @param shape
     * not null.
     * @return the computed anchor position.
     */
    public Point2D getAnchorPosition(AbstractShape<?> shape) {
        // The anchor is computed from the current point coordinates, so it moves whenever the
        // points are transformed.
        return ShapeAdapter.getAnchorPosition(shape, this.getPoints());
    }

    /**
     *
     * Gets the anchor position on a <code>LabelAnchorType</code>
     * basis.
     *
     * @param anchorType
     * not null.
     * @param shape
     * not null.
     * @return the computed anchor position.
     */
    public Point2D getAnchorPosition(LabelAnchorType anchorType,
                                     AbstractShape<?> shape) {
        return ShapeAdapter.getAnchorPosition
            (anchorType, shape, this.getPoints());
    }

    /**
     * Gets the <code>Style</code> having the given name.
     *
     * @param name
     * name not null of the required <code>Style</code>
     * @return proper <code>Style</code>, or the first defined
     * <code>Style</code> if the given name is not recognized, or a
     * default <code>Style</code> if no style is defined.
     */
    public Style getStyle(String name) {
        // The scan stops at the first name match. A null name never matches. With no match the
        // first listed style is used, and DefaultStyle is used only when the list is empty.
        Style style = null;
        Style first = null;
        for (Iterator<ScriptoriumStyle> i = this.getStyles(); style == null
                 && i.hasNext(); ) {
            Style current = i.next();
            if (first == null) {
                first = current;
            }
            if (current.getName().equals(name)) {
                style = current;
            }
        }
        if (style == null) {
            // if the names are not found, use the first from the list
            //   or a default style if the styles list is empty.
            if (first == null) {
                style = new DefaultStyle();
            } else {
                style = first;
            }
        }
        return style;
    }

    /**
     * @return an iterator over the defined <code>Style</code>.
     */
    public Iterator<ScriptoriumStyle> getStyles() {
        // Triggers loading of the styleset the first time it is needed.
        this.loadStyles();
        return styles.iterator();
    }
    
    /**
     * Loads the styleset referenced by the drawing set at that moment, only once. Later calls
     * reuse the same list even if setDrawing is given another drawing.
     */
    private void loadStyles() {
        if (styles == null) {
            StyleSetReference stylesetReference = drawing.getStylesetReference();
            EditionManager editionManager = EditionManager.getInstance();
            StyleSet styleset = editionManager.loadStyleset
                (stylesetReference);
            
            this.styles = styleset.getStyles();
        }
    }
}
