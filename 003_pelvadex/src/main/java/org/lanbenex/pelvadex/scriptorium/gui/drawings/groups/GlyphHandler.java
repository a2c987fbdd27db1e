/*
 * Adapts a GlyphGroup to ElementsHandler so a list model can read, append and remove that group's
 * glyphs, each of these three calls going straight to the wrapped group.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.ui.ElementsHandler;

class GlyphHandler implements ElementsHandler<Glyph> {
	private GlyphGroup group;
	
	public GlyphHandler(GlyphGroup group) {
		this.group = group;
	}

	@Override
	public List<Glyph> getElements() {
		return group.getGlyphs();
	}

	@Override
	public void append(Glyph glyph) {
		group.addGlyph(glyph);
	}

	@Override
	public void remove(Glyph glyph, int index) {
		group.removeGlyph(glyph);
	}

	@Override public void set(int index, Glyph element) { }
	@Override public void moveDown(int index) { }
	@Override public void addAfter(Glyph element, Glyph previous) { }

}
