/*
 * Form for one reference with an id, a name and a file name, where the file name comes from an XML
 * file dialog instead of typing. setup loads either a copy of an existing entry or a new one into
 * the text fields. okAction writes the fields back and then either appends the reference or swaps
 * it in, keeping the References collection and the list model in step. The panel is also the
 * action listener for its own file choose button.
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

public class ReferencePanel
extends ScriptoriumPanel<Reference>
implements ActionListener
{
    private static final long serialVersionUID = 1L;

    /**
     * Set by setup and read by okAction, so setup has to run before okAction.
     */
    private References references;
    private DefaultGenericSelectionModel<Reference> 
	references_model;
    /**
     * A negative value means a new reference is being created; zero or more is the model position
     * of the reference being edited.
     */
    private int index;
    private JTextField reference_id;
    private JTextField reference_name;
    private JTextField reference_file_name;
    private JButton file_choose_button;
    /**
     * The working object that the fields are written into; when editing it is a copy, so the
     * stored reference stays unchanged until okAction.
     */
    private Reference reference;
    private String reference_id_string;
    private String reference_name_string;
    private String reference_file_name_string;
    private String file_choose_text;
    private String file_choose_tooltip;
    private String xml_filter_tooltip;

    public ReferencePanel()
    {
	super();

	// Has to run before the labels and the button are built below, because their texts come from
	// the string fields it fills.
	initLocale();

	Preferences preferences = Preferences.getInstance();

	int font_size = preferences.getInteger("text_fields_font_size");
	Color editable_background_color = 
	    preferences.getColor("text_fields_editable_bg_color");
	this.reference_id = new JTextField(8);
	this.reference_id.setFont(
	    this.reference_id.getFont().deriveFont((float) font_size));
	this.reference_id.setBackground(editable_background_color);
	this.reference_id.setEditable(true);
	this.reference_name = new JTextField();
	this.reference_name.setFont(
	    this.reference_name.getFont().deriveFont((float) font_size));
	this.reference_name.setBackground(editable_background_color);
	this.reference_name.setEditable(true);
	this.reference_file_name = new JTextField();
	this.reference_file_name.setFont(
	    this.reference_file_name.getFont().deriveFont((float) font_size));
	// The file name uses the protected background and cannot be edited, so it only changes through
	// the file chooser in actionPerformed.
	this.reference_file_name.setBackground(
	    preferences.getColor("text_fields_protected_bg_color"));
	this.reference_file_name.setEditable(false);

	JLabel reference_id_label = new JLabel(this.reference_id_string,
					       JLabel.RIGHT);
	JLabel reference_name_label = new JLabel(this.reference_name_string,
						JLabel.RIGHT);
	JLabel reference_file_name_label = 
	    new JLabel(this.reference_file_name_string, JLabel.RIGHT);

	// Passing this makes the panel the listener, which is why actionPerformed acts without
	// checking the event source.
	this.file_choose_button = 
	    UITools.setupButton(
		this.file_choose_text, this.file_choose_tooltip, this, true);


	this.setLayout(new GridBagLayout());
	this.setBorder(new LineBorder(Color.black));
	
	// Reading the numbers as grid position, span and weights: labels sit in column 0, the id and
	// name fields span columns 1 and 2, and the file name field takes only column 1 so the chooser
	// button fits beside it in column 2.
	UITools.addComponent(
	    this, reference_id_label, 0, 0, 1, 1, 1, 1, 
	    2, 2);
	UITools.addComponent(
	    this, reference_name_label, 0, 1, 1, 1, 1, 1, 
	    2, 2);
	UITools.addComponent(
	    this, reference_file_name_label, 0, 2, 1, 1, 1, 1, 
	    2, 2);
	UITools.addComponent(
	    this, this.reference_id, 1, 0, 2, 1, 10, 1, 
	    2, 2);
	UITools.addComponent(
	    this, this.reference_name, 1, 1, 2, 1, 10, 1, 
	    2, 2);
	UITools.addComponent(
	    this, this.reference_file_name, 1, 2, 1, 1, 10, 1, 
	    2, 2);
	UITools.addComponent(
	    this, this.file_choose_button, 2, 2, 1, 1, 1, 1,
	    0, 2);

    }

    private void initLocale()
    {
	MessageCatalog message_catalog = new MessageCatalog();
	// The catalog is looked up by this class name and the locale preference, so each panel class
	// has its own translations.
	String locale = Preferences.getInstance().getProperty("locale");
	message_catalog.loadCatalog(this.getClass().getName(), locale);
	this.reference_id_string = message_catalog.translate("referenceId");
	this.reference_name_string = message_catalog.translate("referenceName");
	this.reference_file_name_string = 
	    message_catalog.translate("referenceFileName");
	this.file_choose_text = message_catalog.translate("fileChoose");
	this.file_choose_tooltip = 
	    message_catalog.translate("fileChooseTooltip");
	this.xml_filter_tooltip = 
	    message_catalog.translate("xmlFilterTooltip");
    }

    public void setup(
	References references, 
	DefaultGenericSelectionModel<Reference> references_model,
	int index)
    {
	this.references = references;
	this.references_model = references_model;
	this.index = index;
	// With index 3, the model's fourth entry is copied into a new Reference; with -1, a new
	// Reference is built around the collection passed in.
	if (index >= 0)
	{
	    Reference reference_old = references_model.get(index);
	    this.reference = reference_old.makeCopy(new Reference());
	}
	else
	{
	    this.reference = new Reference(this.references);
	}

	this.reference_id.setText(this.reference.getId());
	this.reference_name.setText(this.reference.getName());
	this.reference_file_name.setText(this.reference.getFileName());
    }

    @Override
    public boolean okAction()
    {
	this.reference.setId(this.reference_id.getText());
	this.reference.setName(this.reference_name.getText());
	this.reference.setFileName(this.reference_file_name.getText());

	// A new reference goes to the end of the model and into the collection, so both list it in the
	// same order of addition.
	if (this.index < 0)
	{
	    this.references_model.append(this.reference);
	    this.references.addReference(this.reference);
	}
	else
	{
	    // The old entry is read from the model before set overwrites that slot; swapping these two
	    // calls would pass the new reference as both the old and the new one.
	    this.references.replaceReference(
		this.references_model.get(this.index), this.reference);
	    this.references_model.set(this.index, this.reference);	    
	}
	
	// The flag returned here is whatever the superclass returns.
	return super.okAction();
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
	JFileChooser file_chooser = new JFileChooser();
	SuffixFileFilter file_filter = 
	    new SuffixFileFilter(".xml", this.xml_filter_tooltip);
	file_chooser.setFileFilter(file_filter);
	// Cancel or error leaves the current file name as it was; only an approved choice replaces it
	// with the selected file's path.
	int result = file_chooser.showOpenDialog(null);
	if (result == JFileChooser.APPROVE_OPTION)
	{
	    this.reference_file_name.setText
		(file_chooser.getSelectedFile().getPath());
	}
    }
}
