package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Conspectus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Witness;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * Edits one witness's id and title in two text fields. setup picks the witness, either a new one
 * for the conspectus or the list entry at index, and fills the fields. okAction then writes the
 * fields back and either appends the witness or replaces the old one in both the selection model
 * and the conspectus. okAction relies on state stored by setup, so setup must run first.
 */
public class WitnessPanel extends ScriptoriumPanel<Witness> {

	private static final long serialVersionUID = 1L;
	
	private Conspectus conspectus;
	private DefaultGenericSelectionModel<Witness> witnesses;
	private int index;
	private Witness witness;
	private JTextField witnessId;
	private JTextField witnessTitle;
	private String witnessIdString;
	private String witnessTitleString;
	
	public WitnessPanel() {
		// Must run before the labels below are built, since their text comes from the strings it
		// fills in.
		initLocale();
		Preferences preferences = Preferences.getInstance();
		witnessId = new JTextField(5);
		int fontSize = preferences.getInteger("text_fields_font_size");
		Color editableBgColor = preferences.getColor("text_fields_editable_bg_color");
		// The cast to float matters: deriveFont(float) sets the point size, whereas
		// deriveFont(int) would set the style instead.
		witnessId.setFont(witnessId.getFont().deriveFont((float) fontSize));
		witnessId.setBackground(editableBgColor);
		witnessId.setEditable(true);
		witnessTitle = new JTextField();
		witnessTitle.setFont(witnessTitle.getFont().deriveFont((float) fontSize));
		witnessTitle.setBackground(editableBgColor);
		witnessTitle.setEditable(true);
		JLabel witIdLabel = new JLabel(witnessIdString, SwingConstants.RIGHT);
		JLabel witTitLabel = new JLabel(witnessTitleString, SwingConstants.RIGHT);
		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));
		UITools.addComponent(this, witIdLabel, 0, 0, 1, 1, 1, 1, 2, 2);
		UITools.addComponent(this, witTitLabel, 0, 1, 1, 1, 1, 1, 2, 2);
		UITools.addComponent(this, witnessId, 1, 0, 1, 1, 10, 1, 3, 2);
		UITools.addComponent(this, witnessTitle, 1, 1, 1, 1, 10, 10, 1, 2);
	}
	
	/**
	 * Loads the message catalog named after this class for the locale in preferences, then
	 * resolves the two label strings.
	 */
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		witnessIdString = catalog.translate("witnessId");
		witnessTitleString = catalog.translate("witnessTitle");
	}
	
	/**
	 * A negative index means a new witness for the conspectus. Otherwise the panel works on a
	 * fresh Witness filled by makeCopy, not on the list entry itself, so the list changes only
	 * when okAction runs.
	 */
	public void setup(Conspectus conspectus, DefaultGenericSelectionModel<Witness> witnesses, int index) {
		this.conspectus = conspectus;
		this.witnesses = witnesses;
		this.index = index;
		if (index >= 0)
			this.witness = this.witnesses.get(index).makeCopy(new Witness());
		else
			this.witness = new Witness(conspectus);
		witnessId.setText(witness.getId());
		witnessTitle.setText(witness.getTitle());
	}
	
	@Override
	public boolean okAction() {
		witness.setId(witnessId.getText());
		witness.setTitle(witnessTitle.getText());
		// A new witness is appended to both the selection model and the conspectus.
		if (index < 0) {
			witnesses.append(witness);
			conspectus.addWitness(witness);
		} else {
			// The replace in the conspectus must come before set, because witnesses.get(index)
			// still has to return the old witness; swapping the two lines would pass the new
			// witness as the one to replace.
			conspectus.replaceWitness(witnesses.get(index), witness);
			witnesses.set(index, witness);
		}
		return super.okAction();
	}
}
