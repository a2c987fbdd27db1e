/*
 * Window holding one NamePanel, sized 700 by 300; setup fills the panel with the chosen name and
 * only then shows the frame.
 */
package org.lanbenex.pelvadex.scriptorium.gui.names;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * {@link Name} frame.
 * 
 */
public class NameFrame extends ScriptoriumFrame<NamePanel> {

	/**
	 * Default serial version UID.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Unique constructor.
	 */
	public NameFrame() {

		super(new NamePanel());

		setSize(700, 300);

	}

	public void setup(GenericSelectionModel<Name> names,
			int nameIndex) {

		NamePanel panel = getPanel();
		panel.setup(names, nameIndex);
		setVisible(true);

	}

}
