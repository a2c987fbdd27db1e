/*
 * One reading of a variant plus any number of description children. Every access to the reading
 * goes through getOrCreateFirstNodeByType, and setReadingValue replaces the reading's content with
 * a single Text. toString prints the reading followed by the descriptions, and referOntology asks
 * only the descriptions.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class VariantItem extends EditionComposite<VariantItem> 
    implements ComponentFactory<VariantItem> {
  
  public VariantItem() {
    super();
  }

  public VariantItem(Variant parent) {
    super(parent);
  }

  public VariantItem(Element element) {
    super(element);
  }

  /**
   * This replaces rather than appends: after two calls only the second value is left.
   */
  public void setReadingValue(String value) {
    Reading reading = getReading();
    Text text = new Text(this);
    text.setValue(value);
    reading.setContent(text);
  }
  
  public String getReadingValue() {
    return getReading().toString();
  }
  
  public Reading getReading() {
    return getOrCreateFirstNodeByType(new Reading());
  }
  
  public List<Description> getDescriptions() {
    return getNodesByType(new Description());
  }
  
  public void addDescription(Description description) {
    addChild(description);
  }
  
  public void removeDescription(Description description) {
    removeChild(description);
  }
  
  public void replaceDescription(Description old_description, 
      Description new_description) {
    replaceChild(old_description, new_description);
  }
  
  public String toString() {
    Reading reading = getReading();
    String reading_value = (reading == null) ? "" : reading.toString();
    String description_value = "";
    List<Description> descriptions = getDescriptions();
    for (Description description : descriptions) {
      // A space goes before a description unless nothing has been written yet: reading "x" with
      // descriptions "d1" and "d2" gives "x d1 d2", and an empty reading with the same
      // descriptions gives "d1 d2".
      description_value += (((description_value.length() == 0 
          && reading_value.length() == 0) ? "" : " ") 
          + description.toString());
    }
    return reading_value + description_value;
  }
  
  /**
   * Only the reading goes to the text view; descriptions are left out.
   */
  public List<EditionComponent<?>> getChildrenForTextView() {
    List<EditionComponent<?>> nodes = new ArrayList<EditionComponent<?>>();
    EditionComponent<?> reading = getReading();
    nodes.add(reading);
    return nodes;
  }
  
  /**
   * Stops at the first description that refers to the class; the reading itself is never checked.
   */
  protected boolean referOntology(OntologyClass ontology_class) {
    boolean refer = false;
    for (Description item : getDescriptions()) {
      refer = item.referOntology(ontology_class);
      if (refer)
        break;
    }
    return refer;
  }
  
  public void accept(EditionVisitor visitor) {
    visitor.visit(this);
  }

  @Deprecated
  public VariantItem make(Element element) {
    return new VariantItem(element);
  }

  public String getElementName() {
    return "variantitem";
  }
}
