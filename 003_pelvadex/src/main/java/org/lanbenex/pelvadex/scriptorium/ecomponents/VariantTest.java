/*
 * JUnit tests for Variant on a "variant" element. They cover which item counts as basic as items
 * are added and removed, item counting, setValue on an empty variant, and ontology matching
 * through a chain of item, description, description item and reference.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class VariantTest extends EditionComponentsCommonTestCase {
  
  private Variant variant;

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    element = document.createElement("variant");
    variant = new Variant(element);
    assertNotNull(variant);
  }
  
  public void testGetBasicTextVariantItem() {
    // A new variant has no item, so there is no basic item.
    assertNull(variant.getBasicTextVariantItem());
    VariantItem variant_item = new VariantItem(variant);
    variant.addChild(variant_item);
    assertEquals(variant_item.getElement(), 
        variant.getBasicTextVariantItem().getElement());
    VariantItem another_variant_item = new VariantItem(variant);
    variant.addChild(another_variant_item);
    // Adding a second item keeps the first as basic; comparing the elements with == shows it is
    // the same DOM node.
    assertTrue(variant_item.getElement() == 
        variant.getBasicTextVariantItem().getElement());
    assertFalse(another_variant_item.getElement() == 
        variant.getBasicTextVariantItem().getElement());
    // Removing the first item makes the next one the basic item.
    variant.removeChild(variant_item);
    assertFalse(variant_item.getElement() == 
        variant.getBasicTextVariantItem().getElement());
    assertTrue(another_variant_item.getElement() == 
        variant.getBasicTextVariantItem().getElement());
  }
  
  public void testGetVariantItems() {
    assertEquals(0, variant.getVariantItems().size());
    VariantItem variant_item = new VariantItem(variant);
    variant.addChild(variant_item);
    assertEquals(1, variant.getVariantItems().size());
    VariantItem another_variant_item = new VariantItem(variant);
    variant.addChild(another_variant_item);
    assertEquals(2, variant.getVariantItems().size());
    variant.removeChild(variant.getVariantItems().get(0));
    assertEquals(1, variant.getVariantItems().size());
  }
  
  public void testSetValue() {
    variant.setValue("value");
    // On an empty variant, setValue creates the basic item and writes into its reading.
    assertEquals("value", variant.getBasicTextVariantItem().getReadingValue());
  }
  
  public void testReferOntology() {
    VariantItem variant_item = new VariantItem(variant);
    Description description = new Description(variant_item);
    DescriptionItem des_item = new DescriptionItem(description);
    OntologyReference ont_ref = new OntologyReference(des_item);
    des_item.setAsOntologyReference(ont_ref);
    description.addItem(des_item);
    variant_item.addDescription(description);
    variant.addChild(variant_item);
    // The id is set after the reference is attached and changed later, so each referOntology call
    // depends on the reference's id at that moment.
    ont_ref.setOntologyId("Addidit");
    OntologyClass addidit = new OntologyClass("Addidit", "Addidit");
    OntologyClass delevit = new OntologyClass("Delevit", "Delevit");
    OntologyClass lacuna = new OntologyClass("Lacuna", "Lacuna");
    assertTrue(variant.referOntology(addidit));
    assertFalse(variant.referOntology(delevit));
    ont_ref.setOntologyId("Lacuna");
    // After the id becomes "Lacuna", only the Lacuna class matches and Addidit no longer does.
    assertTrue(variant.referOntology(lacuna));
    assertFalse(variant.referOntology(addidit));
  }
}
