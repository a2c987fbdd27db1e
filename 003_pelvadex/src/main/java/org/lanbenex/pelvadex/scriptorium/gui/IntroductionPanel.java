package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JPanel;

/**
 * The panel where to edit the introduction to the whole edition.
 * 
 */
public class IntroductionPanel extends JPanel {

	/** A serial UID. */
	public static final long serialVersionUID = 0L;

}
