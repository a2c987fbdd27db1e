package org.lanbenex.pelvadex.dom;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stays one step ahead: element holds the next matching element, or null once the siblings run
 * out.
 */
class DomIterator implements Iterator<Element> {

  private String pattern;

  private Element element;

  public DomIterator(Node node, String pattern) {
    this.pattern = pattern;
    Node child = node.getFirstChild();
    // Positions on the first matching child so that hasNext() is already correct before the first
    // next().
    next(child);
  }

  /**
   * Avanza al '{@link Element}' successivo nella lista dei *fratelli* a partire dal
   * '{@link Node}'.
   * <p>
   * Usa il campo '{@link #pattern}' per verificare il nome dell''{@link Element}'.
   * 
   * @param node
   */
  private void next(Node node) {
    Node child;
    for (child = node; child != null; child = child.getNextSibling()) {
      
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        
        String nodeName = child.getNodeName();
        
        // Matches the qualified name, so for prefixed elements the pattern must include the
        // prefix.
        if (!nodeName.matches(pattern)) continue;
        
        element = (Element) child;
        
        break;
        
      }
      
    }

    // Clears the look-ahead when no later sibling matches; otherwise the previous element would be
    // returned again.
    if (child == null) {
      
      element = null;
      
    }
    
  }

  @Override
  public boolean hasNext() {
    if (element != null) {
      return true;
    }
    return false;
  }

  @Override
  public Element next() {
    Element next = element;
    // Advances from the returned element's sibling before handing it out.
    Node nextSibling = element.getNextSibling();
    next(nextSibling);
    return next;
  }

  @Override
  public void remove() {
    throw new RuntimeException("metodo non implementato");
  }

}
