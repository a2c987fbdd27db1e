/*
 * Lists the drawing's styles and opens one shared style editor window for adding, editing and
 * copying them. The constructor builds a StylePanel inside a DefaultFrame plus a copy button, and
 * setup then binds the list to the manager's selection model. The add, edit and copy actions each
 * prepare the manager and call the frame's setup, so the editor reads the manager's current item
 * and prototype; remove drops a style from both the manager and the drawing's style set.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.styles;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSet;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.window.DefaultFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.panel.ListArea;
import org.lanbenex.pelvadex.ui.UITools;

public class StylesListArea
    extends ListArea<ScriptoriumStyle> {

  private static final long serialVersionUID = 1L;

  // --------------
  // Properties
  // --------------

  private DefaultFrame<StylePanel, StylesManager> styleFrame; // used to show the style editor
  /**
   * Set only by setup, and every action uses it, so setup must run before any button is used.
   */
  private StylesManager manager;

  private JButton copyButton;
  private String copyLabel;
  private String copyTooltip;

  // --------------
  // Constructors
  // --------------

  public StylesListArea() {
    // init rendering
    EditionNodeRenderer renderer =
        new EditionNodeRenderer(OntologyInitialiser.NULL);
    setCellRenderer(renderer);

    // init frameDetails
    StylePanel stylePanel = new StylePanel();

    // init locale
    initLocale();

    // init the styleFrame; StylesListArea needs to be set up later
    styleFrame = new DefaultFrame<>(stylePanel);
    // The editor window is built once and reused for every add, edit and copy; closing disposes
    // it.
    styleFrame.setSize(300, 350);

    // add copy button to listArea
    copyButton =
        UITools.setupButton(copyLabel, copyTooltip, this, false);

    // ordering of components
    UITools.addComponent(this, copyButton, 2, 4, 1, 1, 0, 100, 2, 2);

  }

  // --------------
  // Locale
  // --------------

  private void initLocale() {
    // Unlike StylePanel, this catalog is loaded with the locale named in the preferences.
    MessageCatalog catalog = new MessageCatalog();
    Preferences preferences = Preferences.getInstance();
    String locale =
        preferences.getProperty("locale");
    catalog.loadCatalog(getClass().getName(), locale);

    copyLabel = catalog.translate("copy");
    copyTooltip = catalog.translate("copyTooltip");
  }

  // --------------
  // Action methods
  // --------------

  public void setup(StylesManager manager) {
    this.manager = manager;

    // init model
    GenericSelectionModel<ScriptoriumStyle> model = this.manager.getModel();
    setup(model); // ListArea.setup
  }

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.ui.panel.ListArea#addAction()
   */

  @Override
  public void addAction() {
    // setup manager
    manager.setSelectedItem(null);

    // open editor
    styleFrame.setup(manager);
  }

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.ui.panel.ListArea#editAction(int, java.lang.Object)
   */

  @Override
  public void editAction(int index, ScriptoriumStyle selectedStyle) {
    // StylePanel.setup reads manager.getItem(); a non-null item there makes the editor change that
    // style instead of adding one.
    manager.setSelectedIndex(index);
    // open editor
    styleFrame.setup(manager);
  }

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.ui.panel.ListArea#remAction(int, java.lang.Object)
   */

  @Override
  public void remAction(int index, ScriptoriumStyle style) {
    // Removes the style from the manager by index and from the drawing's style set by reference,
    // so the list and the drawing stay in step.
    manager.removeItem(index);
    DrawingDirector drawingDirector = manager.getDrawingDirector();

    StyleSet styleset = drawingDirector.getStyleset();
    styleset.removeStyle(style);
  }

  /**
   * The prototype is the drawing director's selected style, not necessarily the row selected here;
   * with the item cleared, StylePanel opens in add mode with the prototype's values and an empty
   * name, so okAction creates a new style.
   */
  public void copyAction() {
    DrawingDirector drawingDirector = manager.getDrawingDirector();
    ScriptoriumStyle selectedStyle = drawingDirector.getSelectedStyle();

    // setup manager
    manager.setStylePrototype(selectedStyle);
    manager.setSelectedItem(null);

    // open editor
    styleFrame.setup(manager);
  }

  @Override
  public boolean closing() {
    // Disposes the shared editor window, then lets the base class finish closing.
    styleFrame.dispose();
    return super.closing();
  }

  // ------------------
  // ListSelection
  // ------------------

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.ui.panel.ListArea#valueChanged(boolean)
   */

  @Override
  public void valueChanged(boolean isAdjusting) {
    // Copy is enabled only while a row is selected, that is for index 0 or more; -1 means no
    // selection.
    int index = getSelectedIndex();
    copyButton.setEnabled(index >= 0);
    super.valueChanged(isAdjusting);
  }

  // -------------------------------------------------------------------------
  // ActionListener
  // -------------------------------------------------------------------------

  /* (non-Javadoc)
   * @see org.lanbenex.pelvadex.ui.panel.ListArea#actionPerformed(java.awt.event.ActionEvent)
   */

  @Override
  public void actionPerformed(ActionEvent event) {
    // Clicks from the copy button are handled here; every other source goes to the base list area.
    Object source = event.getSource();
    if (source == copyButton) {
      copyAction();
    } else {
      super.actionPerformed(event);
    }
  }

}
