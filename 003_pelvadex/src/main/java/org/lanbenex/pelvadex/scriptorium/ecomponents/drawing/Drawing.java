/*
 * Models a drawing as an element whose children are points, shapes, a transform, an optional
 * background image, a style set reference and glyph groups, with integer origin and size and
 * string caption and description attributes. Shapes refer to points and other shapes by id, so
 * getPoint and getShape resolve references by linear search, and new ids are the current maximum
 * plus one. When origin x, width and height are zero and origin y is unset, the origin and size
 * getters fall back to a bounding box computed from the points.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Drawing extends EditionComposite<Drawing> implements
        ComponentFactory<Drawing> {
    private final static String ORIGIN_X_NAME = "x_origin";
    /**
     * Only origin y is also read as a raw string, so an explicit y of 0 counts as set while a
     * missing y does not; this changes both isAllZeros and getOriginY.
     */
    private final static String ORIGIN_Y_NAME = "y_origin";
    private final static String WIDTH_ATTRIBUTE_NAME = "width";
    private final static String HEIGHT_ATTRIBUTE_NAME = "height";
    private final static String CAPTION_ATTRIBUTE_NAME = "caption";
    private final static String DESCRIPTION_ATTRIBUTE_NAME = "description";

    public Drawing() {
        super();
    }

    public Drawing(Element element) {
        super(element);
    }

    public Drawing(EditionComponent<?> parent, EditionListener listener) {
        super(parent);
        setListener(listener);
    }
    
    /**
     * The whole drawing counts as one unit of text length, whatever its children.
     */
    @Override
    public int getTextLength(){
    	return 1;
    }
    
    public void addPoint(ScriptoriumPoint point) {
        addChild(point);
    }

    /**
     * Each shape's inner shape is asked to drop the point before the point child itself is
     * removed.
     */
    public void removePoint(ScriptoriumPoint point) {
        List<ScriptoriumShape> shapes = getShapes();
        for (ScriptoriumShape shape : shapes) {
            shape.getShape().removePoint(point);
        }
        removeChild(point);
    }

    /**
     * Scans every shape's point references and stops at the first id match; with no shapes it
     * returns false.
     */
    public boolean isPointReferred(ScriptoriumPoint point) {
        List<ScriptoriumShape> shapes = getShapes();
        Iterator<ScriptoriumShape> shapesIterator = shapes.iterator();
        boolean found = false;
        while (shapesIterator.hasNext() && !found) {
            ScriptoriumShape shape = shapesIterator.next();
            AbstractShape<?> inner_shape = shape.getShape();
            List<PointReference> references = inner_shape
                    .getPointsReferences();
            Iterator<PointReference> references_iterator = references
                    .iterator();
            while (references_iterator.hasNext() && !found) {
                PointReference reference = references_iterator.next();
                if (reference.getId() == point.getId()) {
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * Shapes find points by id through getPoint, so they resolve to new_point only if it carries
     * the old point's id.
     */
    public void replacePoint(ScriptoriumPoint old_point,
            ScriptoriumPoint new_point) {
        replaceChild(old_point, new_point);
    }

    /**
     * Appends each point and keeps the points already present, so this adds to the list rather
     * than replacing it.
     */
    public void setPoints(List<ScriptoriumPoint> points) {
        for (ScriptoriumPoint point : points) {
            addPoint(point);
        }
    }

    public List<ScriptoriumPoint> getPoints() {
        return getNodesByType(new ScriptoriumPoint());
    }

    public void addShape(ScriptoriumShape shape) {
        addChild(shape);
    }

    public void removeShape(ScriptoriumShape shape) {
        removeChild(shape);
    }

    public void replaceShape(ScriptoriumShape old_shape,
            ScriptoriumShape new_shape) {
        replaceChild(old_shape, new_shape);
    }

    public List<ScriptoriumShape> getShapes() {
        return getNodesByType(new ScriptoriumShape());
    }

    /**
     * The result of getTransform is replaced without a null check, unlike the background image,
     * which is checked for null before replacement.
     */
    public void setTransform(Transform transform) {
        Transform old_transform = this.getTransform();
        replaceChild(old_transform, transform);
    }

    public Transform getTransform() {
        Transform transform = getFirstOrAppendNodeByType(new Transform());
        return transform;
    }

    /**
     * Sets the background image of drawing element.
     *
     * @param image
     */
    public void setBackgroundImage(BackgroundImage image) {
        // Keeps at most one background image: it adds one when none exists and otherwise replaces
        // the first.
        BackgroundImage old_image = this.getBackgroundImage();
        if (old_image == null) {
            this.addChild(image);
        } else {
            replaceChild(old_image, image);
        }
    }

    /**
     * Gets the background image of drawing element.
     */
    public BackgroundImage getBackgroundImage() {
        return getFirstNodeByType(new BackgroundImage());
    }

    /**
     * Remove Background Image of drawing element.
     */
    public void removeBackgroundImage() {
        // Does nothing when there is no background image.
        BackgroundImage image = this.getBackgroundImage();
        if (image != null) {
            this.removeChild(image);
        }
    }

    public void setOrigin(int originX, int originY) {
        setIntAttribute(ORIGIN_X_NAME, originX);
        setIntAttribute(ORIGIN_Y_NAME, originY);
    }

    public void setDimensions(int width, int height) {
        setIntAttribute(WIDTH_ATTRIBUTE_NAME, width);
        setIntAttribute(HEIGHT_ATTRIBUTE_NAME, height);
    }

    /**
     * Uses the x of the points' bounding box when the size attributes are all zero; otherwise it
     * uses the stored attribute.
     */
    public int getOriginX() {
        int originX;
        if (isAllZeros()) {
            Rectangle2D pointsRectangle = getPointsRectangle();
            originX = (int) pointsRectangle.getX();
        } else {
            originX = getIntAttribute(ORIGIN_X_NAME);
        }
        return originX;
    }

    /**
     * Three cases. In the all-zero case it uses the bounding box y, which getPointsRectangle sets
     * to the largest y. With origin y unset but some other attribute non-zero, it uses the height.
     * Otherwise it uses the stored y.
     */
    public int getOriginY() {
        int originY;
        if (isAllZeros()) {
            Rectangle2D pointsRectangle = getPointsRectangle();
            originY = (int) pointsRectangle.getY();
        } else if (isStringYEmpty()) {
            // For example, width 200 and height 300 with origin y missing give originY 300.
            originY = getIntAttribute(HEIGHT_ATTRIBUTE_NAME);
        } else {
            originY = getIntAttribute(ORIGIN_Y_NAME);
        }
        return originY;
    }

    private boolean isStringYEmpty() {
        String attribute = this.getStringAttribute(ORIGIN_Y_NAME);
        return attribute.isEmpty();
    }

    public int getWidth() {
        int width;
        if (isAllZeros()) {
            Rectangle2D pointsRectangle = getPointsRectangle();
            width = (int) pointsRectangle.getWidth();
        } else {
            width = getIntAttribute(WIDTH_ATTRIBUTE_NAME);
        }
        return width;
    }

    public int getHeight() {
        int height;
        if (isAllZeros()) {
            Rectangle2D pointsRectangle = getPointsRectangle();
            height = (int) pointsRectangle.getHeight();
        } else {
            height = getIntAttribute(HEIGHT_ATTRIBUTE_NAME);
        }
        return height;
    }

    /**
     * True only when x, width and height read as 0 and the y string is empty; a stored y of "0"
     * makes it false.
     */
    private boolean isAllZeros() {
        int originX = getIntAttribute(ORIGIN_X_NAME);
        int width = getIntAttribute(WIDTH_ATTRIBUTE_NAME);
        int height = getIntAttribute(HEIGHT_ATTRIBUTE_NAME);
        if (originX == 0 && isStringYEmpty() && width == 0 && height == 0) {
            return true;
        }
        return false;
    }

    /**
     * The minimum and maximum start at 0.0, so the box always includes (0,0). Points (10,5) and
     * (30,40) give x 0, y 40, width 30 and height 40. With no points, every value is 0. Callers
     * truncate the values with int casts.
     */
    private Rectangle2D getPointsRectangle() {
        List<ScriptoriumPoint> points = this.getPoints();
        double maxX = 0.0;
        double maxY = 0.0;
        double minX = 0.0;
        double minY = 0.0;
        for (ScriptoriumPoint point : points) {
            double pointX = point.getX();
            if (pointX < minX) {
                minX = pointX;
            }
            if (pointX > maxX) {
                maxX = pointX;
            }
            double pointY = point.getY();
            if (pointY < minY) {
                minY = pointY;
            }
            if (pointY > maxY) {
                maxY = pointY;
            }
        }
        double width = maxX - minX;
        double height = maxY - minY;
        // y is maxY rather than minY, so when every point has a negative y the fallback origin y
        // is 0.
        Rectangle2D rectangle = new Rectangle2D.Double(minX, maxY, width, height);
        return rectangle;
    }

    public void setCaption(String caption) {
        setStringAttribute(CAPTION_ATTRIBUTE_NAME, caption);
    }

    public String getCaption() {
        String caption = this.getStringAttribute(CAPTION_ATTRIBUTE_NAME);
        return caption;
    }

    public void setDescription(String description) {
        setStringAttribute(DESCRIPTION_ATTRIBUTE_NAME, description);
    }

    public String getDescription() {
        String description = this
                .getStringAttribute(DESCRIPTION_ATTRIBUTE_NAME);
        return description;
    }

    @Override
    public void accept(EditionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public Drawing make(Element element) {
        return new Drawing(element);
    }

    @Override
    public String getElementName() {
        return "drawing";
    }

    /**
     * setStyleset replaces this result directly, in the same way setTransform does.
     */
    public StyleSetReference getStylesetReference() {
        StyleSetReference styleSet = getFirstOrAppendNodeByType(new StyleSetReference());
        return styleSet;
    }

    public void setStyleset(StyleSetReference styleSet) {
        StyleSetReference old_set = this.getStylesetReference();
        this.replaceChild(old_set, styleSet);
    }

    /**
     * The ArrayList copy widens the points to List<Glyph>, so one helper serves both points and
     * shapes.
     */
    public int newPointId() {
        List<Glyph> glyphs = new ArrayList<Glyph>(this.getPoints());
        return newId(glyphs);
    }

    public int newShapeId() {
        List<Glyph> glyphs = new ArrayList<Glyph>(this.getShapes());
        return newId(glyphs);
    }

    /**
     * Returns the largest id plus one, starting from 0. An empty list gives 1, and ids 3 and 7
     * give 8; gaps are never reused.
     */
    private static int newId(List<Glyph> glyphs) {
        int maxId = 0;
        for (Glyph glyph : glyphs) {
            if (maxId < glyph.getId()) {
                maxId = glyph.getId();
            }
        }
        return maxId + 1;
    }

    /**
     * Returns the first point whose id equals the reference's id, or null when none matches.
     */
    public ScriptoriumPoint getPoint(PointReference reference) {
        Iterator<ScriptoriumPoint> iterator = this.getPoints().iterator();
        while (iterator.hasNext()) {
            ScriptoriumPoint point = iterator.next();
            if (point.getId() == reference.getId()) {
                return point;
            }
        }
        return null;
    }

    public ScriptoriumShape getShape(ShapeReference reference) {
        Iterator<ScriptoriumShape> iterator = this.getShapes().iterator();
        while (iterator.hasNext()) {
            ScriptoriumShape shape = iterator.next();
            if (shape.getId() == reference.getId()) {
                return shape;
            }
        }
        return null;
    }

    /**
     * The back-reference to this drawing is set before the group is added as a child.
     */
    public void addGlyphGroup(GlyphGroup group) {
        group.setDrawing(this);
        addChild(group);
    }

    public void removeGlyphGroup(GlyphGroup group) {
        removeChild(group);
    }

    /**
     * The drawing is set again on every group read, so groups built from an existing element,
     * which never passed through addGlyphGroup, also get it.
     */
    public List<GlyphGroup> getGlyphGroups() {
        List<GlyphGroup> groups = getNodesByType(new GlyphGroup());
        for (GlyphGroup group : groups) {
            group.setDrawing(this);
        }
        return groups;
    }

}
