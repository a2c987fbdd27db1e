package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.ui.ElementsHandler;

/**
 * Clase que implementa los métodos que permiten añadir y suprimir elementos
 * a la lista de referencias involucradas en la definición del grupo.
 *
 */
class GlyphHandler implements ElementsHandler<Glyph> {

	private static final long serialVersionUID = 1L;
	/**
	 * The group is held by reference, so every change made through this handler goes straight to
	 * the group being edited.
	 */
	private GlyphGroup group;
	
	/**
	 * Constructor.
	 * @param group
	 */
	public GlyphHandler(GlyphGroup group) {
		this.group = group;
	}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.ElementsHandler#getElements()
	 */
	@Override
	public List<Glyph> getElements() {
		// The list comes from the group; this handler keeps no list of its own.
		return this.group.getGlyphs();
	}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.ElementsHandler#append(java.lang.Object)
	 */
	@Override
	public void append(Glyph glyph) {
		this.group.addGlyph(glyph);
	}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.ElementsHandler#remove(java.lang.Object, int)
	 */
	@Override
	public void remove(Glyph glyph, int index) {
		// Removal goes by the glyph object; the index argument is not used.
		this.group.removeGlyph(glyph);
	}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.ElementsHandler#set(int, java.lang.Object)
	 */
	@Override
	public void set(int index, Glyph element) {}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.ElementsHandler#moveDown(int)
	 */
	@Override
	public void moveDown(int index) {}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.ui.ElementsHandler#addAfter(java.lang.Object, java.lang.Object)
	 */
	@Override
	public void addAfter(Glyph element, Glyph previous) {}
	
}
