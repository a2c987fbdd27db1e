/*
 * Window that wraps one panel editing a single edition component of type EC.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Component;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;

public class EditionComponentFrame<EC extends EditionComponent<?>, SP extends Component & Panel<EC>> extends ScriptoriumFrame<SP> {

	private static final long serialVersionUID = 1L;

	public EditionComponentFrame(SP panel) {
		super(panel);
	}
	
	
	public EditionComponentFrame() {
		super();
	}


	public void setup(ScriptoriumDirector director, EC component) {
		SP panel = getPanel();
		panel.setup(director, component);
		// The window is made visible only after the panel's setup, so the panel is already set up
		// when the window appears.
		this.setVisible(true);
	}
}
