/*
 * Exception recording which parameter failed and the rejected value as text. The two-argument
 * constructor uses the message key invalidparamvalue, the others take the message explicitly. The
 * numeric constructors first turn their value into a string.
 */
package biz.pelvadex.web.controllers;

import java.text.DecimalFormat;
import java.util.Locale;

import org.lanbenex.pelvadex.exceptions.SimpleException;
import org.lanbenex.pelvadex.text.Format;

/**
 * eccezione lanciata quando ad un parametro, la cui esistenza è stata
 * darivata dal nome passato nella coppia (nome parametro, valore), viene
 * passato un valore invalido ai fini applicativi.
 * 
 */
public class InvalidParameterValue extends Exception implements SimpleException {

  private static final long serialVersionUID = 1L;
  /**
   * Shared among all instances; because DecimalFormat is not thread-safe, formatDouble locks on it
   * before formatting.
   */
  private static final DecimalFormat DOUBLE_FORMAT = Format
      .newDecimalFormat(Locale.ITALIAN, "#0.00");
  private String name;
  private String value;

  public InvalidParameterValue(String name, String value) {
    super("invalidparamvalue");
    this.name = name;
    this.value = value;
  }

  public InvalidParameterValue(String message, String name, String value) {
    super(message);
    this.name = name;
    this.value = value;
  }

  /**
   * The int is stored as its decimal string, so 5 becomes "5".
   */
  public InvalidParameterValue(String message, String name, int value) {
    this(message, name, String.valueOf(value));
  }

  public InvalidParameterValue(String message, String name, double value) {
    this(message, name, formatDouble(value));
  }

  private static String formatDouble(double value) {
    synchronized (DOUBLE_FORMAT) {
      return DOUBLE_FORMAT.format(value);
    }
  }

  /**
   * Sets only the message, leaving name and value null for callers of the getters.
   */
  public InvalidParameterValue(String message) {
    super(message);
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
