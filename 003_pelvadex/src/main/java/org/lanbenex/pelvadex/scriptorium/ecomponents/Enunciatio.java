/*
 * Wraps an "enunciatio" DOM element as an edition component whose content handling comes from
 * NonemptyValuedComposite. A prototype's make builds wrappers for existing elements, and accept
 * sends visitors to their Enunciatio overload.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Enunciatio extends NonemptyValuedComposite<Enunciatio> implements ComponentFactory<Enunciatio> {

   public Enunciatio() {
      super();
   }
   
   public Enunciatio(EditionComponent<?> parent) {
      super(parent);
   }

   public Enunciatio(Element element) {
      super(element);
   }

   @Override
   public void accept(EditionVisitor visitor) {
      visitor.visit(this);
   }
   
   @Override
   public Enunciatio make(Element element) {
      return new Enunciatio(element);
   }

   @Override
   public String getElementName() {
      return "enunciatio";
   }
   

}
