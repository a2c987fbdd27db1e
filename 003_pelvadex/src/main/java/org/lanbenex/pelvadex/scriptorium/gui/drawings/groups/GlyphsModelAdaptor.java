package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;
import org.lanbenex.pelvadex.ui.Selector;

/**
 * Provides means to handle the list of glyphs a particular GlyphGroup is
 * composed of.
 * 
 * @see SelectionModelAdaptor
 * @see GroupsModelAdaptor
 * @see GroupPanel
 * @see GlyphReferencesArea
 */
public class GlyphsModelAdaptor extends SelectionModelAdaptor<Glyph> {
	private static final long serialVersionUID = 1L;

	/**
	 * Selection model over one group's glyphs; edits reach the group through GlyphHandler, and the
	 * selector is passed on unchanged.
	 */
	public GlyphsModelAdaptor(GlyphGroup group, Selector selector) {
		super(new GlyphHandler(group), selector);
	}

}
