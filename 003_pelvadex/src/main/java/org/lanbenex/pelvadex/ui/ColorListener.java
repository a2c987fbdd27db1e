package org.lanbenex.pelvadex.ui;

import java.awt.Color;

/**
 * Reads and writes the colour that a ColorButtonListener lets the user choose.
 */
public interface ColorListener {

	Color getColor();

	void setColor(Color color);
}
