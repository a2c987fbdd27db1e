/*
 * Lists the edition content's folia in a bordered list area and edits them in one shared folium
 * frame. The frame is fetched from the window factory on the first edit and reused after that,
 * each edit re-running its setup with the director and the chosen folium. Removal drops the entry
 * from the model and downgrades it through the director. Closing the panel disposes the frame, if
 * one was made, before the base closing runs.
 */
package org.lanbenex.pelvadex.scriptorium.gui.folia;

import java.awt.Color;
import java.util.List;

import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Folium;
import org.lanbenex.pelvadex.scriptorium.gui.EditionComponentFrame;
import org.lanbenex.pelvadex.scriptorium.gui.OldScriptoriumListArea;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.WindowsFactory;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;

public class FoliaPanel
extends OldScriptoriumListArea<Folium>
{
private static final long serialVersionUID = 1L;


private EditionComponentFrame<Folium,FoliumPanel> foliumFrame;


public FoliaPanel() {
	super(false,true,true);
	setBorder(new LineBorder(Color.black));
	}


// ------------------------------------------------- scriptorium methods


@Override
public void setup(ScriptoriumDirector director, Folium selected) {
	Edition edition = director.getEdition();
	Content content = edition.getContent();
	List<Folium> folia = content.getFolia();
	super.setup(director,folia,selected);
	}


// ------------------------------------------------- folium frame methods

private void openFoliumFrame(Folium folium) {
	if (foliumFrame == null) {
		WindowsFactory factory = WindowsFactory.getFactory();
		foliumFrame = factory.getFoliumFrame();
		}
	// Setup runs on every edit, so the frame shows the folium most recently passed to editAction.
	foliumFrame.setup(getDirector(),folium);
	}


// ------------------------------------------------- action methods

@Override
public void addAction() {
	}

@Override
public void editAction(int index, Folium folium) {
	openFoliumFrame(folium);
	}

@Override
public void remAction(int index, Folium folium) {
	GenericSelectionModel<Folium> model = getModel();
	model.removeElementAt(index);
	getDirector().downgradeComponent(folium);
	}

@Override
public boolean closing() {
	// The null check covers a panel closed before any edit, when there is no frame to dispose.
	if (foliumFrame != null) {
		foliumFrame.dispose();
		}
	return super.closing();
	}

} // end of class
