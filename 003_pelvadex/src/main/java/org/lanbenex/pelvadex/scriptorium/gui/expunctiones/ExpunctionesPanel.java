/*
 * Shows the edition content's expunctiones in a bordered list area. Removal is the only action
 * with a body: it drops the entry from the selection model and tells the director to downgrade
 * that component, while add and edit do nothing.
 */
package org.lanbenex.pelvadex.scriptorium.gui.expunctiones;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class ExpunctionesPanel
extends OldScriptoriumListArea<Expunctio>
{
private static final long serialVersionUID = 1L;


public ExpunctionesPanel() {
	// The three flags go to the base list area; only the second differs from the folia and
	// integrationes panels, false here where they pass true.
	super(false,false,true);
	setBorder(new LineBorder(Color.black));
	}


// ------------------------------------------------- scriptorium methods


@Override
public void setup(ScriptoriumDirector director, Expunctio selected) {
	Edition edition = director.getEdition();
	Content content = edition.getContent();
	List<Expunctio> expunctiones = content.getExpunctiones();
	super.setup(director,expunctiones,selected);
	}


// ------------------------------------------------- action methods

@Override
public void addAction() {
	}

@Override
public void editAction(int index, Expunctio expunctio) {
	}

@Override
public void remAction(int index, Expunctio expunctio) {
	GenericSelectionModel<Expunctio> model = getModel();
	// The model row is removed before the director's downgrade, so the index must still point at
	// this expunctio in the model when the call arrives.
	model.removeElementAt(index);
	getDirector().downgradeComponent(expunctio);
	}

} // end of class
