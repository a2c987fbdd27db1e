/*
 * Lists an edition's text parts in a black-bordered list area drawn with the text-parts-ontology
 * renderer. It mirrors NamesPanel. Setup takes the list from the director's edition content.
 * Editing opens one reused TextPartFrame on the chosen index, removing deletes the entry and asks
 * the director to downgrade it, and adding does nothing. closing disposes the frame if it exists.
 */
package org.lanbenex.pelvadex.scriptorium.gui.parts;

import java.awt.Color;
import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * Text parts panel.
 * 
 */
public class TextPartsPanel extends OldScriptoriumListArea<TextPart> {

	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The {@link TextPart} frame used to edit text parts.
	 */
	private TextPartFrame textPartFrame;

	/**
	 * Unique constructor.
	 */
	public TextPartsPanel() {

		super(false, true, true);

		// The renderer is keyed to the text parts ontology, just as NamesPanel keys its renderer
		// to the names ontology.
		ListCellRenderer renderer = new EditionNodeRenderer(
				OntologyInitialiser.TEXT_PARTS);

		setCellRenderer(renderer);
		Border border = new LineBorder(Color.black);
		setBorder(border);

	}

	@Override
	public void setup(ScriptoriumDirector director, TextPart textPart) {

		// Gets edition text parts.
		Edition edition = director.getEdition();
		Content content = edition.getContent();
		// The superclass receives the edition's text part list together with the text part to
		// preselect.
		List<TextPart> textParts = content.getTextParts();
		super.setup(director, textParts, textPart);

	}

	private void openTextPartFrame(int textPartIndex) {

		// The frame is built on the first edit only and reused afterwards; each edit reruns its
		// setup with the current model and index.
		if (textPartFrame == null) {
			textPartFrame = new TextPartFrame();
		}

		// Opens a text part frame
		GenericSelectionModel<TextPart> textParts = getModel();
		textPartFrame.setup(textParts, textPartIndex);

	}

	@Override
	public void addAction() {

		// Nothing.

	}

	@Override
	public void remAction(int textPartIndex, TextPart textPart) {

		GenericSelectionModel<TextPart> textParts = getModel();
		// The entry leaves the model first; then the director downgrades the same text part
		// object.
		textParts.removeElementAt(textPartIndex);
		ScriptoriumDirector director = getDirector();
		director.downgradeComponent(textPart);

	}

	@Override
	public void editAction(int textPartIndex, TextPart textPart) {

		openTextPartFrame(textPartIndex);

	}

	@Override
	public boolean closing() {

		// The frame is null when nothing was ever edited.
		if (textPartFrame != null) {
			textPartFrame.dispose();
		}
		return super.closing();

	}

}
