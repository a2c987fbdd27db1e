package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.ui.panel.ListArea;

/**
 * Clase que implementa el panel de edición de los componentes implicados en
 * la definición del grupo.
 *
 */
public class GlyphReferencesArea extends ListArea<Glyph> {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public GlyphReferencesArea() {
		// Of the three actions below, only removal has a body.
		super(false, false, true);
		GlyphRenderer renderer = new GlyphRenderer();
		this.setCellRenderer(renderer);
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
	public void editAction(int index, Glyph item) {}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.panel.ListArea#remAction(int, java.lang.Object)
	 */
	@Override
	public void remAction(int index, Glyph item) {
		// Removes by element, not by the given index, and only from this panel's list model.
		this.getModel().removeElement(item);
	}
	
}
