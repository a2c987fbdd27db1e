package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * Edit the list of enunciationes of the edition's content.
 * 
 * 
 */
public class EnunciationesPanel
		extends
		OldScriptoriumListArea<org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio> {

	/** A serial UID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor: creates the GUI.
	 */
	public EnunciationesPanel() {
		super(false, false, true);
		setBorder(new LineBorder(Color.black));
	}

	/**
	 * Override the parent: associate a director with the GUI.
	 */
	@Override
	public void setup(ScriptoriumDirector director,
			Enunciatio enunciatio) {
		// The list comes from the director's edition, so the director must already hold an edition
		// with content.
		Edition edition = director.getEdition();
		Content content = edition.getContent();
		List<Enunciatio> enunciationes = content
				.getEnunciationes();
		super.setup(director, enunciationes, enunciatio);
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void addAction() {
	}

	/**
	 * Removes the item from the list and downgrades it.
	 */
	@Override
	public void remAction(int index, Enunciatio item) {
		// The row is removed from the model before the director downgrades the item. The index
		// must be the item's position in the model.
		GenericSelectionModel<Enunciatio> model = getModel();
		model.removeElementAt(index);
		getDirector().downgradeComponent(item);
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void editAction(int index, Enunciatio item) {
		// Ignore
	}

	@Override
	public boolean closing() {
		return super.closing();
	}

}
