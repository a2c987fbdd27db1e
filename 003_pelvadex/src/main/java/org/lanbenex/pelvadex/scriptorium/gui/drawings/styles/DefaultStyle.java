/*
 * Supplies a fallback drawing style whose values are read once from the application preferences
 * when the object is built. Nothing here changes the fields after the constructor, so each getter
 * returns the value captured then. StylePanel builds one when it opens to add a style and the
 * manager holds no prototype to copy.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.styles;

import java.awt.BasicStroke;
import java.awt.Color;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.ui.ColorHelper;

public class DefaultStyle
    implements Style {

  private String name;
  private Color elementColor;
  private DefaultStroke stroke;
  private int pointSize;
  private Color labelColor;
  private int labelFontSize;
  private String fontName;
  private Color fillColor;

  /**
   * Builds a style from the values of the preferences.
   */
  public DefaultStyle() {
    Preferences preferences = Preferences.getInstance();
    elementColor = preferences.getColor("lines_unselected_color");
    name = "";
    // The integer width is widened to float for the DefaultStroke constructor, so a preference of
    // 2 gives a stroke of width 2.0, which StylePanel later shows as "2.0".
    int lineWidth = preferences.getInteger("lines_width");
    // The first numbered stroke pattern is the default; its ':'-separated numbers become the dash
    // array, and any token that is not a number counts as 1.0.
    String pattern = preferences.getString("stroke_1");
    stroke = new DefaultStroke(lineWidth, pattern);
    pointSize = preferences.getInteger("points_size");
    // The label colour reads the same preference key as the element colour, so both start out
    // equal.
    labelColor = preferences.getColor("lines_unselected_color");
    labelFontSize = preferences.getInteger("label_font_size");
    fontName = preferences.getString("font");
    fillColor = ColorHelper.NULL_COLOR;
  }

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style#getName()
   */

  @Override
  public String getName() {
    return name;
  }

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style#getElementColor()
   */

  @Override
  public Color getElementColor() {
    return elementColor;
  }

  /**
   * The preferences hold one colour, which serves as the original one too.
   */
  @Override
  public Color getElementColor(boolean original) {
    return elementColor;
  }

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style#getStroke()
   */

  @Override
  public BasicStroke getStroke() {
    return stroke;
  }

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style#getPointSize()
   */

  @Override
  public int getPointSize() {
    return pointSize;
  }

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style#getLabelColor()
   */

  @Override
  public Color getLabelColor() {
    return labelColor;
  }

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style#getLabelFontSize()
   */

  @Override
  public int getLabelFontSize() {
    return labelFontSize;
  }

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style#getFontName()
   */

  @Override
  public String getFontName() {
    return fontName;
  }

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style#getFillColor()
   */

  @Override
  public Color getFillColor() {
    return fillColor;
  }

  /**
   * The flag is ignored here as well; both calls return the fill colour set in the constructor.
   */
  @Override
  public Color getFillColor(boolean original) {
    return fillColor;
  }

}
