package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JList;

/**
 * Simple extension of JList<Object> to ensure specific serialVersionUID.
 */
public class FormatsList extends JList<Object> {

	public static final long serialVersionUID = 0L;

	/**
	 * Constructs a FormatsList.
	 */
	public FormatsList() {
		super();
	}
}
