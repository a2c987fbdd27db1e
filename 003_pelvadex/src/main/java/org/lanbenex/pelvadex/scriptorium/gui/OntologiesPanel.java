/*
 * Swing panel that adds nothing to JPanel except a serialisation identifier.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JPanel;

public class OntologiesPanel extends JPanel {

	public static final long serialVersionUID = 0L;

}
