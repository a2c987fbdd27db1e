/*
 * A bordered list editor for an edition's annotations. The setup method takes a director, wraps
 * the edition's content in an AnnotationAdaptor with this panel as the selector, and installs a
 * cell renderer. Editing an entry opens a single AnnotationFrame, created on first use and reused
 * afterwards. Closing disposes that frame before deferring to the superclass.
 */
package org.lanbenex.pelvadex.scriptorium.gui.annotations;

import java.awt.Color;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumListArea;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * An annotations editor.
 */
public class AnnotationsPanel
extends ScriptoriumListArea<Annotation> {
	public static final long serialVersionUID = 1L;
	
	private AnnotationFrame	annotationFrame;
	
	public AnnotationsPanel() {
		super(false, true, true);
		LineBorder lineBorder = new LineBorder(Color.black);
		setBorder(lineBorder);
	}
	
	/**
	 * The model is rebuilt from the director's current edition on each call. setDirector runs
	 * first, so the director is already stored when the model and renderer are installed.
	 */
	public void setup(ScriptoriumDirector director, Annotation annotation) {
		setDirector(director);
		Edition edition = director.getEdition();
		Content content = edition.getContent();
		GenericSelectionModel<Annotation> model =
			new AnnotationAdaptor(content, this);
		setup(model, annotation);
		EditionNodeRenderer renderer =
			new EditionNodeRenderer(OntologyInitialiser.NULL);
		setCellRenderer(renderer);
	}
	
	/**
	 * Creates at most one frame and reuses it for later edits, pointing it at the current model
	 * and the chosen index each time.
	 */
	private void openAnnotationFrame(int index) {
		if (annotationFrame == null)
			annotationFrame = new AnnotationFrame();
		GenericSelectionModel<Annotation> model = getModel();
		annotationFrame.setup(model, index);
	}
	
	@Override
	public void addAction() {}

	@Override
	public void editAction(int index, Annotation item) {
		openAnnotationFrame(index);}
	
	/**
	 * Disposes the editor window only if one was ever opened, then returns the superclass's
	 * answer.
	 */
	@Override
	public boolean closing() {
		if (annotationFrame != null)
			annotationFrame.dispose();
		return super.closing();}
}
