package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.keywords;

import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.ui.panel.ListArea;

/**
 * Panel que muestra la lista de palabras clave disponibles en el ontología.
 * 
 * @see ListArea
 *
 */
public class KeywordsArea extends ListArea<OntologyClass> {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public KeywordsArea() {
		// This list only offers keywords to pick from; none of the actions below does anything.
		super(false, false, false);
	}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.panel.ListArea#addAction()
	 */
	@Override
	public void addAction() {}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.panel.ListArea#editAction(int, java.lang.Object)
	 */
	@Override
	public void editAction(int index, OntologyClass item) {}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.panel.ListArea#remAction(int, java.lang.Object)
	 */
	@Override
	public void remAction(int index, OntologyClass item) {}
	
}
