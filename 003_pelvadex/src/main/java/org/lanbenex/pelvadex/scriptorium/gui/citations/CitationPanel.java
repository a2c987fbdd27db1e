/*
 * Edits one Citation: a combo box picks a Reference from the edition header, and two read-only
 * fields show the citation text and proposition number. setup binds the widgets to the director's
 * edition and the given citation, and okAction writes the chosen reference id and proposition back
 * before delegating to the base class. The proposition is filled in through
 * PropositionChooserFrame, which reads getSelectedReference and getProposition and returns a value
 * through setProposition. All labels come from a message catalogue loaded in the constructor.
 */
package org.lanbenex.pelvadex.scriptorium.gui.citations;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.References;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * The purpose of this class is to provide a GUI allowing edition of Citation
 * objects.
 */
public class CitationPanel extends ScriptoriumPanel<Citation> implements
		ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Citation currently being edited; set by setup and written to by okAction.
	 */
	private Citation citation;
	private JComboBox citationReference;
	private JTextField citationText;
	private JTextField citationProposition;
	private JButton propositionChooserButton;

	// LOCALE
	private String citationIdString;
	private String citationTextString;
	private String citationPropString;
	private String propChooserButtonString;
	private String propChooserTooltipString;

	/**
	 * Model over the header's references, rebuilt on each setup; combo box indices map directly
	 * onto it.
	 */
	DefaultGenericSelectionModel<Reference> references;
	private PropositionChooserFrame propositionChooserFrame;

	public CitationPanel() {
		super();

		// Must run before any widget is built, because the labels and the button text are read
		// from the strings it fills.
		initLocale();

		Preferences preferences = Preferences.getInstance();

		citationReference = new JComboBox();
		citationText = new JTextField();
		int font_size = preferences.getInteger("text_fields_font_size");
		citationText.setFont(citationText.getFont().deriveFont((float) font_size));
		Color protected_bg_color = preferences
				.getColor("text_fields_protected_bg_color");
		citationText.setBackground(protected_bg_color);
		// The proposition field is read-only too, so its value can only change through
		// setProposition, via the chooser.
		citationText.setEditable(false);

		citationProposition = new JTextField();
		citationProposition.setFont(citationProposition.getFont().deriveFont(
				(float) font_size));
		citationProposition.setBackground(protected_bg_color);
		citationProposition.setEditable(false);

		propositionChooserButton = UITools.setupButton(propChooserButtonString,
				propChooserTooltipString, this, true);

		JLabel lab1 = new JLabel(citationIdString, JLabel.RIGHT);
		JLabel lab2 = new JLabel(citationTextString, JLabel.RIGHT);
		JLabel lab3 = new JLabel(citationPropString, JLabel.RIGHT);

		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));

		UITools.addComponent(this, lab1, 0, 0, 1, 1, 1, 1, 2, 2);
		UITools.addComponent(this, lab2, 0, 1, 1, 1, 1, 1, 2, 2);
		UITools.addComponent(this, lab3, 0, 2, 1, 1, 1, 1, 2, 2);

		UITools.addComponent(this, citationReference, 1, 0, 2, 1, 10, 1, 0, 2);
		UITools.addComponent(this, citationText, 1, 1, 2, 1, 10, 1, 2, 2);
		UITools.addComponent(this, citationProposition, 1, 2, 1, 1, 10, 1, 2, 2);
		UITools.addComponent(this, propositionChooserButton, 2, 2, 1, 1, 1, 1, 0, 2);
	}

	/**
	 * Loads the catalogue named after the runtime class, in the language given by the "locale"
	 * preference, and translates the five label keys.
	 */
	private void initLocale() {
		Class<? extends CitationPanel> cz = getClass();
		ClassLoader cl = cz.getClassLoader();
		String name = cz.getName();
		MessageCatalog catalog = new MessageCatalog(cl);
		Preferences preferences = Preferences.getInstance();
		String language = preferences.getString("locale");
		catalog.loadCatalog(name, language);
		citationIdString = catalog.translate("citationId");
		citationTextString = catalog.translate("citationText");
		citationPropString = catalog.translate("citationProposition");
		propChooserButtonString = catalog.translate("propChooserButton");
		propChooserTooltipString = catalog.translate("propChooserTooltip");
	}

	@Override
	public void setup(ScriptoriumDirector director, Citation citation) {
		setDirector(director);
		this.citation = citation;
		Edition edition = director.getEdition();
		Header header = edition.getHeader();
		References header_refs = header.getReferences();
		references = new DefaultGenericSelectionModel<Reference>(
				header_refs.getReferences());
		citationReference.setModel(references);
		// getIndex returns -1 when no reference matches, and setSelectedIndex(-1) leaves the combo
		// box with nothing selected.
		int index = getIndex(references, this.citation);
		citationReference.setSelectedIndex(index);
		this.citationText.setText(this.citation.getValue());
		this.citationProposition.setText(this.citation.getProposition());
	}

	/**
	 * Linear search for the first reference whose id equals the citation id; for ids [a, b, c] and
	 * citation id b it returns 1, and for an absent id it returns -1.
	 */
	private static int getIndex(
			DefaultGenericSelectionModel<Reference> references,
			Citation citation) {
		int index = 0;
		while ((index < references.getSize()) && !references.get(index).getId().equals(citation.getId())) {
			index++;
		}
		return (index < references.getSize()) ? index : -1;
	}

	@Override
	public boolean okAction() {
		Reference selected_reference = getSelectedReference();
		boolean ok = false;
		if (selected_reference != null) {
			ok = true;
			citation.setId(selected_reference.getId());
			citation.setProposition(citationProposition.getText());
		}
		if (ok && super.okAction()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The chooser frame is created once and reused; setup re-reads the current reference and
	 * proposition each time it is opened.
	 */
	private void openPropositionChooser() {
		if (propositionChooserFrame == null) {
			propositionChooserFrame = new PropositionChooserFrame();
		}
		propositionChooserFrame.setup(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == propositionChooserButton) {
			openPropositionChooser();
		}
	}

	/**
	 * Returns null when the combo box has no selection, which the proposition chooser reports to
	 * the user as a missing file name.
	 */
	public Reference getSelectedReference() {
		Reference selected_reference = null;
		int selected_index = citationReference.getSelectedIndex();
		boolean ok = (selected_index >= 0);
		if (ok) {
			selected_reference = references.get(selected_index);
		}
		return selected_reference;
	}

	/**
	 * Any negative number, such as the -1 the chooser sends when no unit is selected, clears the
	 * field instead of showing a number.
	 */
	public void setProposition(int proposition) {
		if (proposition >= 0) {
			citationProposition.setText(String.valueOf(proposition));
		} else {
			citationProposition.setText("");
		}
	}

	/**
	 * Empty or non-numeric text yields -1; for example "12" gives 12 and "" gives -1.
	 */
	public int getProposition() {
		int proposition;
		try {
			proposition = Integer.parseInt(citationProposition.getText());
		} catch (NumberFormatException exc) {
			proposition = -1;
		}
		return proposition;
	}
}
