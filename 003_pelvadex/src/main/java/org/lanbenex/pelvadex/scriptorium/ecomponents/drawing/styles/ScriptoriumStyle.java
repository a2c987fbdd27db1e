/*
 * Stores a drawing style as attributes on an edition element, one attribute key per property, and
 * exposes them through the Style interface. Setters write attributes and getters read them back,
 * so a style that make builds around the same element reports the same values. Colors fall back to
 * defaults when absent. The stroke is split into a width and a dash pattern, and getStroke joins
 * them again.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles;

import java.awt.Color;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionLeaf;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.DefaultStroke;
import org.lanbenex.pelvadex.ui.ColorHelper;
import org.w3c.dom.Element;

public class ScriptoriumStyle extends EditionLeaf<ScriptoriumStyle> implements
		ComponentFactory<ScriptoriumStyle>, Style {
	/**
	 * Attribute keys; renaming any of them leaves values saved under the old key unread.
	 */
	private static final String STYLE_NAME = "style_name";
	private static final String STYLE_WIDTH = "style_width";
	private static final String STYLE_DASH = "style_dash";
	private static final String STYLE_COLOR = "style_color";
	private static final String STYLE_POINT_SIZE = "style_point_size";
	private static final String STYLE_LABEL_COLOR = "style_label_color";
	private static final String STYLE_LABEL_FONT_SIZE = "style_label_font_size";
	private static final String STYLE_FONT = "style_font";
	private static final String STYLE_FILL_COLOR = "style_fill_color";

	public ScriptoriumStyle() {
	}

	public ScriptoriumStyle(Element element) {
		super(element);
	}

	public ScriptoriumStyle(StyleSet styleSet) {
		super(styleSet);
	}

	public void setName(String name) {
		setStringAttribute(STYLE_NAME, name);
	}

	public String getName() {
		return getStringAttribute(STYLE_NAME);
	}

	public void setElementColor(Color color) {
		setColorAttribute(STYLE_COLOR, color);
	}

	public Color getElementColor() {
		return getColor(STYLE_COLOR, Color.BLACK);
	}

	public void setStroke(DefaultStroke stroke) {
		this.setFloatAttribute(STYLE_WIDTH, stroke.getLineWidth());
		this.setStringAttribute(STYLE_DASH, stroke.getPattern());
	}

	/**
	 * Builds a new DefaultStroke on each call from the stored width and dash pattern; since Style
	 * declares BasicStroke here, DefaultStroke must be a BasicStroke subtype.
	 */
	public DefaultStroke getStroke() {
		String pattern = this.getStringAttribute(STYLE_DASH);
		float width = this.getFloatAttribute(STYLE_WIDTH);
		DefaultStroke stroke = new DefaultStroke(width, pattern);
		return stroke;
	}

	public void setPointSize(int pointSize) {
		this.setIntAttribute(STYLE_POINT_SIZE, pointSize);
	}

	public int getPointSize() {
		return this.getIntAttribute(STYLE_POINT_SIZE);
	}

	public void setLabelColor(Color color) {
		this.setColorAttribute(STYLE_LABEL_COLOR, color);
	}

	public Color getLabelColor() {
		return getColor(STYLE_LABEL_COLOR, Color.BLACK);
	}

	/**
	 * Returns defaultColor whenever the stored color attribute reads as null; this is how element
	 * and label colors default to black and fill color defaults to ColorHelper.NULL_COLOR.
	 */
	private Color getColor(String attrName, Color defaultColor) {
		Color color = this.getColorAttribute(attrName);
		if (color == null)
			color = defaultColor;
		return color;
	}

	public void setFillColor(Color color) {
		this.setColorAttribute(STYLE_FILL_COLOR, color);
	}

	public Color getFillColor() {
		return getColor(STYLE_FILL_COLOR, ColorHelper.NULL_COLOR);
	}

	public void setLabelFontSize(int labelFontSize) {
		this.setIntAttribute(STYLE_LABEL_FONT_SIZE, labelFontSize);
	}

	public int getLabelFontSize() {
		return this.getIntAttribute(STYLE_LABEL_FONT_SIZE);
	}

	public void setFontName(String fontName) {
		this.setStringAttribute(STYLE_FONT, fontName);
	}

	public String getFontName() {
		return this.getStringAttribute(STYLE_FONT);
	}

	@Override
	public String getElementName() {
		return "style";
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public ScriptoriumStyle make(Element element) {
		ScriptoriumStyle newStyle = new ScriptoriumStyle(element);
		return newStyle;
	}

}
