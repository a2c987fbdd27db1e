/*
 * Smoke test for ScriptoriumTextPane over the fixture edition, with no director. It inserts one
 * Unit at the start of the content and another after an inner child, calling highligthUnit for
 * each. Nothing about the selection is asserted, so the test only shows that the calls complete.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import org.lanbenex.pelvadex.scriptorium.EditionCommonsTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionMapper;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;

/**
 * Test case per la classe ScriptoriumTextPane.
 */
public class ScriptoriumTextPaneTest extends EditionCommonsTestCase {
	private EditionMapper mapper;
	private ScriptoriumTextPane pane;
	private ScriptoriumStyledDocument document;

	protected void setUp() throws Exception {
		super.setUp();
		Edition edition = this.getEdition();
		 
		this.mapper = new EditionMapper(edition);
		this.document = new ScriptoriumStyledDocument(edition);
		this.pane = new ScriptoriumTextPane(this.document);
	}
	
	public void testHighligthUnit() {
		Edition edition = this.getEdition();
		Content content = edition.getContent();
				
		Unit unit_a = new Unit(edition);
		content.addFirstChild(unit_a);
		assertEquals(content.getChildren().get(0), unit_a);
		
		this.pane.highligthUnit(this.mapper, unit_a);
		
		Unit unit_b = new Unit(edition);
		// Index 8 is the ninth child, so the fixture's content must have at least nine children.
		EditionComponent<?> component = content.getChildren().get(8);
		content.addChildAfter(component, unit_b);
		
		this.pane.highligthUnit(this.mapper, unit_b);
	}
}
