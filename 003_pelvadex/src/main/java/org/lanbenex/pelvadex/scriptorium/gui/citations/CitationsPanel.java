/*
 * Lists the citations held in the edition content and opens an editing frame for a selected one.
 * setup passes the content's citation list to the older list base class. The editing frame comes
 * from WindowsFactory on first use and is reused afterwards. Removal updates both the model and
 * the director, and closing disposes the frame.
 */
package org.lanbenex.pelvadex.scriptorium.gui.citations;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.EditionComponentFrame;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.WindowsFactory;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

/**
 * This class defines a generic panel to process Citation elements.
 */
public class CitationsPanel extends OldScriptoriumListArea<Citation> {
	private static final long serialVersionUID = 1L;
	private EditionComponentFrame<Citation, CitationPanel> citation_frame;

	public CitationsPanel() {
		super(false, true, true);
		setBorder(new LineBorder(Color.black));
	}

	@Override
	public void setup(ScriptoriumDirector director, Citation citation)
	{
		Edition edition = director.getEdition();
		Content content = edition.getContent();
		List<Citation> citations = content.getCitations();
		
		super.setup(director, citations, citation);
	}
	
	/**
	 * The frame receives the citation itself, looked up in the model at index, not the index.
	 */
	private void openCitationFrame(int index) {
		if (citation_frame == null) {
			WindowsFactory factory = WindowsFactory.getFactory();
			citation_frame = factory.getCitationFrame();
		}
		GenericSelectionModel<Citation> model = getModel();
		citation_frame.setup(getDirector(), model.get(index));
	}

	@Override
	public void addAction() {
	}

	@Override
	public void remAction(int currentIndex, Citation actualValue) {
		GenericSelectionModel<Citation> model = getModel();
		model.removeElementAt(currentIndex);
		getDirector().downgradeComponent(actualValue);
	}

	@Override
	public void editAction(int index, Citation citation) {
		openCitationFrame(index);
	}

	@Override
	public boolean closing() {
		if (citation_frame != null) {
			citation_frame.dispose();
		}
		return super.closing();
	}
}
