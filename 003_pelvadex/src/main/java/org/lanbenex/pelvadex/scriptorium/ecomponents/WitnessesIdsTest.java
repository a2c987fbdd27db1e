/*
 * Tests WitnessesIds on a fresh "ids" element made from the shared test case's document. The tests
 * check that added ids come back in insertion order and that removing one id leaves the others in
 * place.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class WitnessesIdsTest extends EditionComponentsCommonTestCase {
	private WitnessesIds witnesses_ids;

	@Override
	protected void setUp() throws Exception {
		// The inherited setUp must run first because it supplies the document the element is built
		// from.
		super.setUp();
    	element = document.createElement("ids");
    	witnesses_ids = new WitnessesIds(element);
		assertNotNull(witnesses_ids);
	}

	public void testAddWitnessId() {
		witnesses_ids.addWitnessId("A");
		assertEquals(1,witnesses_ids.getWitnessIds().size());
		assertEquals("A",witnesses_ids.getWitnessIds().get(0).getId());
	}

	public void testRemoveWitnessId() {
		witnesses_ids.addWitnessId("A");
		witnesses_ids.removeWitnessId("A");
		assertEquals(0,witnesses_ids.getWitnessIds().size());
	}

	public void testGetWitnessIds() {
		witnesses_ids.addWitnessId("A");
		assertEquals(1,witnesses_ids.getWitnessIds().size());
		assertEquals("A",witnesses_ids.getWitnessIds().get(0).getId());
		witnesses_ids.addWitnessId("B");
		assertEquals(2,witnesses_ids.getWitnessIds().size());
		assertEquals("A",witnesses_ids.getWitnessIds().get(0).getId());
		assertEquals("B",witnesses_ids.getWitnessIds().get(1).getId());
		// After A is removed, B moves to index 0, so removal keeps the order of the remaining ids.
		witnesses_ids.removeWitnessId("A");
		assertEquals(1,witnesses_ids.getWitnessIds().size());
		assertEquals("B",witnesses_ids.getWitnessIds().get(0).getId());
	}

}
