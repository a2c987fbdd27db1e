package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.ui.ElementsHandler;

/**
 * Implementación de la clase ElementHandler que permite añadir grupos
 * a la lista de grupos.
 * 
 * @see ElementsHandler
 *
 */
class GroupsHandler implements ElementsHandler<GlyphGroup> {

	private static final long serialVersionUID = 1L;
	/**
	 * All edits made through this handler go directly to this drawing's group list.
	 */
	private Drawing drawing;
	
	/**
	 * Constructor.
	 * @param drawing
	 */
	public GroupsHandler(Drawing drawing) {
		this.drawing = drawing;
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.ElementsHandler#getElements()
	 */
	@Override
	public List<GlyphGroup> getElements() {
		// Returns the drawing's group list as it is; no copy is made here.
		List<GlyphGroup> points = this.drawing.getGlyphGroups();
		return points;
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.ElementsHandler#append(java.lang.Object)
	 */
	@Override
	public void append(GlyphGroup group) {
		// Appends to the drawing; this handler does no duplicate check.
		this.drawing.addGlyphGroup(group);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.ElementsHandler#remove(java.lang.Object, int)
	 */
	@Override
	public void remove(GlyphGroup group, int index) {
		// Removal goes by the group object; the index argument is not used.
		this.drawing.removeGlyphGroup(group);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.ElementsHandler#set(int, java.lang.Object)
	 */
	@Override
	public void set(int index, GlyphGroup element) {}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.ElementsHandler#moveDown(int)
	 */
	@Override
	public void moveDown(int index) {}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.ElementsHandler#addAfter(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void addAfter(GlyphGroup element, GlyphGroup previous) {}
	
}
