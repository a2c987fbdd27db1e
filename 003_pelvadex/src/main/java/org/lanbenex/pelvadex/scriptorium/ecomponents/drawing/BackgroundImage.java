/*
 * A drawing's background image: an AbstractImage subclass whose element name comes from
 * ComponentType.BACKGROUNDIMAGE. make wraps an existing element in a new instance, and accept
 * calls the visitor's overload for this type.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import org.lanbenex.pelvadex.scriptorium.ecomponents.AbstractImage;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class BackgroundImage extends AbstractImage<BackgroundImage> {

    public BackgroundImage() {
        super();
    }

    public BackgroundImage(EditionComponent<?> parent) {
        super(parent);
    }

    public BackgroundImage(Element element) {
        super(element);
    }

    @Override
    public void accept(EditionVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public BackgroundImage make(Element element) {
        return new BackgroundImage(element);
    }

	@Override
	public String getElementName() {
		// The name is the lower-cased constant, "backgroundimage", so renaming the constant
		// changes the element name.
		return ComponentType.BACKGROUNDIMAGE.getName();
	}
}
