/*
 * A composite written as a "tongue" element that has content and may hold ontology references. Its
 * text form is the content followed by the references.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Tongue extends OntologyReferenceComposite<Tongue>
    implements ComponentFactory<Tongue> {
  
  public Tongue() {
    super();
  }

  public Tongue(EditionComponent<?> parent) {
    super(parent);
  }

  public Tongue(Element element) {
    super(element);
  }
  
  public String toString() {
    Content content = getContent();
    String tongue = content.toString();
    List<OntologyReference> reference =
        getOntologyReferences();
    // The references are added after a space only when there are some, so a tongue without
    // references prints as its content alone.
    if (reference.size() != 0)
      tongue += " " + reference.toString();
    return tongue;
  }

  public void accept(EditionVisitor visitor) {
    visitor.visit(this);
  }

  @Deprecated
  public Tongue make(Element element) {
    return new Tongue(element);
  }

  public String getElementName() {
    return "tongue";
  }
}
