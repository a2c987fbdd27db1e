/*
 * Connects a types list to a KeywordsPanel: whenever the selection in the types model changes, it
 * forwards the selected index so the panel can fill its keywords list with that type's keywords.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.keywords;

import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.SelectionListener;

/**
 * Listener que controla la selección de un tipo de palabra.
 *
 */
public class TypesSelectionListener implements SelectionListener {

	private static final long serialVersionUID = 1L;
	private KeywordsPanel keywordsPanel;

	/**
	 * Constructor.
	 * @param keywordsPanel
	 */
	public TypesSelectionListener(KeywordsPanel keywordsPanel) {
		this.keywordsPanel = keywordsPanel;
	}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.SelectionListener#selectionChanged(org.lanbenex.pelvadex.ui.GenericSelectionModel)
	 */
	@Override
	public void selectionChanged(GenericSelectionModel<?> source) {
		// The index refers to the model's own list, which KeywordsPanel built from its types list.
		int selectedIndex = source.getSelectedIndex();
		this.keywordsPanel.setSelectedIndex(selectedIndex);
	}

}
