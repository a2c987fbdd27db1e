/*
 * A bordered list of the edition's tongues, each drawn by a renderer keyed to the tongues
 * ontology. setup reads the list from the director's edition content and hands it to the base list
 * area. Editing reuses one TongueFrame, made in the constructor, and passes it the whole model
 * plus the row index. Removing drops the row from the model and has the director downgrade that
 * tongue, and adding does nothing. On closing, the frame is disposed before the base class closes.
 */
package org.lanbenex.pelvadex.scriptorium.gui.tongues;

import java.awt.Color;
import java.util.List;

import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class TonguesPanel extends OldScriptoriumListArea<Tongue> {
	private static final long serialVersionUID = 1L;
	
//	components
	private TongueFrame tongueFrame;
	
	public TonguesPanel() {
		super(false, true, true);
		
//		setup cell renderer
		ListCellRenderer<Object> cr = new EditionNodeRenderer(OntologyInitialiser.TONGUES);
		setCellRenderer(cr);
		
		Border b = new LineBorder(Color.black);
		setBorder(b);
		
//		components
		tongueFrame = new TongueFrame();
	}
	
	@Override
	public void setup(ScriptoriumDirector director, Tongue tongue) {
		Edition edition = director.getEdition();
		Content content = edition.getContent();
		List<Tongue> tongues = content.getTongues();
		super.setup(director, tongues, tongue);
	}

	/**
	 * The frame gets the model and the index, not the tongue, and looks the tongue up itself.
	 */
	private void openTongueFrame(int index) {
		GenericSelectionModel<Tongue> tongues = getModel();
		tongueFrame.setup(tongues, index);
	}
	
	@Override
	public void addAction() {
	}

	@Override
	public void remAction(int tongueNo, Tongue tongue) {
		GenericSelectionModel<Tongue> tongues = getModel();
		// The row is taken out of the model first, then the director downgrades the removed
		// tongue.
		tongues.removeElementAt(tongueNo);
		ScriptoriumDirector director = getDirector();
		director.downgradeComponent(tongue);
	}

	
	@Override
	public void editAction(int tongueNo, Tongue tongue) {
		openTongueFrame(tongueNo);
	}
	
	
	@Override
	public boolean closing() {
		if (tongueFrame != null) {
			// The frame is disposed here so that it does not stay open after the list closes.
			tongueFrame.dispose();
		}
		return super.closing();
	}
}
