/*
 * A numbered leaf written as a "unit" element. Its text form is its order number, and it always
 * counts as one unit of text length.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Unit extends EditionLeaf<Unit> implements ComponentFactory<Unit>,
    Numerable {
  
  /**
   * The position is kept only in this field; setOrder does not write it to the element.
   */
  private int order;
  
  public Unit() {
    super();
  }

  public Unit(Element element) {
    super(element);
  }

  public Unit(EditionComponent<?> parent) {
    super(parent);
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public int getTextLength() {
    return 1;
  }
  
  public String toString() {
    // Joining with the empty string converts the int, so order 3 prints as "3".
    return "" + getOrder();
  }
  
  public void accept(EditionVisitor visitor) {
    visitor.visit(this);
  }

  @Deprecated
  public Unit make(Element element) {
    return new Unit(element);
  }

  public String getElementName() {
    return "unit";
  }
}
