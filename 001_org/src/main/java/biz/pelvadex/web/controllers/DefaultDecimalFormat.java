package biz.pelvadex.web.controllers;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import org.lanbenex.pelvadex.text.Format;

/**
 * Formato standard per la conversione stringa-decimale; non ammette punti.
 * 
 * 
 */
class DefaultDecimalFormat extends DecimalFormat {

  private static final long serialVersionUID = 1L;
  /**
   * parse(String) is delegated to this Italian-locale pattern, where "," is the decimal separator
   * and "." is grouping.
   */
  private final DecimalFormat format = Format.newDecimalFormat(Locale.ITALIAN,
      "#,##0.00");

  public DefaultDecimalFormat() {
    super();
  }

  /**
   * Both parse methods go through the Italian format; the format methods use the inherited
   * default DecimalFormat.
   */
  @Override
  public Number parse(String value) throws ParseException {
    // A dot is refused because the Italian format would read "1.5" as grouping, giving 15 instead
    // of 1.5.
    if (value.contains(".")) {
      throw new ParseException("dots not allowed", value.indexOf('.'));
    }
    return format.parse(value);

  }

  @Override
  public Number parse(String value, ParsePosition pos) {
    // A dot ends the text that can be read, so the parse stops there, as at any other character
    // it cannot use.
    int dot = value.indexOf('.', pos.getIndex());
    return format.parse(dot < 0 ? value : value.substring(0, dot), pos);
  }
}
