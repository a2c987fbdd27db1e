/*
 * Wraps an "identifier" element, and toString returns its text value. accept sends visitors to
 * their Identifier overload. make is marked deprecated but still builds a wrapper around the given
 * element.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Identifier extends ValuedLeaf<Identifier> implements ComponentFactory<Identifier> {
   
   public Identifier() {
      super();
   }
   
   public Identifier(Element element) {
      super(element);
   }
   
   public Identifier(EditionComponent<?> parent) {
      super(parent);
   }
   
   @Override
   public String toString() {
      return this.getValue();
   }
   
   @Override
   public void accept(EditionVisitor visitor) {
      visitor.visit(this);
   }
   
   @Override
   @Deprecated
   public Identifier make(Element element) {
      return new Identifier(element);
   }
   
   @Override
   public String getElementName() {
      return "identifier";
   }
   
}
