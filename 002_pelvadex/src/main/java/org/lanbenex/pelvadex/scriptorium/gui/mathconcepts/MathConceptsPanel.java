/*
 * Lists the current edition's math concepts, drawn by the math-concepts node renderer inside a
 * black line border. setup takes the list from the director's edition content and hands it to the
 * superclass together with the concept to show. Editing opens one shared MathConceptFrame on the
 * chosen index. Removing deletes the entry from the model and then asks the director to downgrade
 * that concept, and adding does nothing. closing disposes the frame before the superclass closes.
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

public class MathConceptsPanel extends OldScriptoriumListArea<MathConcept> {

    private static final long serialVersionUID = 1L;

    private MathConceptFrame mathConceptFrame;

    public MathConceptsPanel() {
	super(false, true, true);
	ListCellRenderer<Object> renderer = new EditionNodeRenderer(OntologyInitialiser.MATH_CONCEPTS);
	setCellRenderer(renderer);
	Border border = new LineBorder(Color.black);
	setBorder(border);
	// A single frame is created here and reused for every edit; openMathConceptFrame only re-runs
	// its setup with the current model and index.
	mathConceptFrame = new MathConceptFrame();
    }

    @Override
    public void setup(ScriptoriumDirector director, MathConcept mathConcept) {
	Edition edition = director.getEdition();
	Content content = edition.getContent();
	List<MathConcept> mathConcepts = content.getMathConcepts();
	super.setup(director, mathConcepts, mathConcept);
    }

    /**
     * Passes the list's own model, so the frame reads the concept at the same position the user
     * chose in this list.
     */
    private void openMathConceptFrame(int index) {
	GenericSelectionModel<MathConcept> model = getModel();
	mathConceptFrame.setup(model, index);
    }

    @Override
    public void addAction() {
	// nothing to do
    }

    @Override
    public void remAction(int index, MathConcept mathConcept) {
	// The entry leaves the model first, and only then is the director told to downgrade the
	// removed concept.
	GenericSelectionModel<MathConcept> model = getModel();
	model.removeElementAt(index);
	getDirector().downgradeComponent(mathConcept);
    }

    @Override
    public void editAction(int index, MathConcept mathConcept) {
	openMathConceptFrame(index);
    }

    @Override
    public boolean closing() {
	// Disposes the shared edit frame so that it does not outlive the list, then leaves the closing
	// result to the superclass.
	if (mathConceptFrame != null) {
	    mathConceptFrame.dispose();
	}
	return super.closing();
    }
}
