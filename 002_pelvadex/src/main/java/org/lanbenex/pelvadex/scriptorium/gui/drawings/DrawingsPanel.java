/*
 * Lists the drawings held in the content of the director's edition. Adding and editing do nothing,
 * so this list only selects and removes drawings. Removal takes the entry out of the list model
 * and then hands the drawing to the director's downgradeComponent.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class DrawingsPanel
    extends OldScriptoriumListArea<Drawing> {

  private static final long serialVersionUID = 1L;

  /** Constructor */
  public DrawingsPanel() {
    super(false, false, true);
    setBorder(new LineBorder(Color.black));
  }

  /**
   * Setup the drawings list.
   */
  @Override
  public void setup(ScriptoriumDirector director, Drawing currentValue) {
    Edition edition = director.getEdition();
    Content content = edition.getContent();
    List<Drawing> drawings = content.getDrawings();
    // The list is rebuilt from the edition's content each time setup runs, and currentValue is
    // passed through to the base class.
    super.setup(director, drawings, currentValue);
  }

  /**
   * Add a new drawing.
   */
  @Override
  public void addAction() {
    // We don't add a drawing here.
  }

  /**
   * Data edition
   */
  @Override
  public void editAction(int index, Drawing value) {
  }

  /**
   * Data removal
   * @param index the element index
   * @param component the component
   */
  @Override
  public void remAction(int index, Drawing component) {
    GenericSelectionModel<Drawing> model = getModel();
    // The model entry is removed first, then the director is given the drawing that was taken out.
    model.removeElementAt(index);
    ScriptoriumDirector director = getDirector();
    director.downgradeComponent(component);
  }

}
