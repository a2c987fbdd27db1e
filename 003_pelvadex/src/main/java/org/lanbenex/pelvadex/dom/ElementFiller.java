package org.lanbenex.pelvadex.dom;

import org.w3c.dom.Element;

/**
 * Fills an object with what an element holds.
 */
public interface ElementFiller<T> {

  void fill(T object, Element element);
}
