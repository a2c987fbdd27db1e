/*
 * Another JList subclass that adds nothing, starting from JList's default empty model.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JList;

public class TOCList extends JList {

	/**
	 * @uml.property  name="serialVersionUID"
	 */
	public static final long serialVersionUID = 1L;
	
	public TOCList() {
	}
}
