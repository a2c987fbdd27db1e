package org.lanbenex.pelvadex.scriptorium.gui.drawings.labels;

import org.lanbenex.pelvadex.tools.UnicodeChar;
import org.lanbenex.pelvadex.ui.panel.ListArea;

/**
 * Read-only list of UnicodeChar entries. Add, remove and edit are turned off, so the three action
 * hooks below are left empty.
 */
public class UnicodeArea
	extends ListArea<UnicodeChar> {
	/**
	 * The serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public UnicodeArea() {
		super(false, // No add button.
				false, // No rem button.
				false); // No edit button.
	}

	/**
	 * Action to perform to add an element to a list area. Does nothing.
	 */
	@Override
	public void addAction() {
		// Unused for this component
	}

	/**
	 * Action to perform to remove an element to a list area. Does nothing.
	 * @param selectedIndex Index of the element that must be removed.
	 * @param selectedElement The element that must be removed.
	 */
	@Override
	public void remAction(int selectedIndex, UnicodeChar selectedElement) {
		// Unused for this component
	}

	/**
	 * Action to perform to edit an element of a list area. Does nothing.
	 * @param selectedIndex Index of the element that must be edited.
	 * @param selectedElement The element that must be edited.
	**/
	@Override
	public void editAction(int selectedIndex,
			UnicodeChar selectedElement) {
		// Unused for this component
	}

}
