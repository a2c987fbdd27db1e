package org.lanbenex.pelvadex.scriptorium.definers;

import org.lanbenex.pelvadex.scriptorium.ecomponents.ComponentFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.tools.MessageCatalog;

/**
 * A definer that associates tokens with their properties.
 * @param <eC> the prototype factory type
 */
public class TokenDefiner<eC extends EditionComponent<?>> implements Definer<eC>
{

  /**
   * The definer strategy.
   */
  private DefinerStrategy<eC> definer;

  /**
   * The prototype.
   */
  private ComponentFactory<eC> prototype;

  /**
   * The director object. Used to call, for example, 
   * <tt>getStyledDocument()</tt>.
   */
  private ScriptoriumDirector director;

  /**
   * The validator.
   */
  private SelectionValidator validator;

  /**
   * The error message for possible invalid token definitions.
   */
  private String checkErrorMessage;


  /**
   * Creates the <tt>TokenDefiner</tt> instance.
   * @param director a <tt>ScriptoriumDirector</tt> to access 
   * the styled document, the edition structure, the user interface, etc.
   */
  public TokenDefiner(ScriptoriumDirector director)
  {
    // The locale is read once from the global preferences here, so the error message stays in that
    // language even if the locale preference changes later. The director is not needed for this
    // step.
    initLocale();
    this.director = director;
  }


  /**
   * Sets the prototype for the concrete <tt>EditionComponent</tt>
   * to instantiate.
   * @param prototype the offered prototype factory
   */
  public void setPrototype(ComponentFactory<eC> prototype)
  {
    this.prototype = prototype;
  }


  /**
   * Sets the definer strategy.
   * @param definer the concrete <tt>DefinerStrategy</tt>
   */
  public void setStrategy(DefinerStrategy<eC> definer)
  {
    this.definer = definer;
  }


  /**
   * Sets the validator for selections.
   * @param validator the concrete <tt>SelectionValidator</tt>
   */
  public void setValidator(SelectionValidator validator)
  {
    this.validator = validator;
  }


  /**
   * Loads internationalization information from a message 
   * catalog file. Must be called from the constructor.
   */
  private void initLocale()
  {
    MessageCatalog catalog = new MessageCatalog();
    String locale = Preferences.getInstance()
                               .getProperty("locale");
    catalog.loadCatalog
      (TokenDefiner.class.getName(), locale);
    // Only the "checkError" entry is taken from the catalog. It is cached for
    // getCheckErrorMessage().
    checkErrorMessage = catalog.translate("checkError");
  }


  /**
   * Validates the current selection.
   * @param length the length of the selected text
   * @return <tt>true</tt> if the operation is allowed and the selection 
   * is valid, <tt>false</tt> if it is not allowed or not valid
   */
  public boolean validate(int length)
  {
    // setValidator() must have been called first, because no validator is set by default and a
    // null one throws NullPointerException here.
    return validator.validate(length);
  }


  /**
   * Gets the error message for possible invalid selections.
   * @return <tt>string</tt> the concrete message
   */
  public String getCheckErrorMessage()
  {
    return this.checkErrorMessage;
  }


  /**
   * Calls the <tt>DefineToken()</tt> method of the concrete strategy.
   * @param offset the base offset in the styled document
   * @param length the length of the selected text
   * @throws <tt>InvalidTokenDefinition</tt> if the definition insertion causes 
   * an invalid assignment of styles in the styled text of the linksed 
   * <tt>Element</tt>
   */
  public eC defineToken(int offset, int length) throws InvalidTokenDefinition
  {
    // setStrategy() and setPrototype() must both have been called first. The director is passed
    // through so that the strategy can reach the styled document and the edition.
    return definer.defineToken(offset, length, director, prototype);
  }
    
}
