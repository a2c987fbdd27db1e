/*
 * A drawing edition component that keeps points, shapes, compute actions, glyph groups, a
 * transform, an optional background image and a style set reference as child nodes. It also holds
 * origin, size, caption and description attributes. Points and shapes are matched by integer id.
 * When origin x, width and height read as 0 and origin y is empty, the geometry getters fall back
 * to a box computed from the points. newPointId and newShapeId return one above the current
 * maximum id.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;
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
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.w3c.dom.Element;

public class Drawing extends EditionComposite<Drawing>
	implements ComponentFactory<Drawing>, Serializable {

    private static final long serialVersionUID = 1L;

    private static final String ORIGIN_X_NAME = "x_origin";

    private static final String ORIGIN_Y_NAME = "y_origin";

    private static final String WIDTH_ATTRIBUTE_NAME = "width";

    private static final String HEIGHT_ATTRIBUTE_NAME = "height";

    private static final String CAPTION_ATTRIBUTE_NAME = "caption";

    private static final String DESCRIPTION_ATTRIBUTE_NAME = "description";

    public Drawing() {
	super();
    }

    public Drawing(Element element) {
	super(element);
    }

    /**
     * Attaches to the parent through the superclass and then registers the listener on this
     * drawing.
     */
    public Drawing(EditionComponent<?> parent, EditionListener listener) {
	super(parent);
	setListener(listener);
    }

    @Override
    public int getTextLength() {
	return 1;
    }

    public void addPoint(ScriptoriumPoint point) {
	addChild(point);
    }

    public void removePoint(ScriptoriumPoint point) {
	// The point is first passed to removePoint on every shape's inner shape and only then removed
	// as a child of the drawing.
	List<ScriptoriumShape> shapes = getShapes();
	for (ScriptoriumShape shape : shapes) {
	    AbstractShape<?> shapeAS = shape.getShape();
	    shapeAS.removePoint(point);
	}
	removeChild(point);
    }

    public boolean isPointReferred(ScriptoriumPoint point) {
	List<ScriptoriumShape> shapes = getShapes();
	boolean found = false;
	Iterator<ScriptoriumShape> shapesIterator = shapes.iterator();
	// Both loops stop at the first reference whose id equals the point's id. With no shapes or no
	// references the result is false.
	while (shapesIterator.hasNext() && !found) {
	    ScriptoriumShape shape = shapesIterator.next();
	    AbstractShape<?> innerShape = shape.getShape();
	    List<PointReference> references = innerShape.getPointReferences();
	    Iterator<PointReference> referencesIterator =
		    references.iterator();
	    while (referencesIterator.hasNext() && !found) {
		PointReference reference = referencesIterator.next();
		if (reference.getId() == point.getId()) {
		    found = true;
		}
	    }
	}
	return found;
    }

    public void replacePoint(ScriptoriumPoint old_point,
	    ScriptoriumPoint new_point) {
	replaceChild(old_point, new_point);
    }

    /**
     * Appends each point in list order without removing points already present.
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

    public void addAction(ComputeAction action) {
	addChild(action);
    }

    public List<ComputeAction> getComputeActions() {
	return getNodesByType(new ComputeAction());
    }

    public void removeShape(ScriptoriumShape shape) {
	removeChild(shape);
    }

    public void removeAction(ComputeAction action) {
	removeChild(action);
    }

    public void replaceShape(ScriptoriumShape old_shape,
	    ScriptoriumShape new_shape) {
	replaceChild(old_shape, new_shape);
    }

    public List<ScriptoriumShape> getShapes() {
	return getNodesByType(new ScriptoriumShape());
    }

    public void setTransform(Transform transform) {
	// getTransform goes through getFirstOrAppendNodeByType, so there is a current Transform node
	// to replace.
	Transform oldTransform = getTransform();
	replaceChild(oldTransform, transform);
    }

    public Transform getTransform() {
	// Reading goes through getFirstOrAppendNodeByType, so a drawing without a Transform child gets
	// one added by this getter.
	Transform transform = getFirstOrAppendNodeByType(new Transform());
	return transform;
    }

    public void setBackgroundImage(BackgroundImage image) {
	BackgroundImage old_image = getBackgroundImage();
	// getBackgroundImage returns null when no image child exists, so the new image is added
	// instead of replacing.
	if (old_image == null) {
	    addChild(image);
	} else {
	    replaceChild(old_image, image);
	}
    }

    public BackgroundImage getBackgroundImage() {
	return getFirstNodeByType(new BackgroundImage());
    }

    public void removeBackgroundImage() {
	BackgroundImage image = getBackgroundImage();
	if (image != null) {
	    removeChild(image);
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

    public int getOriginX() {
	int originX;
	// When every geometry attribute is unset, origin x is the truncated x of the points box.
	if (isAllZeros()) {
	    Rectangle2D pointsRectangle = getPointsRectangle();
	    originX = (int) pointsRectangle.getX();
	} else {
	    originX = getIntAttribute(ORIGIN_X_NAME);
	}
	return originX;
    }

    public int getOriginY() {
	int originY;
	if (isAllZeros()) {
	    Rectangle2D pointsRectangle = getPointsRectangle();
	    // In the unset case the box's y is its maximum y, not its minimum.
	    originY = (int) pointsRectangle.getY();
	} else if (isStringYEmpty()) {
	    originY = getIntAttribute(HEIGHT_ATTRIBUTE_NAME);
	} else {
	    originY = getIntAttribute(ORIGIN_Y_NAME);
	}
	return originY;
    }

    private boolean isStringYEmpty() {
	String attribute = getStringAttribute(ORIGIN_Y_NAME);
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
     * The drawing counts as unsized only when origin x, width and height read as 0 and y_origin is
     * empty as a string. An explicit y_origin of 0 therefore makes the drawing sized.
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

    private Rectangle2D getPointsRectangle() {
	List<ScriptoriumPoint> points = getPoints();
	// The extremes start at 0, so the box always contains the origin. Points (5,10) and (20,30)
	// give x 0, y 30, width 20 and height 30. With no points every field is 0.
	double maxX = 0;
	double maxY = 0;
	double minX = 0;
	double minY = 0;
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
	// The rectangle's y is maxY, which getOriginY returns. Callers cast each field to int, so
	// fractions are truncated.
	Rectangle2D rectangle = new Rectangle2D.Double(minX, maxY, width,
		height);
	return rectangle;
    }

    public void setCaption(String caption) {
	setStringAttribute(CAPTION_ATTRIBUTE_NAME, caption);
    }

    public String getCaption() {
	return getStringAttribute(CAPTION_ATTRIBUTE_NAME);
    }

    public void setDescription(String description) {
	setStringAttribute(DESCRIPTION_ATTRIBUTE_NAME, description);
    }

    public String getDescription() {
	return getStringAttribute(DESCRIPTION_ATTRIBUTE_NAME);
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

    public StyleSetReference getStylesetReference() {
	// Like getTransform, this getter goes through getFirstOrAppendNodeByType for the
	// StyleSetReference child.
	return getFirstOrAppendNodeByType(new StyleSetReference());
    }

    public void setStyleset(StyleSetReference styleSet) {
	// Reading the old reference through the getter creates one if absent before replaceChild swaps
	// it.
	StyleSetReference old_set = getStylesetReference();
	replaceChild(old_set, styleSet);
    }

    /**
     * Returns a new unused identifier for a point in the
     * <code>Drawing</code>
     * 
     * @return one more than the highest point identifier
     */
    public int newPointId() {
	List<ScriptoriumPoint> points = getPoints();
	// Copies the points into a list of Glyph so the shared newId helper can read their ids.
	List<Glyph> glyphs = new ArrayList<>(points);
	return newId(glyphs);
    }

    public int newShapeId() {
	List<ScriptoriumShape> shapes = getShapes();
	List<Glyph> glyphs = new ArrayList<>(shapes);
	return newId(glyphs);
    }

    private static int newId(List<Glyph> glyphs) {
	// Returns the highest id plus one, so ids 1, 4 and 2 give 5. An empty list, or ids that are
	// all 0 or below, gives 1. Ids below the maximum that were freed by removal are not handed out
	// again.
	int maxId = 0;
	for (Glyph glyph : glyphs) {
	    if (maxId < glyph.getId()) {
		maxId = glyph.getId();
	    }
	}
	return maxId + 1;
    }

    public ScriptoriumPoint getPoint(PointReference reference) {
	List<ScriptoriumPoint> points = getPoints();
	// Linear search that returns the first point whose id matches the reference, or null when none
	// does.
	for (ScriptoriumPoint point : points) {
	    if (point.getId() == reference.getId()) {
		return point;
	    }
	}
	return null;
    }

    public ScriptoriumShape getShape(ShapeReference reference) {
	List<ScriptoriumShape> shapes = getShapes();
	// Same linear search as getPoint, by shape id, and null when no shape matches.
	for (ScriptoriumShape shape : shapes) {
	    if (shape.getId() == reference.getId()) {
		return shape;
	    }
	}
	return null;
    }

    public void addGlyphGroup(GlyphGroup group) {
	// The group gets its link back to this drawing before it is added as a child.
	group.setDrawing(this);
	addChild(group);
    }

    public void removeGlyphGroup(GlyphGroup group) {
	removeChild(group);
    }

    public List<GlyphGroup> getGlyphGroups() {
	List<GlyphGroup> groups = getNodesByType(new GlyphGroup());
	// Sets the back link on every group found, as addGlyphGroup does, so each returned group
	// refers to this drawing.
	for (GlyphGroup group : groups) {
	    group.setDrawing(this);
	}
	return groups;
    }

    @Override
    public String toString() {
	String description = getDescription();
	// An empty description is shown as ---.
	return description.length() == 0 ? "---" : description;
    }
}
