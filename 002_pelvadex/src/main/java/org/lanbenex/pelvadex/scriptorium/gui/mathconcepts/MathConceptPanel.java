/*
 * Shows one math concept as a label above a scrollable list bound to the math-concepts ontology.
 * The constructor builds the two-row layout and attaches the ontology. setup then picks the
 * concept at an index, makes it the referer, renders its text through the Highlighter into the
 * label and finally selects list indices.
 */
package org.lanbenex.pelvadex.scriptorium.gui.mathconcepts;

import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyRefererPanel;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class MathConceptPanel extends OntologyRefererPanel<MathConcept> {

    private static final long serialVersionUID = 1L;

    private JLabel mathConceptLabel;

    private final Highlighter highlighter;

    public MathConceptPanel() {
	// The scroll pane sits in grid row 1 under the label, with vertical weight 100 against the
	// label's 1, so it takes almost all the extra height.
	JScrollPane scrollableList = createScrollPane(2);
	Preferences preferences = Preferences.getInstance();
	int fontSize = preferences.getInteger("text_fields_font_size");
	mathConceptLabel = UITools.setupLabel("", fontSize);
	setLayout(new GridBagLayout());
	UITools.addComponent(this, mathConceptLabel, 0, 0, 1, 1, 100, 1, 2, 2);
	UITools.addComponent(this, scrollableList, 0, 1, 1, 1, 100, 100, 1, 2);
	EditionManager editionManager = EditionManager.getInstance();
	Ontology ontology = editionManager.getMathConceptsOntology();
	setOntology(ontology);
	highlighter = new Highlighter(OntologyInitialiser.MATH_CONCEPTS);
    }

    public void setup(GenericSelectionModel<MathConcept> mathConcepts, int index) {
	// The index must lie within the model's range; the caller passes the index of the entry chosen
	// for editing.
	MathConcept mathConcept = mathConcepts.get(index);
	setReferer(mathConcept);
	// The label shows whatever text the highlighter holds after visiting this concept, so visit
	// has to run before getText.
	highlighter.visit(mathConcept);
	String text = highlighter.getText();
	mathConceptLabel.setText(text);
	// Runs last, after the referer has been replaced by the new concept.
	selectIndices();
    }
}
