/*
 * Tests StyledDocumentEditionVisitor on a ScriptoriumStyledDocument made from the shared test
 * edition. Each test visits one hand-built component and checks the plain text the document ends
 * up with.
 */
package org.lanbenex.pelvadex.scriptorium.services;

import javax.swing.text.BadLocationException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.lanbenex.pelvadex.scriptorium.EditionCommonsTestCase;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumStyledDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StyledDocumentEditionVisitorTest extends EditionCommonsTestCase {
	
	private Document dom_document;
	private StyledDocumentEditionVisitor visitor;
	private ScriptoriumStyledDocument styled_document;

	public StyledDocumentEditionVisitorTest() {
	}
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		Edition edition = this.getEdition();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = factory.newDocumentBuilder();
		this.dom_document = docBuilder.newDocument();
		
		this.visitor = new StyledDocumentEditionVisitor();
		this.styled_document = new ScriptoriumStyledDocument(edition);
		// The reset runs before the visitor is attached. The visitor then reads its "text" style
		// from the reset document, which starts empty as the length check confirms.
		this.styled_document.resetStyledDocument();
		this.visitor.setStyledDocument(this.styled_document);
		assertNotNull(this.visitor);
		assertEquals(this.styled_document.getLength(), 0);
	}
	
	public void testVisitComment() {
		Element element = this.dom_document.createElement("comment");
		Comment comment = new Comment(element);
		this.visitor.visit(comment);
		// A comment adds exactly one character, the "*" marker.
		assertEquals(1, this.styled_document.getLength());
		assertEquals("*",
				this.styled_document.getText()
				);
	}
	
	public void testVisitExpuntiones() throws BadLocationException {
		Expunctio expunctio = new Expunctio(this.dom_document.createElement("expunctio"));
		Text text = new Text(this.dom_document.createElement("text"));
		text.setValue("purge me!");
		expunctio.addChild(text);
		this.visitor.visit(expunctio);
		// The delimiters surround the child text, and no other text is added.
		assertEquals("[purge me!]",
				this.styled_document.getText(0, this.styled_document.getLength()));
	}

	public void testVisitIntegrationes() throws BadLocationException {
		// The branch is chosen by the Java type visited, Integratio, so the "*" marker is expected
		// even though this DOM element is named "expunctio".
		Element element = this.dom_document.createElement("expunctio");
		Integratio integratio = new Integratio(element);
		integratio.setValue("also this!");
		this.visitor.visit(integratio);
		// The value "also this!" is not written; only the single marker appears.
		assertEquals("*",
				this.styled_document.getText(0, this.styled_document.getLength())
				);
	}

}
