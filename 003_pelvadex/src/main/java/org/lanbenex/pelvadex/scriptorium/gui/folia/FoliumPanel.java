/*
 * Edits one folium in a two-row grid: a menu of the edition's witnesses and a text field for the
 * page. Labels come from a message catalog loaded for the preferred locale, and field font and
 * background come from preferences. setup must run before okAction, since it stores the folium and
 * builds the witness model that okAction reads. okAction writes the page and, when a menu item is
 * selected, that witness's id back into the folium.
 */
package org.lanbenex.pelvadex.scriptorium.gui.folia;

import java.awt.Color;
import java.awt.GridBagConstraints;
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

public class FoliumPanel
extends ScriptoriumPanel<Folium>
{
private static final long serialVersionUID = 1L;

private Folium folium;

private SearchableListModel<WitnessId,Witness> witnesses;
private JComboBox witnessesMenu;

private JTextField pageField;

private String idsLabelString;
private String pageLabelString;


public FoliumPanel(ScriptoriumFrame<?> frame) {
	// This must come first, because the two label strings it fills are read by the JLabel
	// constructors just below; otherwise the labels would get null text.
	initLocale();
	Preferences preferences = Preferences.getInstance();
	JLabel idsLabel = new JLabel(idsLabelString,SwingConstants.RIGHT);
	JLabel pageLabel = new JLabel(pageLabelString,SwingConstants.RIGHT);
	witnessesMenu = new JComboBox();
	int fontSize = preferences.getInteger("text_fields_font_size");
	Color fieldColor = preferences.getColor("text_fields_editable_bg_color");
	pageField = Tools.setupTextField(this,fontSize,fieldColor,frame);
	setLayout(new GridBagLayout());
	setBorder(new LineBorder(Color.black));
	UITools.addComponent(this,idsLabel,0,0,1,1,1,1,GridBagConstraints.NONE,
			2);
	UITools.addComponent(this,pageLabel,0,1,1,1,1,1,GridBagConstraints.NONE,
			2);
	UITools.addComponent(this,witnessesMenu,1,0,1,1,1,1,GridBagConstraints.NONE,
			2);
	// Only the page field gets HORIZONTAL fill and a 10 where the other components have 1, so it
	// is the one input that widens with the panel.
	UITools.addComponent(this,pageField,1,1,1,1,10,1,GridBagConstraints.HORIZONTAL,
			2);
	}


// ------------------------------------------------- setup methods

private void initLocale() {
	MessageCatalog catalog = new MessageCatalog();
	Preferences preferences = Preferences.getInstance();
	String locale = preferences.getProperty("locale");
	catalog.loadCatalog(getClass().getName(),locale);
	idsLabelString = catalog.translate("idsLabel");
	pageLabelString = catalog.translate("pageLabel");
	}


// ------------------------------------------------- scriptorium methods

@Override
public void setup(ScriptoriumDirector director, Folium folium) {
	setDirector(director);
	this.folium = folium;
	// Only the first id in the folium's list picks the menu entry. With no ids object or an empty
	// list, w_id stays null and the menu falls back to its first witness.
	WitnessId w_id = null;
	WitnessesIds ids = this.folium.getIds();
	if (ids != null) {
		List<WitnessId> w_ids = ids.getWitnessIds();
		if (w_ids.size() > 0) {
			w_id = w_ids.get(0);
			}
		}
	Edition edition = director.getEdition();
	initWitnessIdMenu(edition,w_id);
	pageField.setText(this.folium.getPage());
	}


// ------------------------------------------------- action buttons methods

@Override
public boolean okAction() {
	folium.setPage(pageField.getText());
	int selected_index = witnessesMenu.getSelectedIndex();
	// getSelectedIndex returns -1 when nothing is selected, as with an empty witness list; the
	// folium's witness id is then left as it was.
	if (selected_index >= 0) {
		// The index maps straight into witnesses because that same model backs the menu.
		folium.setWitnessId(witnesses.get(selected_index).getId());
		}
	return super.okAction();
	}


// ------------------------------------------------- data regeneration

private void initWitnessIdMenu(Edition edition, WitnessId witness_id) {
	Conspectus conspectus = edition.getHeader().getConspectus();
	witnesses = new SearchableListModel<WitnessId,Witness>(conspectus.getWitnesses());
	witnessesMenu.setModel(witnesses);
	// When find gives null and witnesses exist, the first one is selected, so OK stores that
	// witness even for a folium that had no id.
	Witness witness = witnesses.find(witness_id);
	if (witness == null) {
		if (witnesses.getSize() > 0) {
			witnessesMenu.setSelectedIndex(0);
			}
		}
	else {
		witnessesMenu.setSelectedItem(witness);
		}
	}


} // end of class
