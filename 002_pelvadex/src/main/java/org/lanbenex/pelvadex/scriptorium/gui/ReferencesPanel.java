/*
 * List area for the references in the current edition's header, backed by a selection model built
 * over the references' own list. Add and edit open one shared ReferenceFrame, with -1 marking a
 * new entry and a list position marking an existing one. Remove deletes the entry from both the
 * collection and the model, and closing disposes the frame.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.References;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;

public class ReferencesPanel
		extends OldScriptoriumListArea<Reference> {
	private static final long serialVersionUID = 1L;
	private References references;
	private ReferenceFrame referenceFrame;
	private DefaultGenericSelectionModel<Reference> referencesModel;

	public ReferencesPanel() {
		super(true, true, true);
		LineBorder lineBorder = new LineBorder(Color.black);
		setBorder(lineBorder);
	}
	
	/**
	 * The model wraps the list returned by the header's References, which is the same collection
	 * the frame later updates.
	 */
	@Override
	public void setup(ScriptoriumDirector director) {
		Edition edition = director.getEdition();
		Header header = edition.getHeader();
		references = header.getReferences();
		List<Reference> refsList = references.getReferences();
		referencesModel = new DefaultGenericSelectionModel<>(refsList);
		super.setup(referencesModel);
	}

	/**
	 * The frame is created lazily on first use and reused afterwards, so at most one reference
	 * editor window belongs to this panel.
	 */
	private void openReferenceFrame(int index) {
		if (referenceFrame == null) {
			referenceFrame = new ReferenceFrame();
		}
		referenceFrame.setup(references, referencesModel, index);
	}

	@Override
	public void addAction() {
		openReferenceFrame(-1);
	}

	@Override
	public void remAction(int index, Reference reference) {
		// The entry leaves the collection and the model together, keeping the list position and
		// the collection in step.
		references.removeReference(reference);
		referencesModel.removeElementAt(index);
	}

	@Override
	public void editAction(int index, Reference reference) {
		openReferenceFrame(index);
	}

	@Override
	public boolean closing() {
		if (referenceFrame != null)
			referenceFrame.dispose();
		return super.closing();
	}

}
