/*
 * Lists the annotations of the director's edition and opens an editing frame for a chosen entry.
 * setup wraps the edition content in an AnnotationAdaptor, with this panel as its selector, and
 * installs an EditionNodeRenderer. editAction passes the same model and the index to a single
 * lazily created AnnotationFrame. closing disposes that frame before the base class closes, so it
 * does not outlive the list.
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
 * This class represents the main panel to display the list of Annotations of
 * an edition.
 */
public class AnnotationsPanel extends ScriptoriumListArea<Annotation> {
	public static final long serialVersionUID = 1L;
	private AnnotationFrame annotation_frame;

	public AnnotationsPanel() {
		super(false, true, true);

		LineBorder lineBorder = new LineBorder(Color.black);
		setBorder(lineBorder);

	}

	@Override
	public void setup(ScriptoriumDirector director, Annotation annotation) {
		setDirector(director);
		Edition edition = director.getEdition();
		Content content = edition.getContent();

		GenericSelectionModel<Annotation> model = new AnnotationAdaptor(
				content, this);
		setup(model, annotation);
		EditionNodeRenderer renderer = new EditionNodeRenderer(
				OntologyInitialiser.NULL);
		setCellRenderer(renderer);
	}

	/**
	 * The frame is created on first use and reused; each call re-runs setup, which loads the entry
	 * at index and makes the frame visible again.
	 */
	private void openAnnotationFrame(int index) {
		if (annotation_frame == null) {
			annotation_frame = new AnnotationFrame();
		}
		GenericSelectionModel<Annotation> model = getModel();
		annotation_frame.setup(model, index);
	}

	@Override
	public void addAction() {
	}

	@Override
	public void editAction(int index, Annotation item) {
		openAnnotationFrame(index);
	}

	@Override
	public boolean closing() {
		if (annotation_frame != null) {
			annotation_frame.dispose();
		}
		return super.closing();
	}
}
