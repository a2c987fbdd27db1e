package org.lanbenex.pelvadex.scriptorium.gui;

/**
 * Frame containing a FindPanel.
 * 
 */
public class FindFrame extends ScriptoriumFrame<FindPanel> {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor: creates the GUI.
	 */
	public FindFrame() {
		// The panel needs this frame when it is built, so the frame is created first and the panel
		// attached afterwards.
		FindPanel panel = new FindPanel(this);
		this.setPanel(panel);
		this.setSize(250, 300);
	}

}
