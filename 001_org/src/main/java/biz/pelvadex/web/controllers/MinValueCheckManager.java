/*
 * Accepts only Number values at or above the configured minimum: with 10.00, 9.99 fails and 10
 * passes, compared as doubles.
 */
package biz.pelvadex.web.controllers;

public class MinValueCheckManager implements FieldCheckerManager {
  private final double minValue;

  public MinValueCheckManager(double minValue) {
    this.minValue = minValue;
  }

  @Override
  public void check(String name, Object value) throws InvalidParameterValue {
    if (!(value instanceof Number) || ((Number) value).doubleValue() < minValue) {
      throw new InvalidParameterValue(name, value.toString());
    }

  }
}
