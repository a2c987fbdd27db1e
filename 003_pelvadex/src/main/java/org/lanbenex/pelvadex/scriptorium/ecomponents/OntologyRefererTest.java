/*
 * Checks, through a referer wrapping a Name, that setting one reference, setting a list and adding
 * a reference each leave the expected ids in the expected order. setUp builds a fresh "name"
 * element, Name and OntologyReferer for every test, so each test starts with no references.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.ArrayList;
import java.util.List;

public class OntologyRefererTest extends EditionComponentsCommonTestCase {
	private OntologyRefererInterface referer;
	private Name name;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		this.element = document.createElement("name");
		this.name = new Name(element);
		// The referer wraps the Name, and every OntologyReference in the tests below is also
		// created with that same Name as its parent.
		this.referer = new OntologyReferer(this.name);
		assertNotNull(this.referer);
	}

	public void testSetGetOntology() {
		OntologyReference reference = new OntologyReference(name);
		reference.setOntologyId("Uncle");
		this.referer.setOntologyReference(reference);
		List<OntologyReference> ontologies = this.referer.getOntologyReferences();
		assertEquals("Uncle", ontologies.get(0).getOntologyId());
	}
	
	public void testSetMulitpleOntologies() {
		OntologyReference reference = new OntologyReference(name);
		reference.setOntologyId("Brother");
		OntologyReference another = new OntologyReference(name);
		another.setOntologyId("Father");
		List<OntologyReference> ontologies = new ArrayList<OntologyReference>();
		ontologies.add(reference);
		ontologies.add(another);
		this.referer.setOntologyReferences(ontologies);
		List<OntologyReference> result = this.referer.getOntologyReferences();
		assertEquals(2, result.size());
		// The expected string shows the ids in insertion order, so it relies on each
		// OntologyReference printing as its id inside the list's bracketed form.
		assertEquals("[Brother, Father]",result.toString());
	}
	
	public void testAddOntologyReferer() {
		OntologyReference reference = new OntologyReference(name);
		reference.setOntologyId("Uncle");
		this.referer.setOntologyReference(reference);
		List<OntologyReference> ontologies = this.referer.getOntologyReferences();
		assertEquals(1, ontologies.size());
		assertEquals("Uncle",ontologies.get(0).getOntologyId());
		OntologyReference another = new OntologyReference(name);
		another.setOntologyId("Grandparent");
		// add appends after the single reference put there by setOntologyReference, so the size
		// goes from 1 to 2 and the new reference is expected at index 1.
		this.referer.addOntologyReference(another);
		ontologies = this.referer.getOntologyReferences();
		assertEquals(2, ontologies.size());
		assertEquals("Grandparent",ontologies.get(1).getOntologyId());		
	}
	
}
