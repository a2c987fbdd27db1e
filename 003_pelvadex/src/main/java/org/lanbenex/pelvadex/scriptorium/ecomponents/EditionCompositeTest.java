/*
 * Tests the text-splitting and child-creation operations of a composite on the shared fixture
 * edition, whose content begins with the text "Ciao ". Each test checks the resulting child list
 * by position and by rendered string.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;

public class EditionCompositeTest extends EditionCommonsTestCase {
	
	public void testDefineComposite() throws ImpossibleSplitException{
		Content content = edition.getContent();
		List<EditionComponent<?>> children = 
				content.getChildren();
		Text text = (Text)children.get(0);
		assertEquals("Ciao ", text.toString());
		ValuedComposite<?> name = new Name(content);
		// Offset 1 with length 2 selects "ia", so three children result, and the middle one is the
		// name itself.
		content.defineComposite(text, 1, 2, name);
		children = content.getChildren();
		assertEquals("C", children.get(0).toString());
		assertEquals("ia", children.get(1).toString());
		assertEquals(name, children.get(1));
		assertEquals("o ", children.get(2).toString());
	}
	
	public void testInsertComposite() throws ImpossibleSplitException {
		Content content = edition.getContent();
		List<EditionComponent<?>> children = 
			content.getChildren();
		Text text = (Text)children.get(0);
		assertEquals("Ciao ", text.toString());
		EditionComponent<?> rectangulus = new Rectangulus(content);
		// A zero-length insert at offset 1 keeps all of "iao " after the component.
		content.insertComponent(text, 1, rectangulus);
		children = content.getChildren();
		assertEquals("C", children.get(0).toString());
		assertEquals(rectangulus, children.get(1));
		assertEquals("iao ", children.get(2).toString());
	}			
	
	public void testCreateChild() {
		Content content = edition.getContent();
		Drawing drawing = new Drawing();
		content.createChild(drawing);
		assertNotNull
					(content.getDrawings().get(0).getElement());
		assertEquals("drawing", 
				content.getDrawings().get(0).getElementName());
	}		
	
}
