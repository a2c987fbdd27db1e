package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JPanel;

/**
 * The panel with the index of subsections in the edition window.
 * 
 */
public class IndexPanel extends JPanel {

	/** A serial UID. */
	public static final long serialVersionUID = 0L;

}
