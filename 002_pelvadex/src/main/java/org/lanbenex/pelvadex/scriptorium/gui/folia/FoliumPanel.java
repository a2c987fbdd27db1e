/*
 * Edits one folium's page text and its witness, chosen from the witnesses listed in the conspectus
 * of the edition header. The constructor loads localized label texts, then lays out the labels, a
 * witness combo box and a page field. setup stores the director and folium, preselects the witness
 * matching the folium's first witness id and fills the page field. okAction writes the page and
 * the selected witness back to the folium. setup must run before okAction, since both the folium
 * and the witnesses model are assigned there.
 */
package org.lanbenex.pelvadex.scriptorium.gui.folia;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.itools.SearchableListModel;
import org.lanbenex.pelvadex.itools.Tools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Conspectus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Folium;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Witness;
import org.lanbenex.pelvadex.scriptorium.ecomponents.WitnessId;
import org.lanbenex.pelvadex.scriptorium.ecomponents.WitnessesIds;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumFrame;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * Manages the editing of a {@link Folium}.
 *
 */
public class FoliumPanel extends ScriptoriumPanel<Folium> {

	private static final long serialVersionUID = 1L;
	private Folium folium;
	private SearchableListModel<WitnessId, Witness> witnesses;
	private JComboBox<Witness> witnessesMenu;
	private JTextField pageField;
	private String idsLabelString;
	private String pageLabelString;

	public FoliumPanel(ScriptoriumFrame<?> frame) {

		// Must run before the labels are built, because it fills the label strings they display.
		initLocale();

		Preferences preferences = Preferences.getInstance();
		JLabel idsLabel = new JLabel(idsLabelString, SwingConstants.RIGHT);
		JLabel pageLabel = new JLabel(pageLabelString, SwingConstants.RIGHT);
		witnessesMenu = new JComboBox<>();
		int fontSize = preferences.getInteger("text_fields_font_size");
		Color fieldColor = preferences.getColor("text_fields_editable_bg_color");
		pageField = Tools.setupTextField(this, fontSize, fieldColor, frame);
		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));
		UITools.addComponent(this, idsLabel, 0, 0, 1, 1, 1, 1, 0, 2);
		UITools.addComponent(this, pageLabel, 0, 1, 1, 1, 1, 1, 0, 2);
		UITools.addComponent(this, witnessesMenu, 1, 0, 1, 1, 1, 1, 0, 2);
		UITools.addComponent(this, pageField, 1, 1, 1, 1, 10, 1, 2, 2);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		idsLabelString = catalog.translate("idsLabel");
		pageLabelString = catalog.translate("pageLabel");
	}

	@Override
	public void setup(ScriptoriumDirector director, Folium folium) {
		setDirector(director);
		this.folium = folium;
		// Stays null when the folium has no ids or an empty id list; only the first id is used, so
		// for ids [a, b] the menu targets a.
		WitnessId w_id = null;
		WitnessesIds ids = this.folium.getIds();
		if(ids != null) {
			List<WitnessId> w_ids = ids.getWitnessIds();
			if(w_ids.size() > 0) {
				w_id = w_ids.get(0);
			}
		}
		Edition edition = director.getEdition();
		initWitnessIdMenu(edition, w_id);
		pageField.setText(this.folium.getPage());
	}

	@Override
	public boolean okAction() {
		folium.setPage(pageField.getText());
		int selected_index = witnessesMenu.getSelectedIndex();
		// No selection when the conspectus has no witnesses
		if(selected_index >= 0) {
			// The combo box's model is the witnesses model itself, so the selected index addresses
			// the same entry in it.
			folium.setWitnessId(witnesses.get(selected_index).getId());
		}
		return super.okAction();
	}

	/**
	 * Rebuilds the witnesses model from the conspectus on every setup, so the menu reflects the
	 * conspectus at that moment. If find returns no witness for the id, the first witness is
	 * selected; with an empty conspectus nothing is selected and okAction leaves the witness id
	 * alone.
	 */
	private void initWitnessIdMenu(Edition edition, WitnessId witness_id) {
		Conspectus conspectus = edition.getHeader().getConspectus();
		witnesses = new SearchableListModel<>(conspectus.getWitnesses());
		witnessesMenu.setModel(witnesses);
		Witness witness = witnesses.find(witness_id);
		if(witness == null) {
			if(witnesses.getSize() > 0) {
				witnessesMenu.setSelectedIndex(0);
			}
		} else {
			witnessesMenu.setSelectedItem(witness);
		}
	}

}
