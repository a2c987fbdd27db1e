package biz.pelvadex.web.controllers;

/**
 * Interfaccia per la verifica di un valore arbitrario
 * 
 */
public interface FieldCheckerManager {

  /**
   * Verifica che il nome con il valore corrispondente sia corretto.
   * 
   * @param name
   *          il nome dell'osservabile (può anche non essere utilizzato)
   * @param value
   *          l'oggetto di riferimento da controllare
   * @throws InvalidParameterValue
   *           se il valore è impossibile (non previsto)
   */
  void check(String name, Object value) throws InvalidParameterValue;

}
