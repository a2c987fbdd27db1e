/*
 * A numbered component written as a "part" element. Its order lives only in the order field, it
 * always counts as one unit of text length, and accept hands it to the visitor's TextPart
 * overload.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class TextPart extends OntologyReferenceNonvaluedComposite<TextPart>
    implements ComponentFactory<TextPart>, Numerable {
  
  private int order;
  
  public TextPart() {
    super();
  }

  public TextPart(Element element) {
    super(element);
  }

  public TextPart(EditionComponent<?> parent) {
    super(parent);
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  /**
   * This is a constant 1, whatever children the part holds.
   */
  public int getTextLength() {
    return 1;
  }

  public void accept(EditionVisitor visitor) {
    visitor.visit(this);
  }

  @Deprecated
  public TextPart make(Element element) {
    return new TextPart(element);
  }

  public String getElementName() {
    return "part";
  }
}
