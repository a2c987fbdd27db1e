/*
 * Shows one work taken from a selection model. A label on top holds the work's text as built by a
 * Highlighter for the works ontology, and the scroll pane below takes up the remaining space.
 * setup must run before display: it sets the ontology first, then the referer work, and only then
 * calls the inherited selectIndices.
 */
package org.lanbenex.pelvadex.scriptorium.gui.works;

import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyRefererPanel;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class WorkPanel extends OntologyRefererPanel<Work> {
	private static final long serialVersionUID = 1L;

	private JLabel workLabel;

	public WorkPanel() {
		JScrollPane scrollPane = createScrollPane(0);

		Preferences preferences = Preferences.getInstance();
		int fontSize = preferences.getInteger("text_fields_font_size");

		// The label starts empty and gets its text in setup.
		workLabel = UITools.setupLabel("", fontSize);
		
		// add components to panel
		setLayout(new GridBagLayout());
		// The label's vertical weight of 1 against the scroll pane's 100 gives the scroll pane
		// almost all extra height.
		UITools.addComponent(this, workLabel, 
				0, 0, 
				1, 1,
				100, 1, 
				2, 
				2);
		UITools.addComponent(this, scrollPane, 
				0, 1, 
				1, 1, 
				100, 100, 
				1, 
				2);
	}
	
	public void setup(GenericSelectionModel<Work> works, int index) {
		// set ontology
		EditionManager editionManager = EditionManager.getInstance();
		Ontology ontology = editionManager.getWorksOntology();
		setOntology(ontology);

		// setup work
		Work work = works.get(index);
		setReferer(work);

		// fill in label
		Highlighter highlighter = new Highlighter(OntologyInitialiser.WORKS);
		// The highlighter must visit the work before getText returns that work's text.
		highlighter.visit(work);
		String text = highlighter.getText();
		workLabel.setText(text);
		
		// select ids
		selectIndices();
	}

}
