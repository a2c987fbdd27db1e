/*
 * JPanel subclass that adds no components, layout or behaviour of its own.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JPanel;

public class TOCPanel extends JPanel {

	/**
	 * @uml.property  name="serialVersionUID"
	 */
	public static final long serialVersionUID = 1L;
	
	public TOCPanel() {
	}
}
