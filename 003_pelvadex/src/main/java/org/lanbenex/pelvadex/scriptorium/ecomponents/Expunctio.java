/*
 * Wraps an "expunctio" DOM element as an edition component whose content handling comes from
 * ValuedComposite. A prototype's make builds wrappers for existing elements, and accept sends
 * visitors to their Expunctio overload.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Expunctio extends ValuedComposite<Expunctio> implements ComponentFactory<Expunctio> {
   
   public Expunctio() {
      super();
   }
   
   public Expunctio(EditionComponent<?> parent) {
      super(parent);
   }
   
   public Expunctio(Element element) {
      super(element);
   }
   
   @Override
   public void accept(EditionVisitor visitor) {
      visitor.visit(this);
   }
   
   @Override
   public Expunctio make(Element element) {
      return new Expunctio(element);
   }
   
   @Override
   public String getElementName() {
      return "expunctio";
   }
      
}
