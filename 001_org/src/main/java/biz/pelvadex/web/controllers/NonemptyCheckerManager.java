/*
 * Rejects values whose string form is empty; nothing is trimmed, so whitespace-only strings pass.
 */
package biz.pelvadex.web.controllers;

public class NonemptyCheckerManager implements FieldCheckerManager {

  @Override
  public void check(String name, Object value) throws InvalidParameterValue {
    String stringValue = value.toString();
    if (stringValue.isEmpty()) {
      throw new InvalidParameterValue(name, stringValue);
    }
  }
}
