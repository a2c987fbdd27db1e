/*
 * Walks the element children of a DOM node whose names match a regular expression, and hands every
 * child element of a parent to a caller-supplied filler.
 */
package org.lanbenex.pelvadex.dom;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DomHelper {

  public static final Iterator<Element> getElementIterator(Node node, String pattern) {
    return new DomIterator(node, pattern);
  }

  public static <T> void fill(T object, Element element, ElementFiller<T> filler) {
    Iterator<Element> iterator = DomHelper.getElementIterator(element, ".*");
    while (iterator.hasNext()) {
      Element child = iterator.next();
      filler.fill(object, child);
    }
  }

}
