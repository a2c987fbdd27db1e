package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Component;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;

/**
 * A frame where to show an editing component panel.
 * 
 * 
 * @param <EC>
 *            the type of the component to edit.
 * 
 * @param <SP>
 *            the type of the component's panel.
 */
public class EditionComponentFrame<EC extends EditionComponent<?>, SP extends Component & Panel<EC>>
		extends ScriptoriumFrame<SP> {

	private static final long serialVersionUID = 1L;

	public EditionComponentFrame(SP panel) {
		super(panel);
	}

	public EditionComponentFrame() {
	}

	/**
	 * The panel is set up before the frame is shown, so the frame never appears with a panel that
	 * has no director or component.
	 */
	public void setup(ScriptoriumDirector director, EC component) {
		SP panel = getPanel();
		panel.setup(director, component);
		setVisible(true);
	}

}
