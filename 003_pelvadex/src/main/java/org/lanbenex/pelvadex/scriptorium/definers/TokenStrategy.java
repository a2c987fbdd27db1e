package org.lanbenex.pelvadex.scriptorium.definers;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ValuedComposite;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumStyledDocument;

/**
 * Defines a <code>ValuedTextNode</code> object.
 * To be put in a single token.
 * @param <eC> a {@link ValuedComposite} type
 */
public class TokenStrategy
  <eC extends ValuedComposite<?>>
  extends BaseTokenStrategy<eC>
{

  /**
   * Defines the token.
   * @param offset the base offset in the styled document
   * @param length the length of the selection
   * @param director a reference to a {@link ScriptoriumDirector} object
   * @param prototype a {@link ComponentFactory} instance, useful to 
   * instantiate an <tt>eC</tt> element if necessary
   * @throws InvalidTokenDefinition if the definition insertion causes 
   * an invalid assignment of styles in the styled text of the title
   */
  @SuppressWarnings("unchecked")
  public eC defineToken
    (int offset, 
     int length,
     ScriptoriumDirector director,
     ComponentFactory<eC> prototype) 
    throws InvalidTokenDefinition
  {
    ScriptoriumStyledDocument document = director.getStyledDocument();
    Edition edition = director.getEdition();
    // The cast is unchecked, hence the annotation on the method. The component is obtained before
    // the document is asked to accept it.
    eC token = (eC)getComponent(edition,prototype);
    // The document reports a rejected definition by returning false. That result is turned into an
    // exception, so callers never receive a token the document refused.
    boolean result = document.defineToken(offset,length,token);
    if (result)
      return token;
    else
      throw new InvalidTokenDefinition();
  }

}
