/*
 * Stands for a point by its identifier: it is built from a point, copies that point's id, and
 * resolves back to a glyph by asking a Drawing for the matching point. It is also its own factory
 * from an element and dispatches itself to edition visitors.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.ComponentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class PointReference extends AbstractPointReference<PointReference> implements ComponentFactory<PointReference>,
        Reference {

    public PointReference() {
        super();
    }

    public PointReference(final Element element) {
        super(element);
    }

    public PointReference(final AbstractPointReference<?> point, final EditionListener listener) {
        // The referenced point becomes the parent; its id is copied afterwards and is the value
        // the Reference interface exposes.
        super(point);
        setId(point.getId());
        setListener(listener);
    }

    @Override
    public String getElementName() {
        return ComponentType.POINTREFERENCE.getName();
    }

    @Override
    public PointReference make(final Element element) {
        return new PointReference(element);
    }

    @Override
    public void accept(final EditionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public Glyph getGlyph(final Drawing drawing) {
        return drawing.getPoint(this);
    }

}
