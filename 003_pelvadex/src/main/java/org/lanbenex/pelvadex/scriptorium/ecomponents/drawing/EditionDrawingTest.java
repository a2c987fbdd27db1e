/*
 * Reads the first drawing of the shared edition loaded by EditionCommonsTestCase and checks its
 * stored glyph group: exactly one group, named "test", holding five glyphs, which can be removed
 * to leave none.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionCommonsTestCase;

public class EditionDrawingTest extends EditionCommonsTestCase {

	private Drawing drawing;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// get(0) throws if the edition has no drawings, so setUp fails before any test runs.
		drawing = edition.getContent().getDrawings().get(0);
		assertNotNull(drawing);
	}
	
	public void testGetGlyphGroups() {
		
		List<GlyphGroup> groups = drawing.getGlyphGroups();
		assertEquals(1, groups.size());
		GlyphGroup group = groups.get(0);
		assertNotNull(group);
		assertEquals(5, group.getGlyphs().size());
	}
	
	public void testGetGlyphGroupName() {
		
		List<GlyphGroup> groups = drawing.getGlyphGroups();
		assertEquals(1, groups.size());
		GlyphGroup group = groups.get(0);
		assertEquals("test", group.getName());
	}
	
	public void testRemoveGlyph() {
		
		List<GlyphGroup> groups = drawing.getGlyphGroups();
		assertEquals(1, groups.size());
		GlyphGroup group = groups.get(0);
		drawing.removeGlyphGroup(group);
		assertEquals(0, drawing.getGlyphGroups().size());
	}
	
}
