/*
 * Bordered list of the current edition's works, drawn with a works-ontology node renderer. setup
 * pulls the list from the director's edition content. Editing an entry opens one shared WorkFrame
 * on that index. Removing an entry deletes it from the model and downgrades it through the
 * director. Closing the panel disposes the frame.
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

public class WorksPanel
extends OldScriptoriumListArea<Work>
{
	private static final long serialVersionUID = 1L;
	/**
	 * One frame reused for every edit, created with the panel and disposed in closing.
	 */
	private WorkFrame workFrame;
	
	public WorksPanel()
	{
		super(false, true, true);

		ListCellRenderer<Object> renderer =
			new EditionNodeRenderer(OntologyInitialiser.WORKS);		
		setCellRenderer(renderer);
		
		Border border = new LineBorder(Color.black);
		setBorder(border);
		
		this.workFrame = new WorkFrame();
	}
	
	public void setup(
		ScriptoriumDirector director,
		Work selectedWork)
	{
		Edition edition = director.getEdition();
		Content content = edition.getContent();
		List<Work> works = content.getWorks();
		super.setup(director, works, selectedWork);
	}
	
	private void openWorkFrame(
		int i)
	{
		GenericSelectionModel<Work> works = getModel();
		workFrame.setup(works, i);
	}

	public void addAction()
	{
	
	}

	/**
	 * Removes the entry at index i from the model, then has the director downgrade the given work.
	 * i and work are expected to name the same entry.
	 */
	@Override
	public void remAction(
		int i,
		Work work)
	{
		GenericSelectionModel<Work> works = getModel();
		works.removeElementAt(i);
		ScriptoriumDirector director = getDirector();
		director.downgradeComponent(work);
	}

	public void editAction(
		int i,
		Work work)
	{
		// The work argument is unused, because the frame reads the work back from the model by
		// index.
		openWorkFrame(i);
	}

	@Override
	public boolean closing()
	{
		if (workFrame != null)
		{
			workFrame.dispose();
		}
		// Disposes the edit window first so it does not outlive the list, then returns the
		// parent's decision.
		return super.closing();
	}
}
