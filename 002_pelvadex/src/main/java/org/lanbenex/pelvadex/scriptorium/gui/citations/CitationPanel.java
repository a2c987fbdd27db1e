package org.lanbenex.pelvadex.scriptorium.gui.citations;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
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
 * The Citation panel allows selecting 
 * a citation in the list of references,
 * and then selecting a proposition in the edition.
 *
 */
public class CitationPanel extends ScriptoriumPanel<Citation> implements ActionListener {
   
    private static final long serialVersionUID = 1L;
    
    // Editing citation  
    private Citation citation;
    
	// Choose Reference sub-panel
	private JComboBox<Reference> citationReference;
	private JTextField citationText;
	
	// Choose Proposition sub-panel
	private JTextField citationProposition;	
	private JButton propositionChooserButton;

	private String citationIdString;
	private String citationTextString;
	private String citationPropString;
	private String propChooserButtonString;
	private String propChooserTooltipString;
	
	DefaultGenericSelectionModel<Reference> references;

	private PropositionChooserFrame propositionChooserFrame;
	
	public CitationPanel () {
		
		// The label and button texts are read here, so this must run before the button and labels
		// below are built, or they would get null texts.
		initLocale ();
		Preferences pref = Preferences.getInstance ();
		
		citationReference = new JComboBox<Reference> ();
		citationText = new JTextField ();
		// The cast matters: deriveFont(float) sets the size, while deriveFont(int) would set the
		// style instead.
		int fontSize = pref.getInteger ("text_fields_font_size");
		citationText.setFont (citationText.getFont ().deriveFont ((float) fontSize));
		Color protectedBgColor = pref.getColor("text_fields_protected_bg_color");
		citationText.setBackground (protectedBgColor);
		// Shown only: okAction never writes this text back to the citation.
		citationText.setEditable (false);
		
		citationProposition = new JTextField ();
		citationProposition.setFont (citationProposition.getFont ().deriveFont ((float) fontSize));
		citationProposition.setBackground (protectedBgColor);
		// Filled only through setProposition, from the proposition chooser.
		citationProposition.setEditable (false);
    	propositionChooserButton = UITools.setupButton(
                     propChooserButtonString,
                     propChooserTooltipString,
                     this, true);
		JLabel citIdLabel = new JLabel (citationIdString, SwingConstants.RIGHT);
		JLabel citTitLabel = new JLabel (citationTextString, SwingConstants.RIGHT);
		JLabel citPropLabel = new JLabel (citationPropString, SwingConstants.RIGHT);

		setLayout (new GridBagLayout ());

		setBorder (new LineBorder (Color.black));	
		
		UITools.addComponent(this, 
				citIdLabel, 
				0, 0, 1, 1, 
				1, 1,
				2, 2);
		UITools.addComponent(this, 
				citTitLabel, 
				0, 1, 1, 1, 
				1, 1,
				2, 2);
		UITools.addComponent(this, 
				citPropLabel, 
				0, 2, 1, 1,
				1, 1,
				2, 2);
		
		UITools.addComponent(this, 
				citationReference, 
				1, 0, 2, 1,
				10, 1, 
				0, 2);
		UITools.addComponent(this, 
				citationText, 
				1, 1, 2, 1, 
				10, 1, 
				2, 2);
		UITools.addComponent(this, 
				citationProposition, 
				1, 2, 1, 1,
				10, 1,
				2, 2);
		UITools.addComponent(this,
				propositionChooserButton,
				2, 2, 1, 1,
				1, 1,
				0, 2);
		
	}

	/**
	 * Read the texts used by this component
	 */
	private void initLocale() {
		 Class<? extends CitationPanel> thisClass = 
		    		(Class<? extends CitationPanel>) getClass();
		    ClassLoader classLoader = thisClass.getClassLoader();
		    // This is the runtime class name, so a subclass would load its own catalog rather than
		    // this one.
		    String className = thisClass.getName();
		    	// current default class = this one
		    MessageCatalog catalog = new MessageCatalog (classLoader);
	        Preferences pref = Preferences.getInstance ();
	        String language = pref.getString("locale");
		    catalog.loadCatalog (className, language);
		    
		    citationIdString = catalog.translate ("citationId");
		    citationTextString = catalog.translate ("citationText");
		    citationPropString = catalog.translate ("citationProposition");
		    propChooserButtonString = catalog.translate ("propChooserButton");
		    propChooserTooltipString = catalog.translate ("propChooserTooltip");
	}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel#setup(org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector, java.lang.Object)
	 */
	@Override
	public void setup (ScriptoriumDirector director, Citation citation) {
		
		setDirector (director);
		
		this.citation = citation;

		Edition edition = director.getEdition ();
		Header header = edition.getHeader();
		References references = header.getReferences ();
		// The model is rebuilt on every setup, so the combo lists the references of the edition
		// the director holds now.
		this.references = new DefaultGenericSelectionModel<Reference> (references.getReferences ());
		citationReference.setModel (this.references);
		// -1 (no reference with the citation's id) clears the combo selection, and okAction then
		// refuses until one is chosen.
		int index = getIndex (this.references, this.citation);
		citationReference.setSelectedIndex (index);
		citationText.setText (this.citation.getValue ());
		citationProposition.setText (this.citation.getProposition ());
	}

	/**
	 * Search the reference matching the passed citation in the passed model
	 * @param references
	 * @param citation
	 * @return the index of the matching reference, or -1 if none
	 */
	private static int getIndex (
			DefaultGenericSelectionModel<Reference> references,
			Citation citation) {
		// Linear search by id, and the first match wins. An empty model or a citation id matching
		// nothing gives -1. A reference with a null id would throw, since equals is called on it.
		int index;
		for (index = 0; 
					index < references.getSize () &&
					! references.get(index).getId().equals (citation.getId ());
					index++) {}
		return index < references.getSize () ? index : -1;
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel#okAction()
	 */
	@Override
	public boolean okAction() {
		// Only the reference id and the proposition text are copied into the citation. Without a
		// selected reference the citation is left untouched and super.okAction is not called.
		Reference selected_reference = getSelectedReference ();
		boolean ok = false;
		if (selected_reference != null) {
			ok = true;
			citation.setId (selected_reference.getId());
			citation.setProposition (citationProposition.getText ());
		}
		if (ok) {
			// The citation is already updated here, even if super.okAction then returns false.
			if (super.okAction ()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Open the proposition chooser frame
	 */
	private void openPropositionChooser () {
		// Created once and reused; setup re-reads the selected reference and proposition each time
		// the frame is opened.
		if (propositionChooserFrame == null) {
			propositionChooserFrame = new PropositionChooserFrame ();
		}
		propositionChooserFrame.setup (this);
	}

	/** 
	 * An action has occurred on this panel. <br>
	 * The only possible action is {@link #propositionChooserButton propositionChooserButton}
	 **/
	@Override
	public void actionPerformed (ActionEvent evt) {
		Object source = evt.getSource ();
			// Choose proposition button : open proposition chooser window
		if (source == propositionChooserButton) {
			openPropositionChooser ();
		}
	}

	/**
	 * Return the reference selected in the edit box
	 * of citationReference
	 * @return the selected reference, or null if none
	 */
	public Reference getSelectedReference() {
		Reference selected_reference = null;
		// Before setup the combo is empty, so the index is -1 and null is returned without
		// touching the still-null model.
		int selected_index = citationReference.getSelectedIndex ();
		boolean  ok = selected_index >= 0;
		if (ok) {
			selected_reference = references.get (selected_index);
		}
		return selected_reference;
	}

	/**
	 * Set the passed number in the edition box <br>
	 * of citationProposition
	 * @param proposition_number
	 */
	public void setProposition(int proposition_number) {
		// The chooser passes -1 when no unit is selected, which empties the field.
		if (proposition_number >= 0) {
			citationProposition.setText (String.valueOf(proposition_number));
		} else {
			citationProposition.setText ("");
		}
	}

	/**
	 * Return the number in the edit box of <br>
	 * citationProposition, or -1 if it is not a number
	 */
	public int getProposition () {
		 int res;
		 try {
			 // The text is not trimmed: "" or " 3" gives -1, while "-5" is returned as -5.
			 res = Integer.parseInt (citationProposition.getText ());
		 } catch (NumberFormatException exc) {
			 res = -1;
		 }
		 return res;
	}
	
}
