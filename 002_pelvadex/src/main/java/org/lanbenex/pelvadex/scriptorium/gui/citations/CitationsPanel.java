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
 * Panel listing the citations of an edition <br>
 * This panel serves as a list, and also carries the
 * reference to the citation editing frame. 
 *
 */
public class CitationsPanel extends OldScriptoriumListArea<Citation> {
	
	private static final long serialVersionUID = 1L;
	
	// Editing citation
	private EditionComponentFrame<Citation,CitationPanel> citation_frame;
		
	public CitationsPanel () {
		
			// No add button
		super (false, true, true);
		
		setBorder (new LineBorder (Color.black));	
	}

	/**
	 * initialise the panel from the edition elements
	 * (header and content) and the selected edition component
	 */
	@Override
	public void setup (ScriptoriumDirector director, Citation entity) {
		Edition edition = director.getEdition ();
		Content content = edition.getContent ();
		List<Citation> citations = content.getCitations ();
		// The list shown is the citations of the edition's content, looked up again on each setup.
		super.setup (director, citations, entity);
	}

	
	/**
	 * Open the appropriate window for editing the citation
	 * at the passed index.
	 */
	private void openCitationFrame (int index) {
		// One editing frame per panel, fetched on the first edit and reused for later ones.
		if (citation_frame == null) {
			citation_frame = WindowsFactory.getCitationFrame ();
		}
		
		GenericSelectionModel<Citation> model = getModel ();
		// index is a position in the list model, as passed by editAction.
		citation_frame.setup (getDirector(), model.get(index));
	}

	@Override
	public void addAction() {
    	// nothing to do : citations cannot be added
	}

	@Override
	public void remAction(int old_pos, Citation citation) {	
		GenericSelectionModel<Citation> model = getModel();
        // The entry leaves the list model first, then the director is told to downgrade the
        // citation itself.
        model.removeElementAt(old_pos);		
        getDirector().downgradeComponent (citation);
	}

	@Override
	public void editAction(int old_pos, Citation citation) {
		openCitationFrame (old_pos);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel#closing()
	 */
	@Override
	public boolean closing () {
		// The frame exists only once a citation has been edited; it is disposed even if
		// super.closing then returns false.
		if (citation_frame != null) {
			citation_frame.dispose ();
		}		
		return super.closing ();
	}
	
}
