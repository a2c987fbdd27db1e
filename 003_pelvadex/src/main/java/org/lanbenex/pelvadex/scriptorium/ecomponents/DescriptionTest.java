/*
 * Exercises Description's witness list and item list. Witness ids live in a WitnessesIds child
 * that addWitnessId creates on first use as the first child. removeWitnessId does nothing when
 * that child is absent. getItems returns the DescriptionItem children in document order, and
 * replaceItem keeps the replaced item's position. toString starts with the witness list and
 * appends each item's text after a single space.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

public class DescriptionTest extends EditionComponentsCommonTestCase {

	private Description description;
	
	private DescriptionItem item;
	private DescriptionItem item1;
	private DescriptionItem item2;
	private DescriptionItem item3;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		description = new Description(document.createElement("description"));
		
		// All four items are built with description as parent but are not counted by getItems
		// until addItem is called, as testGetItems shows by starting from zero.
		item = new DescriptionItem(description);
		item1 = new DescriptionItem(description);
		item2 = new DescriptionItem(description);
		item3 = new DescriptionItem(description);
		
		// Gives item a reading whose text becomes item's toString, which testToString expects at
		// the end of the joined string.
		Reading reading = new Reading(item);
		Text text = new Text(item);
		text.setValue("descrition item argument");
		reading.addContent(text);
		
		item.setAsReading(reading);
		
		assertNotNull(description);
	}

	public void testGetWitnessesIds() {
		// No witness was added yet, so the first-child lookup finds no WitnessesIds and returns
		// null.
		assertEquals(null, description.getWitnessesIds());
		
		description.addWitnessId("A");
		assertEquals(1, description.getWitnessesIds().getWitnessIds().size());
		
		WitnessesIds witnesses_ids = description.getWitnessesIds();
		WitnessId witness_id1 = witnesses_ids.getWitnessIds().get(0);
		assertEquals("A", witness_id1.getId());
		
		description.addWitnessId("B");
		assertEquals(2, description.getWitnessesIds().getWitnessIds().size());
		// The wrapper taken before adding "B" still reads "A", so adding appends rather than
		// rebuilding the earlier witness entries.
		assertEquals("A", witness_id1.getId());
		WitnessId witness_id2 = witnesses_ids.getWitnessIds().get(1);
		assertEquals("B", witness_id2.getId());
		
		description.removeWitnessId("A");
		assertEquals(1, description.getWitnessesIds().getWitnessIds().size());
		assertEquals("B", witness_id2.getId());
	}
	
	public void testAddRemoveWitnessId() {
		// Removing from a description with no witness list leaves it absent, because
		// removeWitnessId creates nothing.
		description.removeWitnessId("A");
		assertNull(description.getWitnessesIds());
		description.addWitnessId("A");
		// wIds is kept across calls. Its size changes with later adds and removes because
		// addWitnessId reuses the existing list instead of making a new one.
		WitnessesIds wIds = description.getWitnessesIds();
		assertEquals(1, wIds.getWitnessIds().size());
		description.addWitnessId("B");
		assertEquals(2, wIds.getWitnessIds().size());
		description.removeWitnessId("A");
		assertEquals(1, wIds.getWitnessIds().size());
	}
	
	public void testGetItems() {
		assertEquals(0, description.getItems().size());
		
		description.addItem(item1);
		
		assertEquals(1, description.getItems().size());
		assertEquals(item1.getElement(), description.getItems().get(0).getElement());

		description.addItem(item2);
		
		assertEquals(2, description.getItems().size());
		assertEquals(item1.getElement(), description.getItems().get(0).getElement());
		assertEquals(item2.getElement(), description.getItems().get(1).getElement());
		
		// item3 takes item1's index 0 while item2 stays at index 1, so replacement keeps the
		// order.
		description.replaceItem(item1, item3);
		
		assertEquals(2, description.getItems().size());
		assertEquals(item3.getElement(), description.getItems().get(0).getElement());
		assertEquals(item2.getElement(), description.getItems().get(1).getElement());
		
		description.removeItem(item3);
		
		assertEquals(1, description.getItems().size());
		assertEquals(item2.getElement(), description.getItems().get(0).getElement());
	}
	
	public void testAddItem() {
		assertEquals(0, description.getItems().size());
		description.addItem(item);
		
		List<DescriptionItem> items = description.getItems();
		assertEquals(1, items.size());
		assertEquals(item.getElement(), items.get(0).getElement());
	}
	
	public void testRemoveItem() {
		description.addItem(item);
		description.removeItem(item);
		assertEquals(0, description.getItems().size());
	}
	
	public void testReplaceItem() {
		description.addItem(item1);
		description.replaceItem(item1, item2);
		assertEquals(1, description.getItems().size());
		assertEquals(item2.getElement(), description.getItems().get(0).getElement());
	}

	public void testToString() {
		// With no children, both parts are empty and the result is "". After two witnesses, only
		// the WitnessesIds text "A/B" appears. Each item is then prefixed with a space because the
		// string is already non-empty, giving "A/B addidit aliquot verba" and finally the reading
		// text appended.
		assertEquals("", description.toString());
		description.addWitnessId("A");
		description.addWitnessId("B");
		assertEquals("A/B", description.toString());
		DescriptionItem des_item = new DescriptionItem(description);
		OntologyReference ont_ref = new OntologyReference(des_item);
		ont_ref.setOntologyId("addidit");
		ont_ref.setArgument("aliquot verba");
		des_item.setAsOntologyReference(ont_ref);
		description.addItem(des_item);
		assertEquals("A/B addidit aliquot verba", description.toString());
		description.addItem(item);
		assertEquals("A/B addidit aliquot verba descrition item argument", description.toString());
	}
}
