/*
 * An unchecked wrapper that carries the underlying exception as its cause.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

public class ValidationException extends RuntimeException {
  private static final long serialVersionUID = 1L;
  public ValidationException(Exception e) {
    super(e);
  }
}
