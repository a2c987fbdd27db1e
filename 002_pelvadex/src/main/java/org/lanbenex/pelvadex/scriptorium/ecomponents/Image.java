/*
 * An image component that adds a caption to what AbstractImage provides; the caption is stored as
 * the caption attribute of its element. Visitors reach it through their Image overload, and make
 * wraps an existing image element in a new instance.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Image extends AbstractImage<Image> implements
		Serializable {

	private static final long serialVersionUID = 1L;
	private static final String CAPTION_ATTRIBUTE = "caption";

	public Image() {
		super();
	}

	public Image(Element element) {
		super(element);
	}

	public Image(EditionComponent<?> parent) {
		super(parent);
	}

	public void setCaption(String caption) {
		setStringAttribute(CAPTION_ATTRIBUTE, caption, true);
	}

	public String getCaption() {
		return getStringAttribute(CAPTION_ATTRIBUTE);
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public Image make(Element element) {
		Image image = new Image(element);
		return image;
	}

	@Override
	public String getElementName() {
		return "image";
	}

}
