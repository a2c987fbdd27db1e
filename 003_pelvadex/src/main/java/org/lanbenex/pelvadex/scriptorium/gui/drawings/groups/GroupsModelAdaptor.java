package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;
import org.lanbenex.pelvadex.ui.Selector;

/**
 * Provides means to handle the list of glyph groups a particular drawing is 
 * composed of.
 * 
 * @see ElementsHandler
 * @see SelectionModelAdaptor
 * @see GlyphsModelAdaptor
 * @see GroupsArea
 */
public class GroupsModelAdaptor extends SelectionModelAdaptor<GlyphGroup> {
	private static final long serialVersionUID = 1L;

	/**
	 * Selection model over a drawing's glyph groups; edits reach the drawing through
	 * GroupsHandler, and the selector is passed on unchanged.
	 */
	public GroupsModelAdaptor(Drawing drawing, Selector selector) {
		super(new GroupsHandler(drawing), selector);
	}

}
