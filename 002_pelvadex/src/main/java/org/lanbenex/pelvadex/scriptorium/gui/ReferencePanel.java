/*
 * Edit form for one bibliographic reference, with id, name and file name fields and a button that
 * picks the file through a chooser. setup loads either a copy of an existing entry or a new
 * reference into the fields. okAction writes the field texts back and then adds or replaces the
 * entry in both the References collection and the list model. The index given to setup decides
 * which path okAction takes, with -1 meaning a new entry. The constructor reads
 * Preferences.getInstance, so the preferences singleton must exist before a panel is built.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Reference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.References;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.SuffixFileFilter;
import org.lanbenex.pelvadex.ui.UITools;

public class ReferencePanel extends ScriptoriumPanel<Reference>
		implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * These three fields are set only by setup, so okAction depends on setup having run first.
	 */
	private References references;
	private DefaultGenericSelectionModel<Reference> referencesModel;
	private int index;
	private JTextField idField;
	private JTextField nameField;
	private JTextField filenameField;
	private JButton fileChooseButton;
	
	/**
	 * The object being edited; for an existing entry it is a copy, so edits made and then
	 * cancelled leave the listed entry unchanged.
	 */
	private Reference reference;

	private String idString;
	private String nameString;
	private String filenameString;
	private String fileChooseText;
	private String fileChooseTooltip;
	private String xmlFilterTooltip;

	/**
	 * initLocale has to run first, because the labels and button below take their texts from the
	 * strings it fills.
	 */
	public ReferencePanel() {
		initLocale();
		Preferences preferences = Preferences.getInstance();
		int fieldFontSize = preferences.getInteger(Preferences.TEXT_FIELDS_FONT_SIZE);
		int labelFontSize = preferences.getInteger(Preferences.LABEL_FONT_SIZE);
		Color editableBgColor = preferences.getColor(Preferences.TEXT_FIELDS_EDITABLE_BG_COLOR);
		Color protectedBgColor = preferences.getColor(Preferences.TEXT_FIELDS_PROTECTED_BG_COLOR);
		
		idField = new JTextField(8);
		idField.setFont(
				idField.getFont().deriveFont((float) fieldFontSize));
		idField.setBackground(editableBgColor);
		idField.setEditable(true);
		
		nameField = new JTextField();
		nameField.setFont(
				nameField.getFont().deriveFont((float) fieldFontSize));
		nameField.setBackground(editableBgColor);
		nameField.setEditable(true);
		
		// The file name is read-only and only changes through the chooser in actionPerformed,
		// which keeps it a path picked from disk.
		filenameField = new JTextField();
		filenameField.setFont(
				filenameField.getFont().deriveFont((float) fieldFontSize));
		filenameField.setBackground(protectedBgColor);
		filenameField.setEditable(false);
		
		JLabel refIdLabel = UITools.setupLabel(idString, labelFontSize);
		JLabel refNameLabel = UITools.setupLabel(nameString, labelFontSize);
		JLabel refFileNameLabel = UITools.setupLabel(filenameString, labelFontSize);
		
		fileChooseButton = UITools.setupButton(
				fileChooseText,
				fileChooseTooltip,
				this, true);
		
		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));
		
		UITools.addComponent(this, refIdLabel, 0, 0, 1, 1, 1, 1, 2, 2);
		UITools.addComponent(this, refNameLabel, 0, 1, 1, 1, 1, 1, 2, 2);
		UITools.addComponent(this, refFileNameLabel, 0, 2, 1, 1, 1, 1, 2, 2);

		UITools.addComponent(this, idField, 1, 0, 2, 1, 10, 1, 2, 2);
		UITools.addComponent(this, nameField, 1, 1, 2, 1, 10, 1, 2, 2);
		// Labels fill the first column. The file name field is given less span than the id and
		// name fields so the chooser button can sit beside it in the same row.
		UITools.addComponent(this, filenameField, 1, 2, 1, 1, 10, 1, 2, 2);

		UITools.addComponent(this, fileChooseButton, 2, 2, 1, 1, 1, 1, 0, 2);
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty(Preferences.LOCALE);
		// Messages are looked up by this class name and the locale stored in preferences, so
		// changing the locale key changes the labels of panels built afterwards.
		catalog.loadCatalog(this.getClass().getName(), locale);
		idString = catalog.translate("referenceId");
		nameString = catalog.translate("referenceName");
		filenameString = catalog.translate("referenceFileName");
		fileChooseText = catalog.translate("fileChoose");
		fileChooseTooltip = catalog.translate("fileChooseTooltip");
		xmlFilterTooltip = catalog.translate("xmlFilterTooltip");
	}

	/**
	 * A non-negative index copies the model entry at that index into a fresh Reference. A negative
	 * index creates an empty Reference bound to the collection instead.
	 */
	public void setup(
			References references,
			DefaultGenericSelectionModel<Reference> model,
			int index) {
		this.references = references;
		this.referencesModel = model;
		this.index = index;
		if (index >= 0) {
			reference = referencesModel.get(index).makeCopy(new Reference());
		} else {
			reference = new Reference(this.references);
		}
		idField.setText(reference.getId());
		nameField.setText(reference.getName());
		filenameField.setText(reference.getFileName());
	}

	@Override
	public boolean okAction() {
		reference.setId(idField.getText());
		reference.setName(nameField.getText());
		reference.setFileName(filenameField.getText());
		// The old entry is read from the model before set overwrites that slot, so
		// replaceReference still receives the instance that the collection holds.
		if (index < 0) {
			referencesModel.append(reference);
			references.addReference(reference);
		} else {
			references.replaceReference(referencesModel.get(index), reference);
			referencesModel.set(index, reference);
		}
		return super.okAction();
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		JFileChooser chooser = new JFileChooser();
		SuffixFileFilter filter = new SuffixFileFilter(".xml", xmlFilterTooltip);
		chooser.setFileFilter(filter);
		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			filenameField.setText(chooser.getSelectedFile().getPath());
		}
	}

}
