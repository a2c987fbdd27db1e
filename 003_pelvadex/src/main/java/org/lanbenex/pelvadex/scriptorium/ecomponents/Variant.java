/*
 * A variant made of variant item children, where the first item counts as the basic text. The
 * value and content methods from ValuedComposite are routed into that item's reading: the write
 * methods create the item and the reading's content when they are missing, and the read methods
 * never do. The text view shows only the first item, while toString and referOntology look at
 * every item.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Variant extends ValuedComposite<Variant> 
    implements ComponentFactory<Variant> {
  
  public Variant() {
    super();
  }

  public Variant(EditionComponent<?> parent) {
    super(parent);
  }

  public Variant(Element element) {
    super(element);
  }

  /**
   * Returns null when the variant has no item; the read methods below check for this.
   */
  public VariantItem getBasicTextVariantItem() {
    return getFirstNodeByType(new VariantItem());
  }
  
  /**
   * The write methods use this, so an empty variant gains a first item instead of failing.
   */
  private VariantItem getOrCreateBasicTextVariantItem() {
    return getFirstOrAppendNodeByType(new VariantItem());
  }
  
  public List<VariantItem> getVariantItems() {
    return getNodesByType(new VariantItem());
  }
  
  public List<EditionComponent<?>> getContents() {
    VariantItem variant_item = getBasicTextVariantItem();
    // With no item, or no content child in the reading, the result is a new empty list, so reading
    // adds no nodes.
    if (variant_item == null)
      return new ArrayList<EditionComponent<?>>();
    Reading reading = variant_item.getReading();
    Content content = reading.getFirstNodeByType(new Content());
    if (content == null)
      return new ArrayList<EditionComponent<?>>();
    return content.getChildren();
  }
  
  public void addContent(EditionComponent<?> component) {
    VariantItem variant_item = getOrCreateBasicTextVariantItem();
    Reading reading = variant_item.getReading();
    Content content = reading.getFirstOrAppendNodeByType(new Content(this));
    content.addChild(component);
  }
  
  public void setContent(EditionComponent<?> component) {
    VariantItem variant_item = getOrCreateBasicTextVariantItem();
    Reading reading = variant_item.getReading();
    Content content = reading.getFirstOrAppendNodeByType(new Content(this));
    content.removeAllChildren();
    content.addChild(component);
  }

  public void setValue(String value) {
    VariantItem variant_item = getOrCreateBasicTextVariantItem();
    // Writing goes through the item's setReadingValue, which replaces any earlier reading text.
    variant_item.setReadingValue(value);
  }
  
  public String getValue() {
    VariantItem variant_item = getBasicTextVariantItem();
    if (variant_item == null)
      return "";
    return variant_item.getReadingValue();
  }
  
  public String toString() {
    String retVal = "";
    List<VariantItem> items = getVariantItems();
    // Items are joined with single spaces and no leading space: items printing "a" and "b" give "a
    // b", and no items give "".
    if (items.size() > 0) {
      retVal += items.get(0).toString();
      for (int i=1; i<items.size(); i++)
        retVal += " " + items.get(i).toString();
      return retVal;
    }
    return retVal;
  }
  
  /**
   * Only the basic item goes to the text view; the list is empty when the variant has no item.
   */
  public List<EditionComponent<?>> getChildrenForTextView() {
    List<EditionComponent<?>> nodes = new ArrayList<EditionComponent<?>>();
    VariantItem first_variant_item = getBasicTextVariantItem();
    if (first_variant_item != null)
      nodes.add(first_variant_item);
    return nodes;
  }

  /**
   * Returns true as soon as any item refers to the class; the items after it are not checked.
   */
  public boolean referOntology(OntologyClass ontology_class) {
    boolean refer = false;
    for (VariantItem item : getVariantItems()) {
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
  public Variant make(Element element) {
    return new Variant(element);
  }

  public String getElementName() {
    return "variant";
  }
}
