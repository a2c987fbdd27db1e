/*
 * Holds a named drawing style as attributes on its element: element color, stroke width and dash,
 * point size, label color and size, font name and fill color. Element and fill colors each have a
 * current and an original variant, chosen by a boolean; the overloads without the flag use the
 * current one. When a color attribute is absent, element and label colors read as black and the
 * fill color as ColorHelper.NULL_COLOR. Styles live as children of a StyleSet, which finds them by
 * getName.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles;

import java.awt.Color;
import java.io.Serializable;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionLeaf;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.DefaultStroke;
import org.lanbenex.pelvadex.ui.ColorHelper;
import org.w3c.dom.Element;

/**
 * Rappresentazione di uno stile.
 */
public class ScriptoriumStyle extends EditionLeaf<ScriptoriumStyle> implements
		ComponentFactory<ScriptoriumStyle>, Style, Serializable {

	private static final long serialVersionUID = 1L;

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
	
	@Override
	public String getName() {
		return getStringAttribute(STYLE_NAME);
	}

	public void setElementColor(Color color) {
		setElementColor(color, false);
	}
	
	public void setElementColor(Color color, boolean original) {
		setColorAttribute(STYLE_COLOR, color, original);
	}
	
	@Override
	public Color getElementColor() {
		return getElementColor(false);
	}
	
	@Override
	public Color getElementColor(boolean orginal) {
		return getColor(STYLE_COLOR, Color.BLACK, orginal);
	}
	
	/**
	 * Imposta lo stroke dell'oggetto
	 * @param stroke
	 */
	public void setStroke(DefaultStroke stroke) {
		// The stroke is split into a width and a dash-pattern attribute; getStroke builds a new
		// DefaultStroke from those two attributes on each call.
		setFloatAttribute(STYLE_WIDTH, stroke.getLineWidth());
		setStringAttribute(STYLE_DASH, stroke.getPattern());
	}
	
	@Override
	public DefaultStroke getStroke() {
		String pattern = getStringAttribute(STYLE_DASH);
		float width = getFloatAttribute(STYLE_WIDTH);
		return new DefaultStroke(width,pattern);
	}
	
	/**
	 * Imposta la dimensione dei punti
	 * @param pointSize
	 */
	public void setPointSize(int pointSize) {
		setIntAttribute(STYLE_POINT_SIZE, pointSize);
	}
	
	@Override
	public int getPointSize() {
		return getIntAttribute(STYLE_POINT_SIZE);
	}

	public void setLabelColor(Color color) {
		// The label color has only the current variant; the original flag is always false here.
		setColorAttribute(STYLE_LABEL_COLOR, color, false);
	}
	
	@Override
	public Color getLabelColor() {
		return getColor(STYLE_LABEL_COLOR, Color.BLACK, false);
	}
	
	private Color getColor(String attrName, Color defaultColor, boolean original) {
		// A null from getColorAttribute means the attribute is unset, and the given default is
		// used instead.
		Color color = getColorAttribute(attrName, original);
		if (color == null) {
			color = defaultColor;
		}
		return color;
	}
	
	public void setFillColor(Color color) {
		setFillColor(color, false);
	}
	
	public void setFillColor(Color color, boolean original) {
		setColorAttribute(STYLE_FILL_COLOR, color, original);
	}
	
	@Override
	public Color getFillColor() {
		return getFillColor(false);
	}
	
	@Override
	public Color getFillColor(boolean original) {
		return getColor(STYLE_FILL_COLOR, ColorHelper.NULL_COLOR, original);
	}
	
	public void setLabelFontSize(int labelFontSize) {
		setIntAttribute(STYLE_LABEL_FONT_SIZE, labelFontSize);
	}
	
	@Override
	public int getLabelFontSize() {
		return getIntAttribute(STYLE_LABEL_FONT_SIZE);
	}
	
	public void setFontName(String fontName) {
		setStringAttribute(STYLE_FONT, fontName);
	}
	
	@Override
	public String getFontName() {
		return getStringAttribute(STYLE_FONT);
	}
	
	@Override
	public String getElementName() {
		// "style" is the tag name this component uses for its element.
		return "style";
	}
	
	@Override
	public String toString() {
		// Returns the style name, so lists that render styles through toString show their names.
		return getName();
	}

	@Override
	public void accept(EditionVisitor visitor) {
		// Unlike StyleSet and ShapeAttribute, this leaf does dispatch to the visitor.
		visitor.visit(this);
	}

	@Override
	public ScriptoriumStyle make(Element element) {
		return new ScriptoriumStyle(element);
	}
}
