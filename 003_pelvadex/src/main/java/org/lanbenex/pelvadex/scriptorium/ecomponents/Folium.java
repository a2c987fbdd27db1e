/*
 * Wraps a "folium" element that holds a page attribute and a WitnessesIds child. toString joins
 * the two for display.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Folium extends EditionComposite<Folium> implements ComponentFactory<Folium> {
      
   private final static String PAGE_ATTRIBUTE = "page";
   
   public Folium() {
      super();
   }
   
   public Folium(Element element) {
      super(element);
   }
   
   public Folium(EditionComponent<?> parent) {
      super(parent);
   }
   
   /**
    * Counts as length 1 whatever its children hold.
    */
   @Override
   public int getTextLength() {
      return 1;
   }
   
   public void setPage(String page) {
      setStringAttribute(PAGE_ATTRIBUTE, page);
   }
   
   public String getPage() {
      return getStringAttribute(PAGE_ATTRIBUTE);
   }
   
   /**
    * Existing ids are cleared first, so afterwards the WitnessesIds child holds only the given id.
    */
   public void setWitnessId(String id) {
      WitnessesIds ids = getOrCreateFirstNodeByType(new WitnessesIds());
      ids.removeAllChildren();
      WitnessId w_id = new WitnessId(ids);
      w_id.setId(id);
      ids.addChild(w_id);
   }
   
   public WitnessesIds getIds() {
      return getFirstNodeByType(new WitnessesIds());
   }
   
   /**
    * With no ids child, the part before the colon is empty: page "12r" gives ":12r".
    */
   @Override
   public String toString() {
      WitnessesIds ids = this.getIds();
      return (ids == null ? "" : ids) + ":" + this.getPage();
   }
      
   @Override
   public void accept(EditionVisitor visitor) {
      visitor.visit(this);
   }
   
   @Override
   public Folium make(Element element) {
      return new Folium(element);
   }
   
   @Override
   public String getElementName() {
      return "folium";
   }

}
