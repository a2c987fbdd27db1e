/*
 * Wraps "math" DOM elements, not "formula" ones, and takes its content handling from
 * NonemptyValuedComposite. make builds wrappers for existing elements, and accept sends visitors
 * to the Formula overload.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Formula extends NonemptyValuedComposite<Formula> implements ComponentFactory<Formula> {
   
   public Formula() {
      super();
   }

   public Formula(EditionComponent<?> parent) {
      super(parent);
   }

   public Formula(Element element) {
      super(element);
   }

   @Override
   public void accept(EditionVisitor visitor) {
      visitor.visit(this);
   }

   @Override
   public Formula make(Element element) {
      return new Formula(element);
   }

   @Override
   public String getElementName() {
      return "math";
   }

}
