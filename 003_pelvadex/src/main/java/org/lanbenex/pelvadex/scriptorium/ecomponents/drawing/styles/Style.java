/*
 * Read-only style contract: name, element, label and fill colors, stroke, point size, label font
 * size and font.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles;

import java.awt.BasicStroke;
import java.awt.Color;

public interface Style {
	String getName();

	Color getElementColor();

	BasicStroke getStroke();

	int getPointSize();

	Color getLabelColor();

	int getLabelFontSize();

	String getFontName();

	Color getFillColor();

}
