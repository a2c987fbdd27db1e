/*
 * A bordered list of the edition's math concepts. Editing an entry opens one shared
 * MathConceptFrame on it, and removing one deletes it from the model and passes it to the
 * director's downgradeComponent. setup reads the list from the edition content itself. closing
 * disposes the frame, if one was made, then returns the superclass result.
 */
package org.lanbenex.pelvadex.scriptorium.gui.mathconcepts;

import java.awt.Color;
import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class MathConceptsPanel
        extends
            OldScriptoriumListArea<MathConcept> {

    private static final long serialVersionUID = 1L;

    /**
     * Created on the first edit and reused for every later one, so each panel has at most one edit
     * window.
     */
    private MathConceptFrame mathConceptFrame;

    public MathConceptsPanel() {
        super(false, true, true);
        ListCellRenderer renderer = new EditionNodeRenderer(
                OntologyInitialiser.MATH_CONCEPTS);
        setCellRenderer(renderer);
        Border border = new LineBorder(Color.black);
        setBorder(border);

    }

    @Override
    public void setup(
            final ScriptoriumDirector director,
            final MathConcept dummy) {
        // The list comes from director.getEdition().getContent(); the dummy concept is only
        // forwarded to the superclass setup.
        Edition edition = director.getEdition();
        Content content = edition.getContent();
        List<MathConcept> mathConcepts = content.getMathConcepts();
        super.setup(director, mathConcepts, dummy);
    }

    private void openMathConceptFrame(final int index) {
        if (mathConceptFrame == null) {
            mathConceptFrame = new MathConceptFrame();
        }
        GenericSelectionModel<MathConcept> model = getModel();
        // The frame gets the whole model plus an index and looks the concept up itself.
        mathConceptFrame.setup(model, index);
    }

    @Override
    public void addAction() {
        // do nothing
    }

    @Override
    public void remAction(
            final int index,
            final MathConcept mathConcept) {
        GenericSelectionModel<MathConcept> model = getModel();
        // The entry is taken out of the model before the director is told, using the index and
        // concept the caller supplied.
        model.removeElementAt(index);
        getDirector().downgradeComponent(mathConcept);
    }

    @Override
    public void editAction(
            final int index,
            final MathConcept mathConcept) {
        openMathConceptFrame(index);
    }

    @Override
    public boolean closing() {
        if (mathConceptFrame != null) {
            mathConceptFrame.dispose();
        }
        return super.closing();
    }

}
