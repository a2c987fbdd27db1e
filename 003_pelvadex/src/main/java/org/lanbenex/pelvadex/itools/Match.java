package org.lanbenex.pelvadex.itools;

/**
 * Criterion for SearchableListModel.find, tested once per element.
 */
public interface Match<T> {

  /**
   * Verifica se l'oggetto corrisponde.
   * 
   * @param t
   *          oggetto da verificare
   * @return <i>true</i> se il <b>T</b> corrisponde, <i>false</i> altrimenti
   */
  boolean match(T t);

}
