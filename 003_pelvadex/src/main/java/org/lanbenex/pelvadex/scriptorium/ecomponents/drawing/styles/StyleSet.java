/*
 * Groups named ScriptoriumStyle children under one edition element and remembers the file the set
 * belongs to. Lookup by name scans the children, and replaceStyle updates a matching style in
 * place.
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

public class StyleSet extends EditionComposite<StyleSet> implements
		ComponentFactory<StyleSet> {
	/**
	 * Kept only in memory; it is not written as an attribute of the element.
	 */
	private File file;

	public StyleSet() {
		super();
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

	}

	@Override
	public StyleSet make(Element element) {
		StyleSet newStyleSet = new StyleSet(element);
		return newStyleSet;
	}

	public void addStyle(ScriptoriumStyle style) {
		addChildNoCheck(style);
	}

	public void removeStyle(ScriptoriumStyle style) {
		if (style != null)
			removeChild(style);
	}

	/**
	 * Copies element color, label color, label font size, point size, stroke and fill color from
	 * the given style onto the stored style of the same name. Name and font name are not copied,
	 * and a null style or an unmatched name changes nothing.
	 */
	public void replaceStyle(ScriptoriumStyle style) {
		if (style != null) {
			ScriptoriumStyle rootStyle = getStyle(style.getName());
			if (rootStyle != null) {
				Color elementColor = style.getElementColor();
				Color labelColor = style.getLabelColor();
				int labelFontSize = style.getLabelFontSize();
				int pointSize = style.getPointSize();
				DefaultStroke stroke = style.getStroke();
				Color fillColor = style.getFillColor();

				rootStyle.setElementColor(elementColor);
				rootStyle.setLabelColor(labelColor);
				rootStyle.setLabelFontSize(labelFontSize);
				rootStyle.setPointSize(pointSize);
				rootStyle.setStroke(stroke);
				rootStyle.setFillColor(fillColor);
			}
		}
	}

	public List<ScriptoriumStyle> getStyles() {
		// A fresh ScriptoriumStyle is passed as the sample of the wanted type.
		return getNodesByType(new ScriptoriumStyle());
	}

	/**
	 * Returns the first style whose name equals the argument, or null when none matches.
	 */
	public ScriptoriumStyle getStyle(String name) {
		ScriptoriumStyle style = null;
		for (ScriptoriumStyle s : getStyles()) {
			if (s.getName().equals(name)) {
				style = s;
				break;
			}
		}

		return style;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

}
