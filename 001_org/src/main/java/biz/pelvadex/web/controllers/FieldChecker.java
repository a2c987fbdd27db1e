/*
 * Ties each named field check to a FieldCheckerManager strategy, and check simply delegates to it,
 * so failures surface as InvalidParameterValue.
 */
package biz.pelvadex.web.controllers;

public enum FieldChecker {
  NOCHECK(new NullCheckerManager()), NONEMPTY(new NonemptyCheckerManager()),
  /**
   * Rejects values that are not a Number or are below 10.00.
   */
  MIN_VALUE_10(new MinValueCheckManager(10.00));

  FieldCheckerManager manager;

  FieldChecker(FieldCheckerManager manager) {
    this.manager = manager;
  }

  public void check(String name, Object value) throws InvalidParameterValue {
    manager.check(name, value);
  }
}
