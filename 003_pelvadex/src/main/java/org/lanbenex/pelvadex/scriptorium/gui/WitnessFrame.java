package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Conspectus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Witness;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;

/**
 * Frame holding a WitnessPanel in an 800 by 130 window; a caller hands it a witness to edit and it
 * shows itself.
 */
public class WitnessFrame extends ScriptoriumFrame<WitnessPanel> {

	private static final long serialVersionUID = 1L;

	public WitnessFrame() {
		super(new WitnessPanel());
		setSize(800, 130);
	}

	/**
	 * Setup must come before the window appears, so the fields already hold the witness data when
	 * it shows.
	 */
	public void setup(Conspectus conspectus, DefaultGenericSelectionModel<Witness> witnesses, int index) {
		getPanel().setup(conspectus, witnesses, index);
		setVisible(true);
	}
}
