package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JList;

/**
 * The list of available formats.
 * 
 */
public class FormatsList extends JList {

	/** A serial UID. */
	public static final long serialVersionUID = 0L;

}
