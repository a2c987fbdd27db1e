/*
 * Read-only accessors for a drawing style; the boolean color overloads choose original or current
 * colors.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles;

import java.awt.BasicStroke;
import java.awt.Color;

public interface Style {

	String getName();

	Color getElementColor(boolean original);

	Color getElementColor();

	BasicStroke getStroke();

	int getPointSize();

	Color getLabelColor();

	int getLabelFontSize();

	String getFontName();

	Color getFillColor(boolean original);

	Color getFillColor();

}
