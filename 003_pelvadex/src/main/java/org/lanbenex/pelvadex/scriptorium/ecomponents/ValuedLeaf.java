/*
 * Ties every valued leaf to the child name "content". All three constructors pass that same name
 * to AbstractValuedLeaf.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.w3c.dom.Element;

public abstract class ValuedLeaf<T extends EditionComponent<T>> extends
    AbstractValuedLeaf<T> {
  
  private final static String CONTENT_NAME = "content";
  
  public ValuedLeaf() {
    super(CONTENT_NAME);
  }

  public ValuedLeaf(Element element) {
    super(element, CONTENT_NAME);
  }

  public ValuedLeaf(EditionComponent<?> parent) {
    super(parent, CONTENT_NAME);
  }

}
