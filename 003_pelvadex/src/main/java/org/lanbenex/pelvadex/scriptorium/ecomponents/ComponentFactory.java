package org.lanbenex.pelvadex.scriptorium.ecomponents;

import org.w3c.dom.Element;

/**
 * A factory for edition components, 
 * taking a prototype design pattern biased approach (Gamma et al. 1995, p. 117). 
 * The prototype implies creating a new edition component from a set of components, 
 * giving the type (<tt>Element</tt> in this case) from which a sort of clone is created. 
 * In our case cloning is a binding operation that bounds the new instance to the same 
 * <tt>Element</tt> the prototype factory is instatiated with.
 * @param <eN> the type of the prototype factory
 */
public interface ComponentFactory<eN>
{

  /**
   * Instantiates a new <tt>EditionComponent</tt> from 
   * the given out-of-tree <tt>Element</tt>.
   * @param element out-of-tree <tt>Element</tt> object from which a new 
   * <tt>EditionComponent</tt> is derived
   * @param listener the edition listener
   */
  eN make(Element element, EditionListener listener);


  /**
   * Gets the tagname string of the XML <tt>Element</tt> that holds 
   * the property changes to be stored in the concrete 
   * <tt>EditionComponent</tt>.
   * @return <tt>string</tt> the tagname on which the concrete <tt>Element</tt> zooms
   */
  String getElementName();

}
