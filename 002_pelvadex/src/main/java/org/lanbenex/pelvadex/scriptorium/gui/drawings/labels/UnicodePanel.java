/*
 * Shows the characters of a label, one entry each, as described by UnicodeData, in a single list
 * area that fills the panel. setup takes the label text and can be called again to show another
 * label.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.labels;

import java.awt.GridBagLayout;
import java.util.List;

import org.lanbenex.pelvadex.tools.UnicodeChar;
import org.lanbenex.pelvadex.tools.UnicodeData;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.DefaultPanel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class UnicodePanel
	extends DefaultPanel<String> {

	private static final long serialVersionUID = 1L;

	private UnicodeArea unicodeArea;

	public UnicodePanel() {
		super();
		unicodeArea = new UnicodeArea();
		setLayout(new GridBagLayout());
		UITools.addComponent(this, unicodeArea, 0, 0, 1, 1, 100, 100, 1, 2);
	}

	@Override
	public void setup(String label) {
		List<UnicodeChar> data = UnicodeData.getDescriptions(label);
		// A fresh model is built on each call, so the list shows only the characters of the latest
		// label.
		GenericSelectionModel<UnicodeChar> unicodeModel
			= new DefaultGenericSelectionModel<>(data);
		unicodeArea.setup(unicodeModel);
	}

}
