/*
 * Edits a drawing's exportable area through four integer fields (llx, lly, width and height) built
 * from the director's origin and size. setup fills the fields and must run before okAction, which
 * writes back through the same director. The director holds the origin Y, but the form shows lly,
 * so the two methods convert in opposite directions and an unchanged form writes back the same
 * area.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.itools.DefaultPanel;
import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

public class ExportableAreaPanel
    extends ScriptoriumPanel<EditionComponent<?>> {

  private static final long serialVersionUID = 1L;

  private String llxLabelString;

  private String llyLabelString;

  private String widthLabelString;

  private String heightLabelString;

  private JTextField llxField;

  private JTextField llyField;

  private JTextField widthField;

  private JTextField heightField;

  private DrawingDirector director;

  public ExportableAreaPanel(ScriptoriumFrame<?> frame) {
    initLocale();
    Preferences preferences = Preferences.getInstance();
    int fontSize = preferences.getInteger("text_fields_font_size");
    // The font size and the editable background colour are shared by all four fields.
    Color editableBgColor = preferences.getColor("text_fields_editable_bg_color");
    JLabel llxLabel = new JLabel(this.llxLabelString, SwingConstants.RIGHT);
    this.llxField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
    JLabel llyLabel = new JLabel(this.llyLabelString, SwingConstants.RIGHT);
    this.llyField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
    JLabel widthLabel = new JLabel(this.widthLabelString, SwingConstants.RIGHT);
    this.widthField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
    JLabel heightLabel = new JLabel(this.heightLabelString, SwingConstants.RIGHT);
    this.heightField = Tools.setupTextField(this, fontSize, editableBgColor, frame);
    setLayout(new GridBagLayout());
    setBorder(new LineBorder(Color.black));
    UITools.addComponent(this, llxLabel, 0, 0, 1, 1, 0, 0, 2, 2);
    UITools.addComponent(this, this.llxField, 1, 0, 1, 1, 100, 1, 2, 2);
    UITools.addComponent(this, llyLabel, 0, 1, 1, 1, 0, 0, 2, 2);
    UITools.addComponent(this, this.llyField, 1, 1, 1, 1, 100, 1, 2, 2);
    UITools.addComponent(this, widthLabel, 0, 2, 1, 1, 0, 0, 2, 2);
    UITools.addComponent(this, this.widthField, 1, 2, 1, 1, 100, 1, 2, 2);
    UITools.addComponent(this, heightLabel, 0, 3, 1, 1, 0, 0, 2, 2);
    UITools.addComponent(this, this.heightField, 1, 3, 1, 1, 100, 1, 2, 2);
  }

  private void initLocale() {
    MessageCatalog catalog = new MessageCatalog();
    String locale = Preferences.getInstance().getProperty("locale");
    // The catalog is keyed by this class's fully qualified name and the locale preference.
    catalog.loadCatalog(getClass().getName(), locale);
    this.llxLabelString = catalog.translate("llxLabel");
    this.llyLabelString = catalog.translate("llyLabel");
    this.widthLabelString = catalog.translate("widthLabel");
    this.heightLabelString = catalog.translate("heightLabel");
  }

  public void setup(DrawingDirector director) {
    this.director = director;
    // Show current attributes
    int leftX = this.director.getOriginX();
    // The PostScript origin is in the lower left corner.
    int ulY = this.director.getOriginY();
    int width = this.director.getWidth();
    int height = this.director.getHeight();
    // lly is the origin Y minus the height; for example, origin Y 500 and height 200 show lly 300.
    int llY = ulY - height;
    this.llxField.setText(String.valueOf(leftX));
    this.llyField.setText(String.valueOf(llY));
    this.heightField.setText(String.valueOf(height));
    this.widthField.setText(String.valueOf(width));
  }

  @Override
  public boolean okAction() {
    // All four checks run even when an earlier field fails.
    DefaultPanel<EditionComponent<?>>.CheckIntField checkLLX = this.checkIntField(this.llxField.getText(), this.llxLabelString);
    DefaultPanel<EditionComponent<?>>.CheckIntField checkLLY = this.checkIntField(this.llyField.getText(), this.llyLabelString);
    DefaultPanel<EditionComponent<?>>.CheckIntField checkWidth = this.checkIntField(this.widthField.getText(), this.widthLabelString);
    DefaultPanel<EditionComponent<?>>.CheckIntField checkHeight = this.checkIntField(this.heightField.getText(), this.heightLabelString);
    // The area changes only when every field parses as an integer; otherwise nothing is written
    // and false is returned.
    boolean ok = checkLLX.ok && checkLLY.ok && checkHeight.ok && checkWidth.ok;
    if (ok) {
      int leftX = checkLLX.value;
      int llY = checkLLY.value;
      int width = checkWidth.value;
      int height = checkHeight.value;
      // This is the inverse of setup: lly 300 with height 200 gives origin Y 500, the value the
      // director stores.
      int ulY = llY + height;
      // The arguments go as x, origin Y, width, height, which differs from the form's order of
      // llx, lly, width, height.
      this.director.setExportableArea(leftX, ulY, width, height);
    }
    return ok;
  }

}
