/*
 * A witness element whose id is stored as an attribute and whose title is kept in its first Text
 * child. toString joins the two as "id: title".
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Witness extends EditionComposite<Witness>
    implements ComponentFactory<Witness> {
  
  private final static String witness_id_name = "id";

  public Witness() {
    super();
  }

  public Witness(Conspectus parent) {
    super(parent);
  }

  public Witness(Element element) {
    super(element);
  }
  
  public void setId(String id) {
    setStringAttribute(witness_id_name, id);
  }
  
  public String getId() {
    return getStringAttribute(witness_id_name);
  }
  
  public String toString() {
    return getId() + ": " + getTitle();
  }
  
  /**
   * Returns the empty string when there is no Text child, so an untitled witness prints as its id
   * followed by ": ".
   */
  public String getTitle() {
    String retValue = "";
    Text text_node = getFirstNodeByType(new Text());
    if (text_node != null)
      retValue = text_node.getValue();
    return retValue;
  }
  
  /**
   * Reuses the first Text child when there is one, so repeated calls overwrite the title instead
   * of adding another.
   */
  public void setTitle(String value) {
    ((Text)getFirstOrAppendNodeByType(new Text())).setValue(value);
  }

  public Witness make(Element element) {
    return new Witness(element);
  }

  public String getElementName() {
    return "witness";
  }

  public void accept(EditionVisitor visitor) {
    visitor.visit(this);
  }
}
