/*
 * Drawing point whose coordinates, label, label box, rotations, style, visibility and sub-id are
 * all stored as element attributes. A snap point kept only in memory can override the coordinates
 * that are read, until resetSnap clears it. Callers can still ask for the stored values with
 * original set to true. getReference builds a new PointReference, which lets groups refer to the
 * point by id.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points;

import java.awt.geom.Point2D;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.CharRotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.GlyphVisitor;
import org.lanbenex.pelvadex.scriptorium.ndraft.LabeledPoint;
import org.w3c.dom.Element;

public class ScriptoriumPoint extends AbstractPointReference<ScriptoriumPoint>
        implements ComponentFactory<ScriptoriumPoint>, Glyph, LabeledPoint {

    private static final long serialVersionUID = 1L;
    private static final String LABEL_ATTRIBUTE = "label";
    private static final String X_ATTRIBUTE = "x";
    private static final String Y_ATTRIBUTE = "y";
    private static final String LABEL_ROTATION = "label_rotation";
    private static final String CHAR_ROTATE = "char_rotate";
    private static final String CHAR_ROTATION = "char_rotation";
    private static final String CHAR_INTERSPACE = "char_interspace";
    private static final String LABEL_LLX = "llx";
    private static final String LABEL_LLY = "lly";
    private static final String LABEL_URX = "urx";
    private static final String LABEL_URY = "ury";
    private static final String POINT_STYLE = "style";
    private static final String VISIBLE = "visibility";
    private static final String SUBID_ATTRIBUTE = "subid";

    /**
     * When this is not null, getX and getY return it instead of the stored attributes. It is not
     * saved with the element.
     */
    private Point2D snap;

    public ScriptoriumPoint() {
        snap = null;
    }

    public ScriptoriumPoint(Element element) {
        super(element);
        snap = null;
    }

    public ScriptoriumPoint(EditionComponent<?> parent,
            EditionListener listener) {
        super(parent);
        // Visibility is written as true here, so a point made under a parent saves the attribute
        // explicitly.
        setVisible(true);
        setListener(listener);
        snap = null;
    }

    public void set(Point2D point) {
        // Only the stored attributes change, so while a snap is set getX and getY keep returning
        // the snap values.
        setX(point.getX());
        setY(point.getY());
    }

    public Point2D getPoint2D() {
        return getPoint2D(false);
    }

    public Point2D getPoint2D(boolean orginal) {
        return new Point2D.Double(getX(orginal), getY(orginal));
    }

    public String getLabel() {
        return getStringAttribute(LABEL_ATTRIBUTE);
    }

    public void setLabel(String label) {
        // Passes notify as true, so the listener hears about the change.
        setLabel(label, true);
    }

    public void setLabel(String label, boolean notify) {
        setStringAttribute(LABEL_ATTRIBUTE, label, notify);
    }

    public void setX(double x) {
        setDoubleAttribute(X_ATTRIBUTE, x);
    }

    public void setY(double y) {
        setDoubleAttribute(Y_ATTRIBUTE, y);
    }

    public double getX() {
        return getX(false);
    }

    public double getX(boolean original) {
        // For example, with attribute x of 10 and snap (12,3), getX() gives 12 and getX(true)
        // gives 10.
        return (original || snap == null) ? getDoubleAttribute(X_ATTRIBUTE)
                : snap.getX();
    }

    public double getY() {
        return getY(false);
    }

    public double getY(boolean original) {
        return (original || snap == null) ? getDoubleAttribute(Y_ATTRIBUTE)
                : snap.getY();
    }

    public void setSnap(double x, double y) {
        snap = new Point2D.Double(x, y);
    }

    public void setSnap(Point2D point) {
        // The caller's object is stored, not copied, so later changes to it move the snapped
        // position.
        snap = point;
    }

    public void setLabelRotation(int rotation) {
        setIntAttribute(LABEL_ROTATION, rotation);
    }

    public int getLabelRotation() {
        return getIntAttribute(LABEL_ROTATION);
    }

    public void setCharRotation(CharRotation charRotation) {
        String stringCharRotation = charRotation.toString();
        setStringAttribute(CHAR_ROTATION, stringCharRotation);
    }

    public CharRotation getCharRotation() {
        String stringCharRotation = getStringAttribute(CHAR_ROTATION);
        CharRotation charRotation;
        // With no char_rotation text, it falls back to the boolean char_rotate attribute, which
        // defaults to true. True gives NORMAL and false gives VERTICAL.
        if (stringCharRotation.isEmpty()) {
            boolean charRotate = getBooleanAttribute(CHAR_ROTATE, true);
            charRotation = charRotate ? CharRotation.NORMAL
                    : CharRotation.VERTICAL;
        } else {
            // Enum.valueOf throws IllegalArgumentException unless the text matches a constant name
            // exactly.
            charRotation = CharRotation.valueOf(stringCharRotation);
        }
        return charRotation;
    }

    public void setCharInterspace(double charInterspace) {
        setDoubleAttribute(CHAR_INTERSPACE, charInterspace);
    }

    public double getCharInterspace() {
        String stringCharInterspace = getStringAttribute(CHAR_INTERSPACE);
        double charInterspace;
        // An empty attribute gives 0.0. Other text that is not a number makes parseDouble throw
        // NumberFormatException.
        if (stringCharInterspace.isEmpty()) {
            charInterspace = 0.0;
        } else {
            charInterspace = Double.parseDouble(stringCharInterspace);
        }
        return charInterspace;
    }

    public Point2D getLowerLeftCorner() {
        // The label box corners are read from the llx/lly and urx/ury attributes into a new point
        // on each call.
        return new Point2D.Double(getLabelLLCornerX(), getLabelLLCornerY());
    }

    public Point2D getUpperRightCorner() {
        return new Point2D.Double(getLabelURCornerX(), getLabelURCornerY());
    }

    public void setLabelLLCornerX(double llx) {
        setDoubleAttribute(LABEL_LLX, llx);
    }

    public void setLabelLLCornerY(double lly) {
        setDoubleAttribute(LABEL_LLY, lly);
    }

    public void setLabelURCornerX(double urx) {
        setDoubleAttribute(LABEL_URX, urx);
    }

    public void setLabelURCornerY(double ury) {
        setDoubleAttribute(LABEL_URY, ury);
    }

    public double getLabelLLCornerX() {
        return getDoubleAttribute(LABEL_LLX);
    }

    public double getLabelLLCornerY() {
        return getDoubleAttribute(LABEL_LLY);
    }

    public double getLabelURCornerX() {
        return getDoubleAttribute(LABEL_URX);
    }

    public double getLabelURCornerY() {
        return getDoubleAttribute(LABEL_URY);
    }

    public void setVisible(boolean visible) {
        setBooleanAttribute(VISIBLE, visible);
    }

    public boolean isVisible() {
        // An element without the attribute is treated as visible.
        return getBooleanAttribute(VISIBLE, true);
    }

    public void setStyleName(String styleName) {
        setStringAttribute(POINT_STYLE, styleName);
    }

    public String getStyleName() {
        return getStringAttribute(POINT_STYLE);
    }

    public void setSubId(int id) {
        setIntAttribute(SUBID_ATTRIBUTE, id);
    }

    public int getSubId() {
        return getIntAttribute(SUBID_ATTRIBUTE);
    }

    @Override
    public String toString() {
        String id = String.valueOf(getId());
        int subid = getSubId();
        String label = getLabel();
        // Uses getX and getY, so a snapped point shows its snapped coordinates.
        String coordinates = new StringBuilder("(").append(getX()).append(",")
                .append(getY()).append(")").toString();
        String text = id;
        // For example, id 5, sub-id 2, label "A" and position (1.0,2.0) give "5->2-A(1.0,2.0)".
        // With sub-id 0 and no label, the result is "5(1.0,2.0)".
        if (subid > 0) {
            text += "->" + subid;
        }
        if (label.isEmpty()) {
            text += coordinates;
        } else {
            text += "-" + label + coordinates;
        }
        return text;
    }

    @Override
    public void accept(EditionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public ScriptoriumPoint make(Element element) {
        return new ScriptoriumPoint(element);
    }

    @Override
    public String getElementName() {
        return ComponentType.POINT.getName();
    }

    @Override
    public PointReference getReference() {
        // Builds a new reference on each call, carrying this point's id and listener.
        // GlyphGroup.addGlyph inserts it as a child.
        return new PointReference(this, getListener());
    }

    @Override
    public void accept(GlyphVisitor visitor) {
        visitor.visit(this);
    }

    public void resetSnap() {
        snap = null;
    }

    @Override
    public ScriptoriumPoint getPoint() {
        // A point is the target of its own reference, so it returns itself.
        return this;
    }
}
