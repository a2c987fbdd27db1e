/*
 * A leaf written as a "title" element that holds one string value. Its toString is exactly that
 * value, and accept dispatches to the visitor's Title overload.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Title extends ValuedLeaf<Title> implements ComponentFactory<Title> {
  
  public Title() {
    super();
  }

  public Title(Element element) {
    super(element);
  }

  public Title(EditionComponent<?> parent) {
    super(parent);
  }
  
  public String toString() {
    return getValue();
  }
  
  public void accept(EditionVisitor visitor) {
    visitor.visit(this);
  }

  /**
   * Deprecated factory that wraps the given element in a new Title.
   */
  @Deprecated
  public Title make(Element element) {
    return new Title(element);
  }

  public String getElementName() {
    return "title";
  }
}
