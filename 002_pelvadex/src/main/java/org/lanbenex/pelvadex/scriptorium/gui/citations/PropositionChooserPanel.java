package org.lanbenex.pelvadex.scriptorium.gui.citations;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.io.File;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionMapper;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumStyledDocument;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumTextPane;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * PropositionChooserPanel allows choosing a proposition
 * to link to the currently edited citation <br>
 * The panel is a subclass of {@link ScriptoriumPanel ScriptoriumPanel}
 * and contains the following elements:
 * <ul>
 * <li> The list of edition propositions
 * <li> The body of the edition
 * </ul>
 * <br>
 * The selected propositions becomes the value of the 
 * citationProposition text field (cf {@link #okAction OK action}).
 *
 */
public class PropositionChooserPanel extends 
			ScriptoriumPanel<EditionComponent<?>> 
				implements ListSelectionListener {
								
	private static final long serialVersionUID = 1L;

	// The calling citation panel
	private CitationPanel citationPanel;
	
	// Display the edition contents
	private ScriptoriumTextPane textPane;
	// The edition file is displayed in this scroll pane
	private JScrollPane scrollPane;
	
	// The list of units of the viewed edition
	private JList<Unit> unitList;
	private Edition edition;
	private EditionMapper mapper;
	private DefaultGenericSelectionModel<Unit> unitListModel;
	
	// message catalog
    String filenameNotSpecifiedString;
    String saxErrorString;
	private final EditionManager editionManager;

	/**
	 * Initialise the Panel
	 */
	public PropositionChooserPanel () {
		// Runs first so the warning texts are ready before setup can show them.
		initLocale ();
		
		scrollPane = new JScrollPane ();
		unitList = new JList<Unit>();
		JScrollPane scroll_list = new JScrollPane (unitList);

		setLayout (new GridBagLayout ());
		setBorder (new LineBorder (Color.black));	

			// The list gets a small share of the width,
			// the edition text the rest
		UITools.addComponent (this, scroll_list,
				0, 0, 1, 1,
				5, 1,
				1, 2);
		UITools.addComponent (this, scrollPane,
				1, 0, 1, 1,
				100, 1,
				1, 2);
		// Final field, so it must be assigned here in the constructor.
		editionManager = EditionManager.getInstance();
	}

	/**
	 * Read the texts used by this component
	 */
	private void initLocale() {

		MessageCatalog catalog = new MessageCatalog ();
		Preferences pref = Preferences.getInstance ();
		String locale = pref.getProperty("locale");
		// The catalog is chosen by the runtime class name and the "locale" preference.
		catalog.loadCatalog (getClass().getName(), locale);
		filenameNotSpecifiedString = catalog.translate ("noFileName");
		saxErrorString = catalog.translate ("saxError");
	}

	/**
	 * Load the selection model with the propositions
	 * proposed by the citation panel calling this one <br>
	 * This panel is meant to be called from the 
	 * citationPanel when the propositionChooserButton
	 * is activated
	 * @param citation_panel
	 */
	public void setup (CitationPanel citation_panel) {
		
		citationPanel = citation_panel;
		Reference reference = citationPanel.getSelectedReference ();
		// Without a selected reference only a warning is shown; the previously loaded edition,
		// text and list stay as they were.
		if (reference == null) {
			JOptionPane.showMessageDialog (null, 
					filenameNotSpecifiedString,
					UIConstants.getInstance ().attentionString,
					JOptionPane.WARNING_MESSAGE);
		} else {
			String edition_file_name = reference.getFileName ();
			File edition_file = new File (edition_file_name);
			
			edition = loadEdition (edition_file);
			// Propositions count from 1, list indices from 0: proposition 3 selects index 2. A
			// blank or non-numeric field gives -1, hence -2, and nothing is selected.
			loadIndex (citationPanel.getProposition() - 1);
						
		}
	}
	
	/**
	 * Create a view for the passed edition
	 * @param edition_file the edition file
	 */
	private Edition loadEdition(File edition_file) {

	  Edition loadedEdition = null;

	  // Every call reads the file again, and mapper and text pane are replaced together, since
	  // valueChanged uses both against the same edition.
	  loadedEdition = editionManager.loadEdition(edition_file);
	  // The mapper is instantiated for the loaded edition
	      mapper = new EditionMapper(loadedEdition);
	      ScriptoriumStyledDocument document = new ScriptoriumStyledDocument(loadedEdition);
	      textPane = new ScriptoriumTextPane(document);
	      scrollPane.setViewportView (textPane);
	      return loadedEdition;
    }
	  
	/**
	 * Load the units index in the <code>unitList</code>
	 * 
	 * @param index the index of the selected item in the list
	 */
	private void loadIndex (int index) {
		Content content = edition.getContent ();
		// Removing before adding keeps exactly one registration across repeated setup calls, and
		// no selection event reaches this panel while the model is swapped.
		unitList.removeListSelectionListener (this);
		List<Unit> units = content.getUnits ();
		unitListModel = new DefaultGenericSelectionModel<Unit> (units);
		unitList.setModel(unitListModel);
		unitList.addListSelectionListener (this);
		// An out-of-range index leaves the list unselected; an in-range one fires valueChanged and
		// highlights that unit.
		if (index >= 0 && index < unitListModel.getSize ()) {
			unitList.setSelectedIndex (index);
		}
	}

	/**
	 * Copy the proposition chosen in the main edition panel
	 */
	@Override
	public boolean okAction() {
		int index = unitList.getSelectedIndex();
		int unit_number;
		if (index >= 0) {
			Unit unit = unitListModel.get (index);
			// The unit's order is stored, not its list index; setup subtracts one when reopening,
			// so the two agree only while order equals index plus one.
			unit_number = unit.getOrder ();
		} else {
			unit_number = -1;
		}
		citationPanel.setProposition (unit_number);
		return super.okAction ();
	}

	/**
	 * When the selected index is changed in the unit list
	 * highlight the matching unit in the text
	 */
	@Override
	public void valueChanged (ListSelectionEvent evt) {
		int index = unitList.getSelectedIndex ();
		// -1 when the selection is cleared; there is nothing to highlight.
		if (index < 0) {
			return;
		}
		// The index is applied to the content's unit list, the same list the model was built from.
		Unit selected_unit = edition.getContent ().getUnits ().get (index);
		textPane.highligthUnit(mapper, selected_unit);
	}
}
