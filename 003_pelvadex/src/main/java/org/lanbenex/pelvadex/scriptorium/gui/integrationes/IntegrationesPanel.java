/*
 * Lists the edition content's integrationes and edits them in one IntegratioFrame, created on the
 * first edit and reused after that. Unlike the folia panel, the frame gets the whole selection
 * model and the row index rather than the element, so an edit writes back through the model.
 * Removal drops the row and downgrades the element through the director. Closing disposes the
 * frame, if it exists, before the base closing runs.
 */
package org.lanbenex.pelvadex.scriptorium.gui.integrationes;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class IntegrationesPanel
extends OldScriptoriumListArea<Integratio>
{
public static final long serialVersionUID = 1L;


private IntegratioFrame integratio_frame;


public IntegrationesPanel() {
	super(false,true,true);
	setBorder(new LineBorder(Color.black));
	}


// ------------------------------------------------- scriptorium methods


@Override
public void setup(ScriptoriumDirector director, Integratio selected) {
	Edition edition = director.getEdition();
	Content content = edition.getContent();
	List<Integratio> integrationes = content.getIntegrationes();
	super.setup(director,integrationes,selected);
	}


// ------------------------------------------------- integratio frame methods


private void openIntegratioFrame(int index) {
	if (integratio_frame == null) {
		integratio_frame = new IntegratioFrame();
		}
	// Passing getModel() means the frame's OK writes into the same model this list shows.
	integratio_frame.setup(getModel(),index);
	}


// ------------------------------------------------- action buttons methods

@Override
public void addAction(){
	}

@Override
public void editAction(int index, Integratio item) {
	// The item is not passed on, since the frame reads the entry from the model by index.
	openIntegratioFrame(index);
	}

@Override
public void remAction(int index, Integratio item) {
	GenericSelectionModel<Integratio> model = getModel();
	model.removeElementAt(index);
	getDirector().downgradeComponent(item);
	}


@Override
public boolean closing() {
	if (integratio_frame != null) {
		integratio_frame.dispose();
		}
	return super.closing();
	}


} // end of class
