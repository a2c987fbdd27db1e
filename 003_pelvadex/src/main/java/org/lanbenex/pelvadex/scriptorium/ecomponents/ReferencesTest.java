/*
 * Checks listing, removing, adding and rebuilding the children of a References node. setUp builds
 * a References on a fresh element and adds one Reference to it, and each test expects to start
 * with exactly one child.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.w3c.dom.Element;

public class ReferencesTest extends EditionComponentsCommonTestCase {
	private References references;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		this.element = document.createElement("references");
		this.references = new References(this.element);
		// The Reference is created with the References as its parent and is then also added
		// explicitly; testGetReferences expects a single child after this, not two.
		Reference reference = new Reference(this.references);
		this.references.addReference(reference);
		assertNotNull(references);
	}
	
	public void testGetReferences() {
		assertEquals(1,references.getReferences().size());
	}
	
	public void testRemoveReference() {
		List<Reference> referencesBefore = references.getReferences();
		Reference A = (Reference) referencesBefore.get(0);
		references.removeReference(A);
		List<Reference> referenceAfter = references.getReferences();
		assertEquals(referencesBefore.size() - 1, referenceAfter.size());
		for(Reference reference : referenceAfter) {
			// Compares DOM elements rather than wrapper objects, so the check does not depend on
			// getReferences returning the same wrappers each time.
			assertFalse(A.getElement() == reference.getElement());
		}
	}
	
	public void testAddReference() {
		List<Reference> currentReferences = references.getReferences();
		Reference new_reference = new Reference(references);
		references.addReference(new_reference);
		for(Reference reference : currentReferences) {
			assertFalse(new_reference == reference);
			assertFalse(new_reference.getElement() == reference.getElement());
		}
		List<Reference> referenceAfter = references.getReferences();
		// The new reference is expected at index 1, after the one added in setUp.
		assertEquals(new_reference.getElement(), (referenceAfter.get(1)).getElement());
	}
	
	public void testMake() {
		Element refElement = references.getElement();
		// make, given the same element and a null second argument, is expected to return an object
		// equal to the original but not the same instance.
		References clone = references.make(refElement, null);
		assertEquals(clone, references);
		assertNotSame(clone, references);
	}

}
