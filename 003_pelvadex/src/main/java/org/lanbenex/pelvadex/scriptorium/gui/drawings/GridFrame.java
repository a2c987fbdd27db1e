/*
 * Window holding a single GridPanel; setup hands the drawing director to the panel, which loads
 * its values, before the window is shown.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;

public class GridFrame extends ScriptoriumFrame<GridPanel>
{
	static final long serialVersionUID = 1L;

	public GridFrame()
	{
		GridPanel panel = new GridPanel(this);

		setPanel(panel);

		setSize(300, 125);
	}

	public void setup(DefaultDrawingDirector drawingDirector)
	{
		getPanel().setup(drawingDirector);
		setVisible(true);
	}
}
