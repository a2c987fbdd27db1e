/*
 * Models a point of a drawing: its coordinates, an optional label, and how that label is laid out.
 * The layout covers rotation, per-character rotation mode, character spacing, a label box given by
 * lower-left and upper-right corners, a style name, visibility and a sub-identifier. Each value is
 * a named attribute of the component's element, read again on every getter call, so there is no
 * cached copy to keep in step. As a Glyph it hands out PointReference objects to itself, and it is
 * its own factory from an element.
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
import org.w3c.dom.Element;

/**
 * Represents any point on a Drawing.
 */
public class ScriptoriumPoint extends AbstractPointReference<ScriptoriumPoint>
        implements ComponentFactory<ScriptoriumPoint>, Glyph {

    /**
     * Attribute keys. CHAR_ROTATE is only read, as a fallback when CHAR_ROTATION is empty; nothing
     * here writes it.
     */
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

    public ScriptoriumPoint() {
        super();
    }

    public ScriptoriumPoint(final Element element) {
        super(element);
    }

    /**
     * Only this constructor writes visibility; points read from an element rely on isVisible
     * defaulting to true when the attribute is missing.
     */
    public ScriptoriumPoint(final EditionComponent<?> parent, final EditionListener listener) {
        super(parent);
        setVisible(true);
        setListener(listener);
    }

    /**
     * Copies both coordinates as doubles, so an integer java.awt.Point such as (7,13) is stored as
     * 7.0 and 13.0.
     */
    public void set(final Point2D point) {
        setX(point.getX());
        setY(point.getY());
    }

    public Point2D getPoint2D() {
        return new Point2D.Double(getX(), getY());
    }

    public String getLabel() {
        return getStringAttribute(LABEL_ATTRIBUTE);
    }

    public void setLabel(final String label) {
        setLabel(label, true);
    }

    /**
     * The notify flag is forwarded to the attribute setter; the one-argument form always passes
     * true.
     */
    public void setLabel(final String label, final boolean notify) {
        setStringAttribute(LABEL_ATTRIBUTE, label, notify);
    }

    public void setX(final double x) {
        setDoubleAttribute(X_ATTRIBUTE, x);
    }

    public void setY(final double y) {
        setDoubleAttribute(Y_ATTRIBUTE, y);
    }

    public double getX() {
        return getDoubleAttribute(X_ATTRIBUTE);
    }

    public double getY() {
        return getDoubleAttribute(Y_ATTRIBUTE);
    }

    public void setLabelRotation(final int rotation) {
        setIntAttribute(LABEL_ROTATION, rotation);
    }

    public int getLabelRotation() {
        return getIntAttribute(LABEL_ROTATION);
    }

    public void setCharRotation(final CharRotation charRotation) {
        // Stored as the text of charRotation.toString(), which getCharRotation turns back into a
        // constant with CharRotation.valueOf.
        final String stringCharRotation = charRotation.toString();
        setStringAttribute(CHAR_ROTATION, stringCharRotation);
    }

    public CharRotation getCharRotation() {
        final String stringCharRotation = getStringAttribute(CHAR_ROTATION);
        final CharRotation charRotation;
        // An unset char_rotation reads as empty; then the boolean char_rotate decides, defaulting
        // to true: true or missing gives NORMAL, false gives VERTICAL.
        if (stringCharRotation.isEmpty()) {
            final boolean charRotate = getBooleanAttribute(CHAR_ROTATE, true);
            charRotation = (charRotate ? CharRotation.NORMAL : CharRotation.VERTICAL);
        } else {
            // valueOf throws IllegalArgumentException if the stored text matches no constant.
            charRotation = CharRotation.valueOf(stringCharRotation);
        }
        return charRotation;
    }

    public void setCharInterspace(final double charInterspace) {
        setDoubleAttribute(CHAR_INTERSPACE, charInterspace);
    }

    public double getCharInterspace() {
        final String stringCharInterspace = getStringAttribute(CHAR_INTERSPACE);
        final double charInterspace;
        // An unset interspace reads as empty and becomes 0.0; any other text must parse as a
        // double or Double.parseDouble throws NumberFormatException.
        if (stringCharInterspace.isEmpty()) {
            charInterspace = 0.0;
        } else {
            charInterspace = Double.parseDouble(stringCharInterspace);
        }
        return charInterspace;
    }

    /**
     * Built fresh from the label box attributes on each call, so changing the returned point does
     * not move the box.
     */
    public Point2D getLowerLeftCorner() {
        return new Point2D.Double(getLabelLLCornerX(), getLabelLLCornerY());
    }

    public Point2D getUpperRightCorner() {
        return new Point2D.Double(getLabelURCornerX(), getLabelURCornerY());
    }

    public void setLabelLLCornerX(final double llx) {
        setDoubleAttribute(LABEL_LLX, llx);
    }

    public void setLabelLLCornerY(final double lly) {
        setDoubleAttribute(LABEL_LLY, lly);
    }

    public void setLabelURCornerX(final double urx) {
        setDoubleAttribute(LABEL_URX, urx);
    }

    public void setLabelURCornerY(final double ury) {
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

    public void setVisible(final boolean visible) {
        setBooleanAttribute(VISIBLE, visible);
    }

    public boolean isVisible() {
        // Defaults to true when the visibility attribute is absent.
        return getBooleanAttribute(VISIBLE, true);
    }

    public void setStyleName(final String styleName) {
        setStringAttribute(POINT_STYLE, styleName);
    }

    public String getStyleName() {
        return getStringAttribute(POINT_STYLE);
    }

    public void setSubId(final int id) {
        setIntAttribute(SUBID_ATTRIBUTE, id);
    }

    public int getSubId() {
        return getIntAttribute(SUBID_ATTRIBUTE);
    }

    /**
     * Builds the id, then "->subid" only when the sub-id is above 0, then "-label" if the label is
     * non-empty, then "(x,y)". Example: id 3, sub-id 1, label P at (8.63,10.51) gives
     * "3->1-P(8.63,10.51)"; without the label it would be "3->1(8.63,10.51)".
     */
    @Override
    public String toString() {
        final String id = String.valueOf(getId());
        final int subid = getSubId();
        final String label = getLabel();
        final String coordinates = "(" + getX() + "," + getY() + ")";
        String text = id;
        if (subid > 0) {
            text = text + "->" + subid;
        }
        if (label.isEmpty()) {
            text = text + coordinates;
        } else {
            text = text + "-" + label + coordinates;
        }
        return text;
    }

    @Override
    public void accept(final EditionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public ScriptoriumPoint make(final Element element) {
        return new ScriptoriumPoint(element);
    }

    @Override
    public String getElementName() {
        return ComponentType.POINT.getName();
    }

    @Override
    public PointReference getReference() {
        // Each call creates a new PointReference whose parent is this point, carrying the same id
        // and listener.
        return new PointReference(this, getListener());
    }

    @Override
    public void accept(final GlyphVisitor visitor) {
        visitor.visit(this);
    }
}
