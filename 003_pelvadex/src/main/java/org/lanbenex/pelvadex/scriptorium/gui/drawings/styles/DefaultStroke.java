package org.lanbenex.pelvadex.scriptorium.gui.drawings.styles;

import java.awt.BasicStroke;

/**
 * A BasicStroke that keeps the colon-separated dash pattern it was built from, so strokes can be
 * compared and rebuilt by pattern.
 */
public class DefaultStroke
    extends BasicStroke {
  private String pattern;

  /**
   * Builds a new BasicStroke with the given pattern.
   * The size of the stroke is set to 1.0
   *
   * @param pattern The pattern of the stroke.
   */
  public DefaultStroke(String pattern) {
    this(1.0f, pattern);
    this.pattern = pattern;
  }

  /**
   * Builds a new BasicStroke with the given pattern.
   * The size of the stroke is set to <code>size</code>.
   *
   * @param size    The size of the stroke.
   * @param pattern The pattern of the stroke.
   */
  public DefaultStroke(float size, String pattern) {
    // Round caps, miter joins with limit 1.0, and a dash array taken from the pattern, starting at
    // phase 0.
    super(size, // width
        BasicStroke.CAP_ROUND, // cap
        BasicStroke.JOIN_MITER, // join
        1.0f, // miterlimit
        analysePattern(pattern), // dash
        0.0f); // dash_phase
    this.pattern = pattern;
  }

  /**
   * Examine s to determine the number of tokens, according to ':' as
   * separator, and fill an array by converting the tokens to float.
   * Tokens that cannot be parsed are converted to 1.0.
   * This method is static for use in super() of constructor.
   *
   * @param s the pattern to analyse
   * @return the dash array
   */
  private static float[] analysePattern(String s) {
    // make an array of floats
    String[] stringdash = s.split(":");
    // One dash entry per token, e.g. "4:2" gives {4.0, 2.0}.
    float[] dash = new float[stringdash.length];

    for (int i = 0; i < stringdash.length; i++) {
      try {
        dash[i] = Float.parseFloat(stringdash[i]);
      } catch (NumberFormatException exc) {
        // An unparsable token still takes its place in the array, e.g. "4:x" gives {4.0, 1.0}.
        dash[i] = 1.0f;
      }
    }
    return dash;

  }

  /**
   * @return the pattern
   */
  public String getPattern() {
    return pattern;
  }

  // -------------------------------------------------------------------------
  // Object methods
  // -------------------------------------------------------------------------

  @Override
  public boolean equals(Object object) {
    // Only the pattern is compared, not the width. A 3.0-wide "4:2" stroke therefore equals the
    // 1.0-wide "4:2" entry in StylePanel's pattern menu.
    if (object instanceof DefaultStroke) {
      DefaultStroke objectStroke = ((DefaultStroke) object);
      return getPattern().equals(objectStroke.getPattern());
    }
    return false;
  }
}
