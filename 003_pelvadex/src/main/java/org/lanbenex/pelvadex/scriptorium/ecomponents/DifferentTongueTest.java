/*
 * Tests Tongue, not a class named after this test. A Tongue has text content and a list of
 * ontology references. Its toString renders the content and then, once a reference is set, the
 * ontology id in square brackets after a space, as in "gr. [greek]". setOntologyReference starts
 * the reference list and addOntologyReference appends in order. setOntologyReferences with an
 * empty list leaves zero references, and later adds still work.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.ArrayList;

public class DifferentTongueTest extends EditionComponentsCommonTestCase {

	private Tongue differentTongue;
	
	private OntologyReference reference0;
	private OntologyReference reference1;
	private OntologyReference reference2;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// element and document come from EditionComponentsCommonTestCase. A fresh "tongue" element
		// is wrapped for every test.
		element = document.createElement("tongue");
		differentTongue = new Tongue(element);
		assertNotNull(differentTongue);
	}

	public void testToString() {
		Text text = new Text(document.createElement("text"));
		text.setValue("gr.");
		differentTongue.addContent(text);
		assertEquals("gr.", differentTongue.toString());
		
		OntologyReference reference = new OntologyReference(differentTongue);
		reference.setOntologyId("greek");
		
		differentTongue.setOntologyReference(reference);
		assertEquals("gr. [greek]", differentTongue.toString());
	}
	
	public void testGetContent() {
		Text text = new Text(document.createElement("text"));
		text.setValue("deutsch");
		differentTongue.setContent(text);
		
		assertEquals("deutsch", differentTongue.getContent().toString());
	}
	
	public void testSetAddOntologyReference() {
		Text text = new Text(document.createElement("text"));
		reference0 = new OntologyReference(text);
		reference1 = new OntologyReference(text);
		reference2 = new OntologyReference(text);
		
		// Expects exactly one reference after setting, then checks that each add goes to the end
		// of the list by reading back the last index.
		differentTongue.setOntologyReference(reference0);
		assertEquals(1, differentTongue.getOntologyReferences().size());
		assertEquals(reference0, differentTongue.getOntologyReferences().get(0));
		
		differentTongue.addOntologyReference(reference1);
		assertEquals(2, differentTongue.getOntologyReferences().size());
		assertEquals(reference1, differentTongue.getOntologyReferences().get(1));
		
		differentTongue.addOntologyReference(reference2);
		assertEquals(3, differentTongue.getOntologyReferences().size());
		assertEquals(reference2, differentTongue.getOntologyReferences().get(2));
	}
	
	public void testSetGetOntologyReferences() {
		Text text = new Text(document.createElement("text"));
		ArrayList<OntologyReference> references = new ArrayList<OntologyReference>();
		// Passing an empty list yields zero references. The add that follows shows the tongue
		// still accepts references afterwards.
		differentTongue.setOntologyReferences(references);
		assertEquals(0, differentTongue.getOntologyReferences().size());
		reference0 = new OntologyReference(text);
		differentTongue.addOntologyReference(reference0);
		assertEquals(1, differentTongue.getOntologyReferences().size());
	}
}
