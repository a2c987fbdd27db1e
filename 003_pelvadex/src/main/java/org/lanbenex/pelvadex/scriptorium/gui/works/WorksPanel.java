/*
 * Lists the works of the director's current edition inside a black-bordered list, drawn by a
 * works-ontology renderer. Editing a row opens a WorkFrame that is created on first use and reused
 * afterwards. Removing a row deletes it from the model and downgrades the work through the
 * director. Adding does nothing here. Closing disposes the frame, if one exists, before the
 * inherited closing check.
 */
package org.lanbenex.pelvadex.scriptorium.gui.works;

import java.awt.Color;
import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class WorksPanel extends OldScriptoriumListArea<Work> {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until the first edit, then shared by every later edit.
	 */
	private WorkFrame workFrame;

	public WorksPanel()  {
		super(false, true, true);

		ListCellRenderer renderer = new EditionNodeRenderer(OntologyInitialiser.WORKS);
		setCellRenderer(renderer);

		Border border = new LineBorder(Color.black);
		setBorder(border);
	}

	public void setup(ScriptoriumDirector director, Work work) {
		Edition edition = director.getEdition();
		Content content = edition.getContent();
		List<Work> works = content.getWorks();
		// The list comes from the edition's content, with the given work passed along.
		super.setup(director, works, work);
	}

	private void openWorkFrame(int index) {
		if (workFrame == null) {
			workFrame = new WorkFrame();
		}
		GenericSelectionModel<Work> model = getModel();
		// The frame reads the live model, so index refers to the list as currently shown.
		workFrame.setup(model, index);
	}
	
	public void addAction() {
		// works cannot be added here
	}

	public void remAction(int index, Work work) {
		GenericSelectionModel<Work> model = getModel();
		model.removeElementAt(index);
		ScriptoriumDirector director = getDirector();
		director.downgradeComponent(work);
	}

	public void editAction(int index, Work work) {
		openWorkFrame(index);
	}

	public boolean closing() {
		if (workFrame != null) {
			workFrame.dispose();
		}
		// The inherited result is returned, so its verdict on closing still decides.
		return super.closing();
	}
}
