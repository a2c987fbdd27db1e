package org.lanbenex.pelvadex.scriptorium.ecomponents;

/**
 * This exception signals that the name of a component is not recognized.
 */
public class UnknownComponentException extends RuntimeException {
  private static final long serialVersionUID = 1L;
  /**
   * The unrecognized name is appended to the message so it can be seen in failures.
   */
  public UnknownComponentException(String node_name) {
    super("unknown component: " + node_name);
  }
}
