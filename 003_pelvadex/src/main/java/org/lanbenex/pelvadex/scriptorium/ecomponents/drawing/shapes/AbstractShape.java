/*
 * Base class for shapes built from a fixed number of referenced points that also carry label, text
 * and line settings. Each setting is kept as a named attribute through the inherited typed
 * accessors, and several getters fall back to an older attribute form when the newer one is empty.
 * Points are held as PointReference children; the add methods accept them only until the count
 * reaches getNeededNumberOfPoints. Subclasses turn the resolved coordinates into a java.awt Shape
 * through getShape.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.CharRotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.AbstractPointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public abstract class AbstractShape<T extends EditionComponent<T>> extends EditionComposite<T> implements ShapeVisitable {
	/**
	 * Attribute names: label_x and label_y hold the label position, while joining_rotation and
	 * char_rotate are only consulted when the newer type attribute is empty.
	 */
	private static final String LABEL = "label";
	private static final String LABEL_ANCHOR_TYPE = "label_anchor_type";
	private static final String LABEL_X = "label_x";
	private static final String LABEL_Y = "label_y";
	private static final String LABEL_ROTATION = "label_rotation";
	private static final String LABEL_ROTATION_TYPE = "label_rotation_type";
	private static final String JOINING_ROTATION = "joining_rotation";
	private static final String CHAR_ROTATE = "char_rotate";
	private static final String CHAR_ROTATION = "char_rotation";
	private static final String CHAR_INTERSPACE = "char_interspace";
	private static final String VISIBLE = "visibility";
	private static final String LINE_STYLE = "style";
	private static final String LINE_WIDTH = "line_width";
	private static final String LINE_COLOR = "line_color";

	public AbstractShape() {
		super();
	}

	public AbstractShape(Element element) {
		super(element);
	}

	/**
	 * Gives this shape the listener that its point references later take on through addPoint.
	 */
	public AbstractShape(ScriptoriumShape parent, EditionListener listener) {
		super(parent);
		setListener(listener);
	}

	public AbstractShape(EditionComponent<?> parent) {
		super(parent);
	}

	/**
	 * Goes through getShapeAttribute, so setting a name that has no child yet first creates that
	 * child and then overwrites its value.
	 */
	public void setShapeAttributeValue(String name, boolean value) {
		ShapeAttribute attribute = getShapeAttribute(name);
		attribute.setName(name);
		attribute.setValue(value);
	}

	/**
	 * Returns the ShapeAttribute child with a matching name; the loop never stops early, so with
	 * duplicate names the last match wins. When there is no match, a plain boolean attribute of
	 * that name (false if absent) is read, removed and moved into a new child placed first, so
	 * even a read creates a child.
	 */
	private ShapeAttribute getShapeAttribute(String name) {
		List<ShapeAttribute> attributes = getShapeAttributes();
		ShapeAttribute attribute = null;
		for (ShapeAttribute shapeAttr : attributes) {
			if (shapeAttr.getName().equals(name)) {
				attribute = shapeAttr;
			}
		}
		if (attribute == null) {
			boolean value = getBooleanAttribute(name, false);
			removeAttribute(name);
			attribute = new ShapeAttribute(this);
			addFirstChild(attribute);
			attribute.setName(name);
			attribute.setValue(value);
		}
		return attribute;
	}

	/**
	 * Like the setter, reading a name that has no child adds one, holding false unless a plain
	 * attribute of that name said otherwise.
	 */
	public boolean getShapeAttributeValue(String name) {
		ShapeAttribute attribute = getShapeAttribute(name);
		return (attribute == null) ? false : attribute.getValue();
	}

	/**
	 * The fresh instance tells getNodesByType which type of child to select.
	 */
	public List<ShapeAttribute> getShapeAttributes() {
		return getNodesByType(new ShapeAttribute());
	}

	public void setLabel(String label) {
		setStringAttribute(LABEL, label);
	}

	public String getLabel() {
		return getStringAttribute(LABEL);
	}

	/**
	 * Stores the enum constant's name, which getLabelAnchorType parses back with valueOf.
	 */
	public void setLabelAnchorType(LabelAnchorType anchorType) {
		String stringAnchor = anchorType.toString();
		setStringAttribute(LABEL_ANCHOR_TYPE, stringAnchor);
	}

	/**
	 * An empty value means no type was saved, so the type is inferred from the position; a
	 * non-empty name that matches no constant makes valueOf throw IllegalArgumentException.
	 */
	public LabelAnchorType getLabelAnchorType() {
		String stringAnchor = getStringAttribute(LABEL_ANCHOR_TYPE);
		LabelAnchorType anchorType;
		if (stringAnchor.isEmpty()) {
			anchorType = getOldFilesAnchorType();
		} else {
			anchorType = LabelAnchorType.valueOf(stringAnchor);
		}
		return anchorType;
	}

	/**
	 * Inference for shapes saved without label_anchor_type: a position of (0,0) gives UPPERRIGHT,
	 * and any other, for example (10,-5), gives ABSOLUTE.
	 */
	private LabelAnchorType getOldFilesAnchorType() {
		Point2D absoluteP = getLabelPosition();
		double x = absoluteP.getX();
		double y = absoluteP.getY();
		LabelAnchorType anchorType;

		if (x == 0 && y == 0) {
			anchorType = LabelAnchorType.UPPERRIGHT;
		} else {
			anchorType = LabelAnchorType.ABSOLUTE;
		}
		return anchorType;
	}

	/**
	 * Does not set the anchor type, so on a shape with no saved type, moving the label away from
	 * (0,0) also makes getLabelAnchorType report ABSOLUTE.
	 */
	public void setLabelPosition(Point2D position) {
		setDoubleAttribute(LABEL_X, position.getX());
		setDoubleAttribute(LABEL_Y, position.getY());
	}

	public Point2D getLabelPosition() {
		double x = getDoubleAttribute(LABEL_X);
		double y = getDoubleAttribute(LABEL_Y);
		String stringAnchor = getStringAttribute(LABEL_ANCHOR_TYPE);
		if (stringAnchor.isEmpty()) {
			if ((x == 0) && (y == 0)) {
				x = y = 0;
			}
		}
		// A new Point2D is built on each call, so changing the returned point leaves the stored
		// coordinates alone.
		Point2D position = new Point2D.Double(x,y);
		return position;
	}

	public void setLabelRotation(int rotation) {
		setIntAttribute(LABEL_ROTATION, rotation);
	}

	public int getLabelRotation() {
		return getIntAttribute(LABEL_ROTATION);
	}

	public void setLabelRotationType(LabelRotationType rotationType) {
		String stringRotationType = rotationType.toString();
		setStringAttribute(LABEL_ROTATION_TYPE, stringRotationType);
	}

	public LabelRotationType getLabelRotationType() {
		String stringRotation = getStringAttribute(LABEL_ROTATION_TYPE);
		LabelRotationType rotationType = null;
		// Without a saved type, the older joining_rotation flag decides: true gives
		// FIRST_AND_SECOND, while false or absent gives EXPLICIT.
		if (stringRotation.isEmpty()) {
			boolean isJoiningRotation = getBooleanAttribute(JOINING_ROTATION, false);
			if (isJoiningRotation) {
				rotationType = LabelRotationType.FIRST_AND_SECOND;
			} else {
				rotationType = LabelRotationType.EXPLICIT;
			}
		} else {
			rotationType = LabelRotationType.valueOf(stringRotation);
		}
		return rotationType;
	}

	public void setCharRotation(CharRotation charRotation) {
		String stringCharRotation = charRotation.toString();
		setStringAttribute(CHAR_ROTATION,stringCharRotation);
		// Drops the older char_rotate flag, which getCharRotation reads only while char_rotation
		// is empty.
		removeAttribute(CHAR_ROTATE);
	}

	public CharRotation getCharRotation() {
		String stringCharRotation = getStringAttribute(CHAR_ROTATION);
		CharRotation charRotation;
		// Fallback for the older flag: absent or true gives NORMAL, false gives VERTICAL, so
		// OBLIQUE can only come from char_rotation.
		if (stringCharRotation.isEmpty()) {
			boolean charRotate = getBooleanAttribute(CHAR_ROTATE, true);
			charRotation = charRotate ? CharRotation.NORMAL : CharRotation.VERTICAL;
		} else {
			charRotation = CharRotation.valueOf(stringCharRotation);
		}
		return charRotation;
	}

	public void setCharInterspace(double charInterspace) {
		setDoubleAttribute(CHAR_INTERSPACE, charInterspace);
	}

	public double getCharInterspace() {
		// Read as a string so that a missing value yields 0.0; stored text that is not a number
		// makes parseDouble throw NumberFormatException.
		String stringCharInterspace = getStringAttribute(CHAR_INTERSPACE);
		double charInterspace;
		if (stringCharInterspace.isEmpty()) {
			charInterspace = 0.0;
		} else {
			charInterspace = Double.parseDouble(stringCharInterspace);
		}
		return charInterspace;
	}

	public void setVisible(boolean visible) {
		setBooleanAttribute(VISIBLE, visible);
	}

	/**
	 * A shape with no visibility attribute counts as visible.
	 */
	public boolean isVisible() {
		return getBooleanAttribute(VISIBLE,true);
	}

	public void setStyleName(String styleName) {
		// Clearing line_width and line_color leaves the named style as the only line setting on
		// the shape.
		setStringAttribute(LINE_STYLE, styleName);
		removeAttribute(LINE_WIDTH);
		removeAttribute(LINE_COLOR);
	}

	public String getStyleName() {
		return getStringAttribute(LINE_STYLE);
	}
	/**
	 * @return the number of point necessary for the shape completion
	 */
	public abstract int getNeededNumberOfPoints();
	/**
	 *
	 * @return the number of points currently referenced by the shape
	 */
	public int getPointsNumber() {
		return getPointsReferences().size();
	}
	public boolean isComplete() {
	    // Uses >= so that a count above the needed one also counts as complete.
	    if (getPointsNumber() >= getNeededNumberOfPoints()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Tells if more points might be added to the shape
	 * @return true if and only if more points can be added
	 */
	public boolean canAddPoint() {
		return !isComplete();
	}
	/**
     * Returns the translated name of the next undefined point.
     * Undefined points are these in the index interval [getPointsNumber(),getNeededNumberOfPoints())
	 * Returns null if there are not undefined points
	 * @return
	 */
	public String getNextUndefinedPointName() {
		String retValue;
		if (canAddPoint()) {
			// The next free index equals the current count; for example, an arc holding one point
			// asks getPointName(1).
			retValue = getPointName(getPointsReferences().size());
		} else {
			retValue = null;
		}
		return retValue;
	}

	/**
	 * Returns the translated name of the i-th point.
	 * Throw an IndexOutOfBoundException if the index is 
	 * outside the interval [0, getNeededNumberOfPoints() -1].
	 * @param position
	 * @return The translated name of the i-th point
	 */
	public abstract String getPointName(int position);

	/**
	 * Adds a new point to a shape
	 * @param point the point to be added
	 * @return true if the point is actually added
	 */
	public boolean addPoint(AbstractPointReference<?> point) {
		// Wraps the point in a new PointReference that shares this shape's listener; nothing is
		// added once the shape is complete.
		EditionListener listener = getListener();
		PointReference reference = new PointReference(point,listener);
		return addReference(reference);
	}
	/**
	 * Adds a new point to a shape
	 * @param reference the point reference to be added
	 * @return true if the point is actually added
	 */
	private boolean addPoint(PointReference reference) {
		// Rebinds the existing reference to this shape's listener before adding it.
		EditionListener listener = getListener();
		reference.setListener(listener);
		return addReference(reference);
	}

	/**
	 * Single gate for both add paths: when canAddPoint is false, the child is not added and false
	 * is returned.
	 */
	private boolean addReference(PointReference reference) {
		boolean ok = canAddPoint();
		if (ok) {
			addChild(reference);
		}
		return ok;
	}

	/**
	 * Removes a point from a shape
	 * @param point the point to be removed
	 */
	public void removePoint(AbstractPointReference<?> point) {
		// Compares ids rather than objects and keeps looping, so every reference carrying the
		// point's id is removed.
		for (PointReference reference : getPointsReferences()) {
			if (reference.getId() == point.getId()) {
				removeChild(reference);
			}
		}
	}

	public void setPoints(Iterable<PointReference> points) {
		// The old references must go first, or a complete shape would refuse every new one.
		// References beyond the needed count are dropped without notice, because the result of
		// addPoint is ignored.
		for (PointReference ref : getPointsReferences()) {
			removeChild(ref);
		}
		for (PointReference ref: points) {
			addPoint(ref);
		}
	}

	public List<PointReference> getPointsReferences() {
		return getNodesByType(new PointReference());
	}

	/**
	 * Arc and Bezier read the array in point-name order, so index 0 matches getPointName(0).
	 */
	public abstract Shape getShape(Point2D[] points);

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}
}
