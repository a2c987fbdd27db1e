package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.ui.panel.ListArea;

/**
 * A ListArea implemented as a simple list of current glyphs.
 * @see ListArea
 *
 */
public class GlyphReferencesArea extends ListArea<Glyph> {
	private static final long serialVersionUID = 1L;

	public GlyphReferencesArea() {
		super(false, false, true);
		// Each cell shows a glyph through GlyphRenderer.
		setCellRenderer(new GlyphRenderer());
	}
	
	public void addAction() {
		// not supported: do nothing
	}
	
	public void editAction(int index, Glyph item) {
		// not supported: do nothing
	}
	
	/**
	 * Removes the item from the list model by value, so the index argument is not used.
	 */
	public void remAction(int index, Glyph item) {
		getModel().removeElement(item);
	}

}
