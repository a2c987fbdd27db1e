package org.lanbenex.pelvadex.ui;

import java.awt.Color;

/**
 * NULL_COLOR is fully transparent black, so drawing with it shows nothing.
 */
public class ColorHelper {

	// color used to represent no color selected.
	public static final Color NULL_COLOR = new Color(0,0,0,0);

}
