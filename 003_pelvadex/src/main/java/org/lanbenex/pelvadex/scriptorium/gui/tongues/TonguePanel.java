/*
 * Shows one tongue, taken from a selection model, against the tongues ontology. A title label sits
 * above a scroll pane supplied by OntologyRefererPanel. setup sets the ontology, then the tongue
 * as referer, then the label text, and calls selectIndices last, after the ontology and referer
 * are both set.
 */
package org.lanbenex.pelvadex.scriptorium.gui.tongues;

import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyRefererPanel;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

@SuppressWarnings("serial")
public class TonguePanel extends OntologyRefererPanel<Tongue> {

  private static final long serialVersionUID = 1L;

  private JLabel tongueLabel;

  public TonguePanel() {
    JScrollPane sp = this.createScrollPane(0);
    Preferences prefs = Preferences.getInstance();

    int text_fields_font_size = prefs.getInteger("text_fields_font_size");
    tongueLabel = UITools.setupLabel("", text_fields_font_size);

    this.setLayout(new GridBagLayout());
    UITools.addComponent(this, tongueLabel, 0, 0, 1, 1, 100, 1, 2, 2);
    UITools.addComponent(this, sp, 0, 1, 1, 1, 100, 100, 1, 2);
  }

  public void setup(GenericSelectionModel<Tongue> tongues, int index) {
    EditionManager manager = EditionManager.getInstance();
    Ontology ontology = manager.getTonguesOntology();
    this.setOntology(ontology);

    // index must be a valid position in the model; nothing here checks it.
    Tongue tongue = tongues.get(index);

    this.setReferer(tongue);
    Highlighter highlighter = new Highlighter(OntologyInitialiser.TONGUES);
    highlighter.visit(tongue);
    // The title is the text that a Highlighter for the tongues ontology produces when it visits
    // the tongue.
    String title = highlighter.getText();
    tongueLabel.setText(title);

    selectIndices();
  }
}
