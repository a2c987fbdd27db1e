package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes;

import java.awt.geom.Point2D;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.CharRotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.AbstractPointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ActionPoint;
import org.w3c.dom.Element;

/**
 * A shape whose settings live as attributes of its element and whose points, action points, shape
 * references and boolean shape attributes are child nodes. When an attribute is absent, the
 * getters fall back to the values that files written without it imply.
 */
public abstract class AbstractBasicShape<T extends EditionComponent<T>> extends
		EditionComposite<T> {
	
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
	

	public AbstractBasicShape() {
		super();
	}

	public AbstractBasicShape(Element element) {
		super(element);
	}

	public AbstractBasicShape(ScriptoriumShape parent, EditionListener listener) {
		super(parent);
		setListener(listener);
	}

	public AbstractBasicShape(EditionComponent<?> parent) {
		super(parent);
	}

	
	public void setShapeAttributeValue(String name, boolean value) {
		ShapeAttribute attribute = getShapeAttribute(name);
		attribute.setName(name);
		attribute.setValue(value);
	}
	
	/**
	 * Returns the child attribute with this name; if several match, the last one wins. If none
	 * exists, the value is moved from a plain boolean attribute of the same name (default false)
	 * into a new first child. Even a read therefore changes the element.
	 */
	private ShapeAttribute getShapeAttribute(String name) {
		List<ShapeAttribute> attributes = getShapeAttributes();
		ShapeAttribute attribute = null;
		for(ShapeAttribute shapeAttr : attributes) {
			if(shapeAttr.getName().equals(name))
				attribute = shapeAttr;
		}
		if(attribute == null) {
			// this handles loading of old files
			boolean value = getBooleanAttribute(name, false);
			// The plain attribute is removed before the child is created, so the value then lives
			// only in the child and later reads come from there.
			removeAttribute(name);
			attribute = new ShapeAttribute(this);
			addFirstChild(attribute);
			attribute.setName(name);
			attribute.setValue(value);
		}
		return attribute;
	}
	
	public boolean getShapeAttributeValue(String name) {
		ShapeAttribute attribute = getShapeAttribute(name);
		return attribute == null ? false : attribute.getValue();
	}
	
	public List<ShapeAttribute> getShapeAttributes() {
		return getNodesByType(new ShapeAttribute());
	}
	
	// label methods
	
	public void setLabel(String label) {
		setStringAttribute(LABEL, label);
	}

	public String getLabel() {
		return getStringAttribute(LABEL);
	}
	
	public void setLabelAnchorType(LabelAnchorType anchorType) {
		String stringAnchor = anchorType.toString();
		setStringAttribute(LABEL_ANCHOR_TYPE, stringAnchor);
	}
	
	public LabelAnchorType getLabelAnchorType() {
		String stringAnchor = getStringAttribute(LABEL_ANCHOR_TYPE);
		LabelAnchorType anchorType;
		// An empty anchor type means the file has none, so the type is inferred from the stored
		// position.
		if(stringAnchor.isEmpty()) {
			// this is for old files
			anchorType =  getOldFilesAnchorType();
		} else {
			// valueOf throws IllegalArgumentException for an unknown name, so this round-trips
			// only while toString in the setter returns the constant's name.
			anchorType =  LabelAnchorType.valueOf(stringAnchor);
		}
		return anchorType;
	}
	
	private LabelAnchorType getOldFilesAnchorType() {
		Point2D absoluteP = getLabelPosition();
		double x = absoluteP.getX();
		double y = absoluteP.getY();
		LabelAnchorType anchorType;
		// The comparison is exact: only (0, 0) counts as the default placement, and any other
		// position, even (0, 1), reads as ABSOLUTE.
		if(x == 0 && y == 0) {
			// old files presented x == y == 0 if they used the default position
			anchorType = LabelAnchorType.UPPERRIGHT;
		} else {
			anchorType = LabelAnchorType.ABSOLUTE;
		}
		return anchorType;
	}

	public void setLabelPosition(Point2D position) {
		setDoubleAttribute(LABEL_X, position.getX());
		setDoubleAttribute(LABEL_Y, position.getY());
	}
	
	public Point2D getLabelPosition() {
		// this is for old files, where x == y == 0 had the same meaning
		// as no x and no y elements existed.
		double x = getDoubleAttribute(LABEL_X);
		double y = getDoubleAttribute(LABEL_Y);
		// The position is returned as stored; whether (0, 0) means the default placement is
		// decided in getLabelAnchorType.
		String stringAnchor = getStringAttribute(LABEL_ANCHOR_TYPE);
		if(stringAnchor.isEmpty() && x == 0 && y == 0) {
			x = y = 0;
		}
		Point2D position = new Point2D.Double(x, y);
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
		LabelRotationType rotationType = null;
		String stringRotation = getStringAttribute(LABEL_ROTATION_TYPE);
		// Without a rotation type, the boolean joining flag decides: true maps to
		// FIRST_AND_SECOND, and false or absent maps to EXPLICIT.
		if(stringRotation.isEmpty()) {
			// this is for old files
			boolean isJoiningRotation = getBooleanAttribute(JOINING_ROTATION, false);
			if(isJoiningRotation)
				rotationType = LabelRotationType.FIRST_AND_SECOND;
			else
				rotationType = LabelRotationType.EXPLICIT;
		} else {
			rotationType = LabelRotationType.valueOf(stringRotation);
		}
		
		return rotationType;
	}
	
	public void setCharRotation(CharRotation charRotation) {
		String stringCharRotation = charRotation.toString();
		// The legacy boolean is dropped right after the new value is written, so the two can never
		// disagree.
		setStringAttribute(CHAR_ROTATION, stringCharRotation);
		//delete old files attribute
		removeAttribute(CHAR_ROTATE);
	}
	
	public CharRotation getCharRotation() {
		String stringCharRotation = getStringAttribute(CHAR_ROTATION);
		CharRotation charRotation;
		if(stringCharRotation.isEmpty()) {
			//this handles old files
			boolean charRotate = getBooleanAttribute(CHAR_ROTATE, true);
			charRotation = (charRotate) ? CharRotation.NORMAL 
					: CharRotation.VERTICAL;
		} else {
			charRotation = CharRotation.valueOf(stringCharRotation); 
		}
		return charRotation;
	}
	
	public void setCharInterspace(double charInterspace) {
		setDoubleAttribute(CHAR_INTERSPACE, charInterspace);
	}
	
	public double getCharInterspace() {
		// The value is read as a string so that an absent attribute gives 0 instead of a parse
		// error. A non-numeric value still throws NumberFormatException.
		String stringCharInterspace = getStringAttribute(CHAR_INTERSPACE);
		double charInterspace;
		if(stringCharInterspace.isEmpty())
			charInterspace = 0;
		else
			charInterspace = Double.parseDouble(stringCharInterspace);
		return charInterspace;
	}
	
	public void setVisible(boolean visible) {
		setBooleanAttribute(VISIBLE, visible);
	}
	
	public boolean isVisible() {
		// A shape is visible unless the attribute says otherwise.
		return getBooleanAttribute(VISIBLE, true);
	}

	/**
	 * Sets the style name of this shape
	 * @param styleName The name of the style
	 */
	public void setStyleName(String styleName) {
		setStringAttribute(LINE_STYLE, styleName);
		// delete first line_width and line_color attributes if present
		// for updating old drawing files
		removeAttribute(LINE_WIDTH);
		removeAttribute(LINE_COLOR);
	}

	/**
	 * Gets the style name of this shape
	 * @return The name of the style
	 */
	public String getStyleName() {
		return getStringAttribute(LINE_STYLE);
	}
	
	// methods related to points in the drawing
	
	/**
	 * Creates a new PointReference object, setting the given point as the referred point 
	 * and adds it to this shape if possible
	 * @param point The point to refer to
	 * @return true if the point was added, false otherwise
	 */
	public boolean addPoint(AbstractPointReference<?> point) {
		// The new reference gets this shape's listener, so its edits are reported to the same
		// listener.
		EditionListener listener = getListener();
		PointReference reference = new PointReference(point, listener);
		return addReference(reference);
	}
	
	/**
	 * Adds an already existing point reference if possible
	 * @param reference The point reference to add
	 * @return true if the point reference was added, false otherwise
	 */
	private boolean addPoint(PointReference reference) {
		// An existing reference is given this shape's listener, replacing any it had.
		EditionListener listener = getListener();
		reference.setListener(listener);
		return addReference(reference);
	}

	/**
	 * Adds a point reference if possible
	 * @param reference The point to add
	 * @return true if the point was added, false otherwise
	 */
	private boolean addReference(PointReference reference) {
		// The subclass decides whether another point fits. If it refuses, the reference is not
		// attached and false is returned.
		boolean ok =  canAddPoint();
		if(ok) {
			addChild(reference);
		}
		return ok;
	}
	
	protected abstract boolean canAddPoint();

	/**
	 * Removes any references to the given point in this shape
	 * @param point The point to remove from this shape
	 */
	public void removePoint(AbstractPointReference<?> point) {
		for(PointReference reference : getPointReferences()) {
			// Matching is by id, and the loop continues after a match, so every reference to that
			// point is removed.
			if(reference.getId() == point.getId())
				removeChild(reference);
		}
	}
	
	public void setPoints(Iterable<PointReference> points) {
		// remove old references
		for(PointReference ref : getPointReferences()) {
			// Old references go first so that canAddPoint counts only the new ones. New points
			// beyond the capacity are dropped without notice, because the result of addPoint is
			// ignored.
			removeChild(ref);
		}
		// add new references
		for(PointReference ref : points) {
			addPoint(ref);
		}
	}

	public List<PointReference> getPointReferences() {
		// The empty instance only supplies the node type to match.
		return getNodesByType(new PointReference()); 
	}
	
	/**
	 * Gets the points referred in this shape, if any
	 * @param drawingPoints The points of the drawing
	 * @return The points of this shape
	 */
	public List<ScriptoriumPoint> getPoints(Iterable<ScriptoriumPoint> drawingPoints) {
		List<PointReference> pointReferences = getPointReferences();
		return ShapeAdapter.getReferredPoints(pointReferences, drawingPoints);
	}
	
	
	public List<ActionPoint> getActionPoints() {
			return getNodesByType(new ActionPoint()); 
	}

	public List<ShapeReference> getShapeReferences() {
		return getNodesByType(new ShapeReference());
	}
}
