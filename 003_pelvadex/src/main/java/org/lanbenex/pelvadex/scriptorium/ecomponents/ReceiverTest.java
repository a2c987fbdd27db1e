/*
 * Checks that a Receiver built on a "receiver" element exists and returns the id of the reference
 * set on it.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class ReceiverTest extends EditionComponentsCommonTestCase {
	private Receiver receiver;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		this.element = document.createElement("receiver");
		this.receiver = new Receiver(this.element);
	}

	public void testPass() {
		assertNotNull(receiver);
	}
	
	public void testSetGetOntology() {
		OntologyReference reference = new OntologyReference(receiver);
		reference.setOntologyId("OntoReceiver");
		receiver.setOntologyReference(reference);
		// After setOntologyReference, the given reference is expected first in the list with its
		// id unchanged.
		assertEquals("OntoReceiver", ((OntologyReference)receiver.getOntologyReferences().get(0)).getOntologyId());
	}

}
