package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.ui.ElementsHandler;

/**
 * A handler dealing with glyph groups. See the documentation of 
 * ElementsHandler to have a look at methods and functionalities 
 * which should be provided by such a class.
 * @see ElementsHandler
 */
class GroupsHandler implements ElementsHandler<GlyphGroup> {
	/**
	 * All changes go straight to this drawing's glyph groups.
	 */
	private Drawing drawing;
	
	public GroupsHandler(Drawing drawing) {
		this.drawing = drawing;
	}

	@Override
	public List<GlyphGroup> getElements() {
		List<GlyphGroup> points = drawing.getGlyphGroups();
		return points;
	}
	
	@Override
	public void append(GlyphGroup group) {
		drawing.addGlyphGroup(group);
	}

	@Override
	public void remove(GlyphGroup group, int index) {
		drawing.removeGlyphGroup(group);
	}

	@Override public void set(int index, GlyphGroup element) { }
	@Override public void moveDown(int index) { }
	@Override public void addAfter(GlyphGroup element, GlyphGroup previous) { }

}
