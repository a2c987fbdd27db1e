/*
 * Shows a referenced edition so that the user can pick a proposition for a CitationPanel. setup
 * reads the selected Reference, loads its file through EditionManager, shows the text in a
 * ScriptoriumTextPane, and lists the content's units with the current proposition preselected.
 * Selecting a unit highlights it in the text through an EditionMapper built for that edition, and
 * okAction returns the unit's order number to the CitationPanel. setup must run before okAction or
 * valueChanged, since both depend on the edition, the model and the panel it stores.
 */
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
 * This class displays a GUI to select propositions given by a Citation object
 */
public class PropositionChooserPanel extends
		ScriptoriumPanel<EditionComponent<?>> implements ListSelectionListener {
	private static final long serialVersionUID = 1L;
	private CitationPanel citationPanel;
	private ScriptoriumTextPane textPane;
	private JScrollPane scrollPane;
	private JList unitList;
	/**
	 * Edition loaded in the last setup; valueChanged reads its units by list index.
	 */
	private Edition edition;

	private EditionMapper mapper;
	private DefaultGenericSelectionModel<Unit> unitListModel;

	String filenameNotSpecifiedString;
	String saxErrorString;

	public PropositionChooserPanel() {
		super();
		
		initLocale();
		scrollPane = new JScrollPane();
		unitList = new JList();
		JScrollPane scroll_list = new JScrollPane(unitList);
		setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.black));
		UITools.addComponent(this, scroll_list, 0, 0, 1, 1, 5, 1, 1, 2);
		UITools.addComponent(this, scrollPane, 1, 0, 1, 1, 100,
				1, 1, 2);
	}
	
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		filenameNotSpecifiedString = catalog.translate("noFileName");
		saxErrorString = catalog.translate("saxError");
	}

	/**
	 * With no reference selected, only a warning is shown and the previously loaded edition stays
	 * in place.
	 */
	public void setup(CitationPanel citation_panel) {
		this.citationPanel = citation_panel;
		Reference reference = citationPanel.getSelectedReference();
		if (reference == null) {
			JOptionPane.showMessageDialog(null, filenameNotSpecifiedString,
					UIConstants.getInstance().attentionString, JOptionPane.WARNING_MESSAGE);
		} else {
			String edition_file_name = reference.getFileName();
			File edition_file = new File(edition_file_name);
			edition = loadEdition(edition_file);
			// Proposition numbers start at 1 and list indices at 0, so proposition 3 selects index
			// 2; an empty field gives -1, hence index -2, which loadIndex leaves unselected.
			loadIndex(citationPanel.getProposition() - 1);
		}
	}

	/**
	 * Every call builds a new mapper, document and text pane and replaces the scroll pane's view,
	 * so nothing from an earlier edition stays on screen.
	 */
	private Edition loadEdition(File edition_file) {
		Edition edition = null;
		EditionManager editionManager = EditionManager.getInstance();
		edition = editionManager.loadEdition(edition_file);
		mapper = new EditionMapper(edition);

		ScriptoriumStyledDocument document = new ScriptoriumStyledDocument(
				edition);
		textPane = new ScriptoriumTextPane(document);
		scrollPane.setViewportView(textPane);
		return edition;
	}

	private void loadIndex(int proposition) {
		Content content = edition.getContent();
		// The listener is detached while the model is replaced, so the swap itself does not
		// trigger highlighting.
		unitList.removeListSelectionListener(this);
		List<Unit> units = content.getUnits();
		unitListModel = new DefaultGenericSelectionModel<Unit>(units);
		unitList.setModel(unitListModel);
		unitList.addListSelectionListener(this);
		// Out-of-range indices are ignored, which leaves the list with no selection.
		if (proposition >= 0 && proposition < unitListModel.getSize()) {
			unitList.setSelectedIndex(proposition);
		}
	}

	@Override
	public boolean okAction() {
		// The unit's own order value is returned rather than index plus one; with no selection, -1
		// is sent, which CitationPanel shows as an empty field.
		int index = unitList.getSelectedIndex();
		int unit_number;
		if (index >= 0) {
			Unit unit = unitListModel.get(index);
			unit_number = unit.getOrder();
		} else {
			unit_number = -1;
		}
		citationPanel.setProposition(unit_number);
		return super.okAction();
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		int index = unitList.getSelectedIndex();
		// nothing to highlight when the selection has been cleared
		if (index < 0) {
			return;
		}
		Unit selected_unit = edition.getContent().getUnits().get(index);
		textPane.highligthUnit(mapper, selected_unit);
	}
}
