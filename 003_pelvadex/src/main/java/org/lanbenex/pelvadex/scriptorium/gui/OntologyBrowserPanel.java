/*
 * Scriptorium panel over any edition component. Its setup body is empty, so setting up the browser
 * frame changes nothing here.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;

public class OntologyBrowserPanel 
	extends ScriptoriumPanel<EditionComponent<?>>
{
	/**
	 * Serialisation 
	 * identifier
	 */
	static final long serialVersionUID = 1L;
	public void setup()
	{
		
	}
}
