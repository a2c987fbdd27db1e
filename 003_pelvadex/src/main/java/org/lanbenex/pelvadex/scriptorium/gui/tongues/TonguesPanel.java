/*
 * Lists the tongues of the director's edition in a bordered list area and opens a TongueFrame to
 * edit the chosen one. The frame is created on the first edit and reused afterwards, and closing
 * disposes of it before deferring to the parent. Adding does nothing, and removing drops the
 * tongue from the list model and then passes it to the director's downgradeComponent.
 */
package org.lanbenex.pelvadex.scriptorium.gui.tongues;

import java.awt.Color;
import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

@SuppressWarnings("serial")
public class TonguesPanel extends OldScriptoriumListArea<Tongue> {

  private static final long serialVersionUID = 1L;

  private TongueFrame tongueFrame;

  public TonguesPanel() {
    super(false, true, true);
    ListCellRenderer renderer = new EditionNodeRenderer(
        OntologyInitialiser.TONGUES);
    this.setCellRenderer(renderer);

    Border b1 = new LineBorder(Color.black);
    this.setBorder(b1);
  }

  @Override
  public void setup(ScriptoriumDirector director, Tongue component) {
    Edition edition = director.getEdition();
    Content content = edition.getContent();
    List<Tongue> items = content.getTongues();
    super.setup(director, items, component);
  }

  private void openTongueFrame(int index) {
    // The frame is created once; later edits reuse it and only reload its panel with the new
    // index.
    if (tongueFrame == null) {
      tongueFrame = new TongueFrame();
    }
    GenericSelectionModel<Tongue> tongues = this.getModel();
    tongueFrame.setup(tongues, index);
  }

  @Override
  public void addAction() {
    // No tongues may be added.
  }

  @Override
  public void remAction(int index, Tongue tongue) {
    // The tongue leaves the GUI model first, and only then is the same tongue handed to the
    // director to downgrade.
    GenericSelectionModel<Tongue> places = this.getModel();
    places.removeElementAt(index);

    ScriptoriumDirector director = this.getDirector();
    director.downgradeComponent(tongue);
  }

  @Override
  public void editAction(int index, Tongue tongue) {
    openTongueFrame(index);
  }

  @Override
  public boolean closing() {
    // This is null when no tongue was ever edited, so there is then nothing to dispose of.
    if (tongueFrame != null) {
      tongueFrame.dispose();
    }
    return super.closing();
  }
}
