/*
 * Lightweight child that names a point by id, so a group can hold points without copying them. Its
 * id is copied from the source point when it is created. getGlyph then finds the real point again
 * by asking a drawing.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class PointReference extends AbstractPointReference<PointReference>
        implements ComponentFactory<PointReference>, Reference, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String getElementName() {
        return ComponentType.POINTREFERENCE.getName();
    }

    public PointReference() {
    }

    public PointReference(Element element) {
        super(element);
    }

    public PointReference(AbstractPointReference<?> point,
            EditionListener listener) {
        // After the base copy, the source point's id and the given listener are set explicitly on
        // the new reference.
        super(point);
        setId(point.getId());
        setListener(listener);
    }

    @Override
    public PointReference make(Element element) {
        return new PointReference(element);
    }

    @Override
    public void accept(EditionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public Glyph getGlyph(Drawing drawing) {
        // Resolution is left to the drawing, which looks the point up from this reference.
        return drawing.getPoint(this);
    }
}
