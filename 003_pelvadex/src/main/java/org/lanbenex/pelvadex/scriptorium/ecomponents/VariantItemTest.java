/*
 * JUnit tests for VariantItem on a bare "variantitem" element: reading values round-trip, a later
 * reading replaces an earlier one, and descriptions keep insertion order and can be removed one at
 * a time.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

public class VariantItemTest extends EditionComponentsCommonTestCase {
  
  private VariantItem variant_item;

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    variant_item = new VariantItem(document.createElement("variantitem"));
    assertNotNull(variant_item);
  }
  
  public void testSetGetReadingValue() {
    variant_item.setReadingValue("my reading");
    assertEquals("my reading", variant_item.getReadingValue());
  }
  
  public void testSetGetReading() {
    variant_item.setReadingValue("my interpretation");
    assertEquals("my interpretation", variant_item.getReading().toString());
  }
  
  public void testOverrideReading() {
    variant_item.setReadingValue("a reading");
    variant_item.setReadingValue("another reading");
    assertEquals("another reading", variant_item.getReading().toString());
  }
  
  public void testAddRemoveDescription() {
    List<Description> descriptions = variant_item.getDescriptions();
    assertEquals(0, descriptions.size());
    // Building a description with the item as its parent does not attach it: after two are built
    // and one is added, the count is 1, not 2.
    Description description = new Description(variant_item);
    Description another_description = new Description(variant_item);
    variant_item.addDescription(description);
    descriptions = variant_item.getDescriptions();
    assertEquals(1, descriptions.size());
    // The underlying elements are compared, so the check holds even if getDescriptions returns
    // different wrapper objects for the same nodes.
    assertEquals(description.getElement(), 
        variant_item.getDescriptions().get(0).getElement());
    variant_item.addDescription(another_description);
    descriptions = variant_item.getDescriptions();
    assertEquals(2, descriptions.size());
    assertEquals(description.getElement(), 
        variant_item.getDescriptions().get(0).getElement());
    assertEquals(another_description.getElement(), 
        variant_item.getDescriptions().get(1).getElement());
    // Removing the first description moves the second one to index 0.
    variant_item.removeDescription(description);
    descriptions = variant_item.getDescriptions();
    assertEquals(1, descriptions.size());
    assertEquals(another_description.getElement(), 
        variant_item.getDescriptions().get(0).getElement());
  }
}
