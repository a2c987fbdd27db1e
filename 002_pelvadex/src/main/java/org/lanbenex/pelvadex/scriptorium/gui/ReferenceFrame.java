/*
 * Window that wraps a single ReferencePanel at a fixed size and shows it once the panel has been
 * filled for a given reference.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Reference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.References;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;

public class ReferenceFrame extends ScriptoriumFrame<ReferencePanel> {
	private static final long serialVersionUID = 1L;

	public ReferenceFrame() {
		super(new ReferencePanel());
		setSize(800, 200);
	}
	
	/**
	 * The panel is filled before the frame becomes visible, so the fields never appear empty;
	 * calling it again reuses the same frame.
	 */
	public void setup(
			References references,
			DefaultGenericSelectionModel<Reference> referencesModel,
			int index) {
		getPanel().setup(references, referencesModel, index);
		setVisible(true);
	}

}
