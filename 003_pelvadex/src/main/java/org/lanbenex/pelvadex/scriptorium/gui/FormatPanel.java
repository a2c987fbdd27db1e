package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JPanel;

/**
 * The panel where to edit a single format definition.
 * 
 */
public class FormatPanel extends JPanel {

	/** A serial UID. */
	public static final long serialVersionUID = 0L;

}
