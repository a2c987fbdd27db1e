/*
 * Swing panel that adds nothing to JPanel except a serialisation identifier.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import javax.swing.JPanel;

public class 
	OntologyPanel 
extends 
	JPanel 
{
	/**
	 * Serialization identifier
	 */
	public static final long serialVersionUID = 0L;
}
