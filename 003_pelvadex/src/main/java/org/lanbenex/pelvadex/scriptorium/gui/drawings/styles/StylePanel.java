/*
 * Edits one drawing style in a form of text fields, colour buttons and combo boxes, and writes the
 * result back to the drawing's style set. The constructor loads translated labels, the stroke
 * patterns and the font families, then builds and places the widgets; setup then fills them from
 * the manager's current item, a copied prototype or a preference-based default. The three colours
 * live in fields of this panel rather than in widgets, and each changes through a setter that also
 * repaints its button, called both by setup and by the colour listeners. okAction parses and
 * checks the form, then creates or updates the style, and closing releases the colour button
 * listeners.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.styles;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.Style;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSet;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.ColorButtonListener;
import org.lanbenex.pelvadex.ui.ColorListener;
import org.lanbenex.pelvadex.ui.DefaultPanel;
import org.lanbenex.pelvadex.ui.ListCellStrokeRenderer;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.lanbenex.pelvadex.ui.UITools;

public class StylePanel
    extends DefaultPanel<StylesManager> {

  static final long serialVersionUID = 1L;

  private JTextField nameField; //the name of the style
  private JTextField lineWidthField; //the width of the line
  private JComboBox lineDashMenu; //choice of a line pattern
  private JTextField pointSizeField; //the size of the point as an integer
  private JTextField labelFontSizeField; //the size of the label font
  private JComboBox fontMenu; //choice of the font for the label

  private String nameString;
  private String chooseString;
  private String elementColorString;
  private String lineWidthString;
  private String lineDashString;
  private String fillColorString;
  private String pointSizeString;
  private String labelColorString;
  private String labelFontSizeString;
  private String fontString;

  private StylesManager manager;
  private ScriptoriumStyle scriptoriumStyle; // the object to store data
  /**
   * Stroke entries in the order of their numbered preference keys; the dash menu is built from
   * this list, so a menu index is also an index here, which okAction relies on.
   */
  private List<DefaultStroke> strokes;
  /**
   * Font family names in the same order as fontMenu, so okAction can read the chosen name by
   * index.
   */
  private String[] fonts;

  /**
   * Colour currently shown for elements; it may be null and is copied into the style unchanged by
   * okAction.
   */
  private Color elementColor;
  private JButton elementColorButton;
  private ColorButtonListener elementColorButtonListener;
  private Color labelColor;
  private JButton labelColorButton;
  private ColorButtonListener labelColorButtonListener;
  private Color fillColor;
  private JButton fillColorButton;
  private ColorButtonListener fillColorButtonListener;

  public StylePanel() {
    initLocale();
    Preferences preferences = Preferences.getInstance();
    initStrokes(); // do this first for the menu
    initFonts(); // same

    int fieldsFontSize = preferences.getInteger("text_fields_font_size");
    Color editableBgColor =
        preferences.getColor("text_fields_editable_bg_color");

    // ---------------------------------
    // Create all components
    // ---------------------------------
    JLabel nameLabel = new JLabel(nameString, SwingConstants.RIGHT);
    JLabel elementColorLabel =
        new JLabel(elementColorString, SwingConstants.RIGHT);
    JLabel lineWidthLabel = new JLabel(lineWidthString, SwingConstants.RIGHT);
    JLabel lineDashLabel = new JLabel(lineDashString, SwingConstants.RIGHT);
    JLabel fillColorLabel = new JLabel(fillColorString, SwingConstants.RIGHT);
    JLabel pointSizeLabel = new JLabel(pointSizeString, SwingConstants.RIGHT);
    JLabel labelColorLabel = new JLabel(labelColorString, SwingConstants.RIGHT);
    JLabel labelFontSizeLabel =
        new JLabel(labelFontSizeString, SwingConstants.RIGHT);
    JLabel fontLabel = new JLabel(fontString, SwingConstants.RIGHT);

    nameField = UITools.setupTextField(this, fieldsFontSize, editableBgColor);
    elementColorButton = new JButton(chooseString);
    // Each colour button gets its own ColorButtonListener wrapping a small adapter that routes
    // getColor and setColor to this panel's matching getter and setter.
    ColorListener elementColorListener = new ElementColorListener(this);
    elementColorButtonListener = new ColorButtonListener(elementColorListener);
    elementColorButton.addActionListener(elementColorButtonListener);
    lineWidthField =
        UITools.setupTextField(this, fieldsFontSize, editableBgColor);
    // The combo box holds DefaultStroke objects and draws them through ListCellStrokeRenderer, so
    // the user picks a pattern by its look rather than by its text.
    lineDashMenu = new JComboBox(strokes.toArray());
    lineDashMenu.setRenderer(new ListCellStrokeRenderer());
    fillColorButton = new JButton(chooseString);
    ColorListener fillColorListener = new FillColorListener(this);
    fillColorButtonListener = new ColorButtonListener(fillColorListener);
    fillColorButton.addActionListener(fillColorButtonListener);
    pointSizeField =
        UITools.setupTextField(this, fieldsFontSize, editableBgColor);
    labelColorButton = new JButton(chooseString);
    ColorListener labelColorListener = new LabelColorListener(this);
    labelColorButtonListener = new ColorButtonListener(labelColorListener);
    labelColorButton.addActionListener(labelColorButtonListener);
    labelFontSizeField =
        UITools.setupTextField(this, fieldsFontSize, editableBgColor);
    fontMenu = new JComboBox<String>(fonts);

    // ---------------------------------
    // Place all components on panel
    // ---------------------------------
    setLayout(new GridBagLayout());
    setBorder(new LineBorder(Color.black));

    UITools.addComponent(this, nameLabel, 0, 0, 1, 1, 1, 1, 2, 1);
    UITools.addComponent(this, nameField, 1, 0, 1, 1, 1, 1, 2, 1);
    UITools.addComponent(this, elementColorLabel, 0, 1, 1, 1, 1, 1, 2, 1);
    UITools.addComponent(this, elementColorButton, 1, 1, 1, 1, 100, 1, 0, 2);
    UITools.addComponent(this, lineWidthLabel, 0, 2, 1, 1, 1, 1, 2, 1);
    UITools.addComponent(this, lineWidthField, 1, 2, 1, 1, 100, 1, 2, 1);
    UITools.addComponent(this, lineDashLabel, 0, 3, 1, 1, 1, 1, 2, 1);
    UITools.addComponent(this, lineDashMenu, 1, 3, 1, 1, 100, 1, 2, 1);
    UITools.addComponent(this, fillColorLabel, 0, 4, 1, 1, 1, 1, 2, 1);
    UITools.addComponent(this, fillColorButton, 1, 4, 1, 1, 100, 1, 0,
        2);
    UITools.addComponent(this, pointSizeLabel, 0, 6, 1, 1, 1, 1, 2, 1);
    UITools.addComponent(this, pointSizeField, 1, 6, 1, 1, 100, 1, 2, 1);
    UITools.addComponent(this, labelColorLabel, 0, 7, 1, 1, 1, 1, 2, 1);
    UITools.addComponent(this, labelColorButton, 1, 7, 1, 1, 100, 1, 0,
       2);
    UITools.addComponent(this, labelFontSizeLabel, 0, 8, 1, 1, 1, 1, 2, 1);
    UITools.addComponent(this, labelFontSizeField, 1, 8, 1, 1, 100, 1, 2, 1);
    UITools.addComponent(this, fontLabel, 0, 9, 1, 1, 1, 1, 2, 1);
    UITools.addComponent(this, fontMenu, 1, 9, 1, 1, 100, 1, 2, 1);

  }

  // create a list of fonts available
  private void initFonts() {
    GraphicsEnvironment ge =
        GraphicsEnvironment.getLocalGraphicsEnvironment();
    fonts = ge.getAvailableFontFamilyNames();
  }

  // create a list of used strokes for use in comboBox
  private void initStrokes() {
    strokes = new ArrayList<DefaultStroke>();
    Preferences preferences = Preferences.getInstance();
    int index = 0;
    // Reads stroke_1, stroke_2 and so on until the first key with no value; a gap ends the list,
    // so with stroke_1 and stroke_3 set but no stroke_2 only one stroke is loaded.
    while (true) {
      index++;
      String name = new StringBuilder("stroke_").append(index).toString();
      String pattern = preferences.getString(name);
      if (pattern == null) {
        break;
      }
      // The one-argument constructor fixes the width at 1.0, so menu entries differ only in their
      // dash pattern.
      DefaultStroke stroke = new DefaultStroke(pattern);
      strokes.add(stroke);
    }
  }

  /**
   * Loads the label texts from a catalog named after this class's full name, found through this
   * class's loader; the constructor runs it first because the labels and buttons are created from
   * these strings.
   */
  private void initLocale() {
    Class thisClass = getClass();
    String className = thisClass.getName();
    ClassLoader classLoader = thisClass.getClassLoader();
    MessageCatalog catalog = new MessageCatalog(classLoader);
    catalog.loadCatalog(className);
    nameString = catalog.translate("name");
    chooseString = catalog.translate("choose");
    elementColorString = catalog.translate("elementColor");
    lineWidthString = catalog.translate("lineWidth");
    lineDashString = catalog.translate("lineDash");
    fillColorString = catalog.translate("fillColor");
    pointSizeString = catalog.translate("pointSize");
    labelColorString = catalog.translate("labelColor");
    labelFontSizeString = catalog.translate("labelFontSize");
    fontString = catalog.translate("font");
  }

  public Color getElementColor() {
    return elementColor;
  }

  public void setElementColor(Color elementColor) {
    this.elementColor = elementColor;
    // Keeps the button showing the same colour as the field; the colour listeners call this setter
    // too, so a picked colour updates both at once.
    setButtonColor(elementColorButton, elementColor);
  }

  public Color getLabelColor() {
    return labelColor;
  }

  public void setLabelColor(Color labelColor) {
    this.labelColor = labelColor;
    setButtonColor(labelColorButton, labelColor);
  }

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillColor(Color fillColor) {
    this.fillColor = fillColor;
    setButtonColor(fillColorButton, fillColor);
  }

  /**
   * Paints the button with the colour and shifts each channel by 128 modulo 256 for the text:
   * white (255,255,255) gives grey text (127,127,127), black gives (128,128,128) and red (255,0,0)
   * gives (127,128,128).
   */
  private static void setButtonColor(JButton button, Color color) {
    // A null colour leaves the background null but computes the text colour as if the background
    // were white.
    Color btColor = (color == null) ? Color.WHITE : color;
    button.setBackground(color);
    int red = (btColor.getRed() + 128) % 256;
    int green = (btColor.getGreen() + 128) % 256;
    int blue = (btColor.getBlue() + 128) % 256;
    Color foreColor = new Color(red, green, blue);
    button.setForeground(foreColor);
  }

  // -----------------------------------------------------------------------
  // DefaultPanel methods
  // -----------------------------------------------------------------------

  @Override
  public void setup(StylesManager manager) {
    this.manager = manager;
    // A null current item means the dialog adds a new style; otherwise the form edits that
    // existing style, which okAction later updates in place.
    scriptoriumStyle = this.manager.getItem();

    String name;
    Style style;

    if (scriptoriumStyle == null) {
      // create style dialog for adding a new style
      name = "";
      // Add mode starts from the manager's prototype, set when a style is copied, and falls back
      // to preference values when there is none; the name stays empty either way so the user must
      // type one.
      style = this.manager.getStylePrototype();

      if (style == null) {
        style = new DefaultStyle();
      }
    } else {
      style = scriptoriumStyle;
      name = style.getName();
    }
    Color elemColor = style.getElementColor();
    BasicStroke stroke = style.getStroke();
    int pointSize = style.getPointSize();
    Color labColor = style.getLabelColor();
    int labFontSize = style.getLabelFontSize();
    String fontName = style.getFontName();
    // The width comes from the stroke, while the dash menu selection below finds its entry through
    // equals; for a DefaultStroke that compares only pattern strings, so a stroke of width 3 still
    // matches the width-1 menu entry with the same pattern.
    float styleWidth = stroke.getLineWidth();

    nameField.setText(name);
    setElementColor(elemColor);
    lineWidthField.setText(String.valueOf(styleWidth));
    lineDashMenu.setSelectedItem(stroke);
    Color color = style.getFillColor();
    setFillColor(color);
    pointSizeField.setText(String.valueOf(pointSize));
    setLabelColor(labColor);
    labelFontSizeField.setText(String.valueOf(labFontSize));
    fontMenu.setSelectedItem(fontName);
  }

  @Override
  public boolean okAction() {
    DrawingDirector director = manager.getDrawingDirector();
    UIConstants uiConstants = UIConstants.getInstance();
    String name = nameField.getText();
    boolean ok;

    // An empty name is refused and the dialog stays open; no other check is made on the name here.
    if (name.length() > 0) { // proceed changes
      // All parsing happens before the style set is touched, so a bad number, such as a width of
      // "2,5" that Float.parseFloat rejects, shows the error and leaves the style and the set
      // unchanged.
      try {
        float width = Float.parseFloat(lineWidthField.getText());
        int selectedIndex = lineDashMenu.getSelectedIndex();
        // Only the pattern is taken from the menu entry; a fresh stroke is built with the typed
        // width, so the style never shares the menu's width-1 stroke.
        String pattern = strokes.get(selectedIndex).getPattern();
        DefaultStroke stroke = new DefaultStroke(width, pattern);
        int pointSize = Integer.parseInt(pointSizeField.getText());
        int labFontSize = Integer.parseInt(labelFontSizeField.getText());
        String fontName = fonts[fontMenu.getSelectedIndex()];

        StyleSet styleSet = director.getStyleset();

        // A new style is created against the current style set and registered with both the set
        // and the manager before its fields are filled; an existing one is passed to replaceStyle
        // first and then changed in place.
        if (scriptoriumStyle == null) {
          scriptoriumStyle = new ScriptoriumStyle(styleSet);
          styleSet.addStyle(scriptoriumStyle);
          manager.addItem(scriptoriumStyle);
        } else {
          styleSet.replaceStyle(scriptoriumStyle);
        }
        scriptoriumStyle.setName(name);
        // The colours come from this panel's fields, which hold whatever setup or the colour
        // buttons last set, including null.
        scriptoriumStyle.setElementColor(elementColor);
        scriptoriumStyle.setStroke(stroke);
        scriptoriumStyle.setPointSize(pointSize);
        scriptoriumStyle.setLabelColor(labelColor);
        scriptoriumStyle.setFillColor(fillColor);
        scriptoriumStyle.setLabelFontSize(labFontSize);
        scriptoriumStyle.setFontName(fontName);
        // Flags the style set as changed and repaints the main window so drawings pick up the new
        // values.
        director.setStylesetChanged(true);
        director.repaintMainWindow();

        // Job's done
        ok = true;
      } catch (NumberFormatException exc) {
        // warn user, keeps panel open
        JOptionPane.showMessageDialog(null,
                                      uiConstants.invalidNumberString + ": " +
                                      exc.getMessage(),
                                      uiConstants.errorString,
                                      JOptionPane.ERROR_MESSAGE);
        ok = false;

      }
    } else { // a name don't exist...warn user, keeps panel open
      JOptionPane.showMessageDialog(null,
                                    uiConstants.invalidNameString,
                                    uiConstants.errorString,
                                    JOptionPane.ERROR_MESSAGE);
      ok = false;
    }

    // The dialog closes only when the form was accepted and the base class also agrees; otherwise
    // false keeps it open for correction.
    if (ok && super.okAction()) { // change state and exit dialog
      return true;
    }

    return false; // keep dialog open
  }

  /**
   * Releases the three colour button listeners, then leaves the rest of closing to the base class.
   */
  @Override
  public boolean closing() {
    elementColorButtonListener.dispose();
    fillColorButtonListener.dispose();
    labelColorButtonListener.dispose();
    return super.closing();
  }
}
