/*
 * A plain JList of Objects that adds only a fixed serialVersionUID.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JList;

public class IndexList extends JList<Object> {

	public static final long serialVersionUID = 0L;

	public IndexList() {
		super();
	}
}
