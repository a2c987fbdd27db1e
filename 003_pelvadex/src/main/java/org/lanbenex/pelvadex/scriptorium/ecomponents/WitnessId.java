/*
 * A leaf written as an "id" element that keeps a witness id in its "id" attribute. As a Match over
 * Witness, it selects the witness whose id is the same.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.itools.Match;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class WitnessId extends EditionLeaf<WitnessId> implements
    ComponentFactory<WitnessId>, Match<Witness> {
  
  public WitnessId(WitnessesIds parent) {
    super(parent);
  }

  public WitnessId() {
    super();
  }

  public WitnessId(Element element) {
    super(element);
  }
  
  public void setId(String id) {
    getElement().setAttribute("id", id);
  }
  
  public String getId() {
    return getElement().getAttribute("id");
  }
  
  public String toString() {
    return getId();
  }

  public void accept(EditionVisitor visitor) {
    visitor.visit(this);
  }

  @Deprecated
  public WitnessId make(Element element) {
    return new WitnessId(element);
  }

  public String getElementName() {
    return "id";
  }

  /**
   * An exact, case-sensitive equals: id "A" matches a witness with id "A" but not one with "a" or
   * "B".
   */
  public boolean match(Witness witness) {
    return getId().equals(witness.getId());
  }

}
