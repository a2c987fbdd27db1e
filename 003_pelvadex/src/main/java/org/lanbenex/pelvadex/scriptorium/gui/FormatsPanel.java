package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JPanel;

/**
 * The panel where to edit the list of formats (styles) for text display.
 * 
 */
public class FormatsPanel extends JPanel {

	/** A serial UID. */
	public static final long serialVersionUID = 0L;

}
