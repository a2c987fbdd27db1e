/*
 * Frame holding a new OntologyBrowserPanel at the requested size. Its setup forwards to the
 * panel's setup.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

public class OntologyBrowserFrame extends ScriptoriumFrame<OntologyBrowserPanel>
{
	/**
	 * Serialisation identifier
	 */
	static final long serialVersionUID = 1L;

	public OntologyBrowserFrame
	(int width, int height)
	{
		super(new OntologyBrowserPanel());
		setSize(width, height);
	}
	public void setup()
	{
		OntologyBrowserPanel panel = getPanel();
		panel.setup();
	}
}
