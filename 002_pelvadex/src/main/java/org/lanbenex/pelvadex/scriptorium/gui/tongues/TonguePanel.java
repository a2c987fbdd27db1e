/*
 * Shows one tongue from a selection model: a label at the top holds the text that a Highlighter
 * produces for it, and a scroll pane from the ontology-referer base class sits below it, bound to
 * the tongues ontology. The constructor builds the layout and attaches the ontology once. Each
 * setup(model, index) call then points the panel at the chosen tongue, refreshes the label and
 * selects the matching ontology entries.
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

public class TonguePanel extends OntologyRefererPanel<Tongue> {
	private static final long serialVersionUID = 1L;
	
	private JLabel tongueLabel;

	private final Highlighter highlighter;

	public TonguePanel() {
		
//		components
		JScrollPane sp = createScrollPane(0);
		
//		setup components
		Preferences pref = Preferences.getInstance();
		int fontSize = pref.getInteger("text_fields_font_size");
		tongueLabel = UITools.setupLabel("", fontSize);
		
//		setup this
		setLayout(new GridBagLayout());
		UITools.addComponent(this, tongueLabel, 0, 0, 1, 1, 100, 1, 2, 2);
		UITools.addComponent(this, sp, 0, 1, 1, 1, 100, 100, 1, 2);
		
//		ontology
		EditionManager em = EditionManager.getInstance();
		Ontology ontology = em.getTonguesOntology();
		setOntology(ontology);
		
//		highlighter
		highlighter = new Highlighter(OntologyInitialiser.TONGUES);
	}

	public void setup(GenericSelectionModel<Tongue> tongues, int tongueNo) {
		// tongueNo must be a valid position in the model.
		Tongue tongue = tongues.get(tongueNo);
		
		// The tongue becomes the referer before selectIndices runs, so the selection is made for
		// this tongue.
		setReferer(tongue);
		
		highlighter.visit(tongue);
		// getText returns the text built by the visit just above, so visit must run first.
		String s = highlighter.getText();
		tongueLabel.setText(s);
		
		selectIndices();
	}

}
