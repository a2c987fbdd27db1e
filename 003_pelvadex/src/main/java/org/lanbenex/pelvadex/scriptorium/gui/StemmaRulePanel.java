/*
 * JPanel subclass with an empty constructor and no behaviour beyond JPanel's own.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JPanel;

public class StemmaRulePanel extends JPanel {

	/**
	 * @uml.property  name="serialVersionUID"
	 */
	public static final long serialVersionUID = 0L;
	
	public StemmaRulePanel() {
	}

}
