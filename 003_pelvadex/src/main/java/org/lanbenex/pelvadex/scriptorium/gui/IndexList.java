package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JList;

/**
 * The list of subsections in the index.
 * 
 */
public class IndexList extends JList {

	/** A serial UID. */
	public static final long serialVersionUID = 0L;

}
