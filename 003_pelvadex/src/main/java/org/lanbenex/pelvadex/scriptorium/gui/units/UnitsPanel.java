package org.lanbenex.pelvadex.scriptorium.gui.units;

import java.awt.Color;
import java.util.List;

import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

@SuppressWarnings("serial")
public class UnitsPanel extends OldScriptoriumListArea<Unit> {

  private static final long serialVersionUID = 1L;

  public UnitsPanel() {
    super(false, false, true);
    Border b1 = new LineBorder(Color.black);
    this.setBorder(b1);
  }

  @Override
  public void setup(ScriptoriumDirector director, Unit unit) {
    Edition edition = director.getEdition();
    Content content = edition.getContent();
    List<Unit> items = content.getUnits();
    super.setup(director, items, unit);
  }

  /**
   * Units can be neither added nor edited here. Removal is the only change this panel makes to the
   * list.
   */
  @Override
  public void addAction() {
    // There are no units to be added.
  }

  /**
   * Removes the selected unit from the content.
   * 
   * The selected unit is removed both from the list of units in the GUI and
   * from the list of units in the edition model.
   */
  @Override
  public void remAction(int index, Unit unit) {
    // The row is dropped from the GUI model first, then the director downgrades the unit.
    GenericSelectionModel<Unit> units = this.getModel();
    units.removeElementAt(index);

    ScriptoriumDirector director = this.getDirector();
    director.downgradeComponent(unit);
  }

  @Override
  public void editAction(int index, Unit unit) {
    // Editing is not permitted.
  }

  /**
   * There is no frame to dispose, so closing is left entirely to the superclass.
   */
  @Override
  public boolean closing() {
    return super.closing();
  }
}
