/*
 * A composite of ScriptoriumStyle children that are looked up by name, plus a File held in a plain
 * field rather than in the element. replaceStyle updates the child with the same name in place
 * instead of swapping objects, so references to that child stay valid.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles;

import java.awt.Color;
import java.io.File;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.DefaultStroke;
import org.w3c.dom.Element;

public class StyleSet extends EditionComposite<StyleSet> implements ComponentFactory<StyleSet> {

	private File file;

	public StyleSet() {
	}
	
	public StyleSet(Element element) {
		super(element);
	}

	public StyleSet(EditionComponent<?> parent) {
		super(parent);
	}


	@Override
	public String getElementName() {
		return "styleset";
	}

	@Override
	public void accept(EditionVisitor visitor) {
		// Niente da fare.
	}

	@Override
	public StyleSet make(Element element) {
		return new StyleSet(element);
	}

	public void addStyle(ScriptoriumStyle style) {
		// The style is added through addChildNoCheck rather than removeChild's counterpart.
		addChildNoCheck(style);
	}


	public void removeStyle(ScriptoriumStyle style) {
		if (style != null) {
			removeChild(style);
		}
	}

	public void replaceStyle(ScriptoriumStyle style) {
		if (style != null) {
			// The match is by name only; if no child has that name, nothing changes and the given
			// style is not added.
			ScriptoriumStyle found = getStyle(style.getName());
			if (found != null) {
				Color labelColor = style.getLabelColor();
				int labelFontSize = style.getLabelFontSize();
				int pointSize = style.getPointSize();
				DefaultStroke stroke = style.getStroke();
				// Both current and original element and fill colors are copied, along with label
				// color, label font size, point size and stroke; the name and the font name are
				// not copied.
				Color elementColor = style.getElementColor(false);
				found.setElementColor(elementColor, false);
				Color elementOrigColor = style.getElementColor(true);
				found.setElementColor(elementOrigColor, true);
				found.setLabelColor(labelColor);
				found.setLabelFontSize(labelFontSize);
				found.setPointSize(pointSize);
				found.setStroke(stroke);
				Color fillColor = style.getFillColor(false);
				found.setFillColor(fillColor, false);
				Color fillOrigColor = style.getFillColor(true);
				found.setFillColor(fillOrigColor, true);
			}
		}

	}

	public List<ScriptoriumStyle> getStyles() {
		// A new, empty ScriptoriumStyle is passed to getNodesByType as the type to select.
		return getNodesByType(new ScriptoriumStyle());
	}
	
	public ScriptoriumStyle getStyle(String stylename) {
		ScriptoriumStyle style = null;
		for (ScriptoriumStyle current : getStyles()) {
			// Stops at the first child whose name equals stylename; returns null when there is
			// none.
			if (current.getName().equals(stylename)){
				style = current;
				break;
			}
		}
		return style;
	}
	
	public void setFile(File file) {
		// The file is kept only in this field and is not written to the element.
		this.file = file;
		
	}

	public File getFile() {
		return file;
	}
}
