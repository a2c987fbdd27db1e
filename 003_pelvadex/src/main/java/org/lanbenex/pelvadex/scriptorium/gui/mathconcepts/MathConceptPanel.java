/*
 * Shows one math concept as highlighted text above a list that allows several selections. setup
 * ties the panel to the math-concepts ontology from the EditionManager singleton and makes the
 * chosen concept the referer. It then renders the concept's label text through a Highlighter and
 * calls selectIndices.
 */
package org.lanbenex.pelvadex.scriptorium.gui.mathconcepts;

import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyRefererPanel;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class MathConceptPanel
        extends
            OntologyRefererPanel<MathConcept> {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty and receives the Highlighter output on each setup call.
     */
    private JLabel mathConceptLabel;

    public MathConceptPanel() {
        // Multiple-interval mode lets several list entries, not necessarily adjacent, be selected
        // at once.
        JScrollPane scrollableList = createScrollPane(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        Preferences preferences = Preferences.getInstance();
        int fontSize = preferences.getInteger("text_fields_font_size");
        mathConceptLabel = UITools.setupLabel("", fontSize);

        setLayout(new GridBagLayout());
        UITools.addComponent(this, mathConceptLabel, 0, 0, 1, 1, 100, 1, 2, 2);
        UITools.addComponent(this, scrollableList, 0, 1, 1, 1, 100, 100, 1, 2);
    }

    public void setup(
            final GenericSelectionModel<MathConcept> mathConcepts,
            final int index) {
        EditionManager editionManager = EditionManager.getInstance();
        Ontology ontology = editionManager.getMathConceptsOntology();
        setOntology(ontology);
        MathConcept mathConcept = mathConcepts.get(index);
        setReferer(mathConcept);

        // A new highlighter is built on each call for the math-concepts category; getText reads
        // its result after it has visited the concept.
        Highlighter highlighter = new Highlighter(
                OntologyInitialiser.MATH_CONCEPTS);
        highlighter.visit(mathConcept);
        String text = highlighter.getText();
        mathConceptLabel.setText(text);
        // Called only after setOntology and setReferer, the order this method keeps.
        selectIndices();

    }
}
