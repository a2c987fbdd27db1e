/*
 * Shows the edition's folia as a list and edits a chosen folium in a separate frame. setup fetches
 * the folia list from the director's edition content and hands it to the list area. Editing opens
 * a folium frame that is created on first use and then reused. Removing takes the entry out of the
 * model and has the director downgrade it, and closing disposes that frame before the normal
 * close.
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

/**
 * Manages a complete {@link Content#folia} panel.
 *
 */
public class FoliaPanel extends OldScriptoriumListArea<Folium> {
	private static final long serialVersionUID = 1L;
	/**
	 * Created lazily by openFoliumFrame and kept for later edits; it is null until the first edit.
	 */
	private EditionComponentFrame<Folium, FoliumPanel> foliumFrame;

	public FoliaPanel() {
		super(false, true, true);
		setBorder(new LineBorder(Color.black));
	}

	@Override
	public void setup(ScriptoriumDirector director, Folium folium) {
		Edition edition = director.getEdition();
		Content content = edition.getContent();
		List<Folium> folia = content.getFolia();
		super.setup(director, folia, folium);
	}

	private void openFoliumFrame(Folium folium) {
		if(foliumFrame == null) {
			foliumFrame = WindowsFactory.getFoliumFrame();
		}
		ScriptoriumDirector director = getDirector();
		foliumFrame.setup(director, folium);
	}

	@Override
	public void addAction() {
	}

	@Override
	public void remAction(int folium_index, Folium folium) {
		GenericSelectionModel<Folium> model = getModel();
		model.removeElementAt(folium_index);
		ScriptoriumDirector director = getDirector();
		director.downgradeComponent(folium);
	}

	@Override
	public void editAction(int folium_index, Folium folium) {
		openFoliumFrame(folium);
	}

	@Override
	public boolean closing() {
		// The frame exists only if an edit was started, hence the null check before disposing it.
		if(foliumFrame != null) {
			foliumFrame.dispose();
		}
		return super.closing();
	}

}
