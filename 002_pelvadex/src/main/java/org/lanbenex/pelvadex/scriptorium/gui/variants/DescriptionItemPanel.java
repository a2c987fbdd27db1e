/*
 * An editor for one description item, which holds a reading, a reading reference or an ontology
 * reference. The public setup edits a copy of an existing item, or makes a new item that starts as
 * an ontology reference. The private setup shows the sub-panel for the item's current kind.
 * Changing the type combo makes actionPerformed attach a part of the chosen kind and rebuild the
 * view. okAction writes the field values into the item, then replaces the original in both the
 * description and the list model, or appends the new item to both.
 */
package org.lanbenex.pelvadex.scriptorium.gui.variants;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Description;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DescriptionItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reading;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ReadingReference;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class DescriptionItemPanel extends ScriptoriumPanel<DescriptionItem> implements ActionListener {
	private static final long serialVersionUID = 1L;
	

	/**
	 * In actionPerformed, combo entry i maps to DescriptionItemType.values()[i], and setup selects
	 * 0, 1 and 2 for reading, reading reference and ontology reference. The entries must keep that
	 * order.
	 */
	private String [] desItemTypes;
	
//	references
	private DefaultGenericSelectionModel<DescriptionItem> descriptionItems;
	/**
	 * A negative index means a new item. Zero or more is a position in descriptionItems.
	 */
	private int index;
	private Description description;
	private DescriptionItem descriptionItem;

	private Ontology ontology;
	
//	components
	private JComboBox<String> desItemTypesMenu;
	/**
	 * fieldsPanel points to ontRefFieldsPanel or readingFieldsPanel, or is null when the item kind
	 * has no fields, as with a reading reference.
	 */
	private JPanel fieldsPanel,   // current set of fields
			ontRefFieldsPanel,
			readingFieldsPanel;
//	ontology reference & ontology
	private JComboBox<OntologyClass> ontologyMenu;
	private JTextField ontArgField;
//	reading
	private JTextField readingField;
	
	/**
	 * The combo and okAction share this model, so a combo index is also the index of a class here.
	 */
	private DefaultGenericSelectionModel<OntologyClass> ontologyClasses;
	
	public DescriptionItemPanel() {
		super();

		initLocale();

		Preferences pref = Preferences.getInstance();
		int fontSize = pref.getInteger("text_fields_font_size");
		Color editableBgColor = pref.getColor("text_fields_editable_bg_color");
		
//		ontology class panel
        ontology = EditionManager.getInstance().getVariantsOntology();
		// The class list is read once, at construction, from the variants ontology.
		List<OntologyClass> classes = ontology.getClasses();
        ontologyClasses = new DefaultGenericSelectionModel<>(classes);
        ontologyMenu = new JComboBox<>(ontologyClasses);
        ontArgField = new JTextField();
		ontArgField.setFont(ontArgField.getFont().deriveFont((float) fontSize));
        ontArgField.setBackground(editableBgColor);
        ontArgField.setEditable(true);
        ontRefFieldsPanel = new JPanel();
		ontRefFieldsPanel.setLayout(new GridBagLayout());
		UITools.addComponent(ontRefFieldsPanel, ontologyMenu, 0, 0, 1, 1, 1, 1, 
				2, 2);
		UITools.addComponent(ontRefFieldsPanel, ontArgField, 1, 0, 1, 1, 100, 1,
				2, 2);

//		reading fields		
		readingFieldsPanel = new JPanel();
		readingFieldsPanel.setLayout(new GridBagLayout());
		readingField = new JTextField();
		readingField.setFont(readingField.getFont().deriveFont((float) fontSize));
		readingField.setBackground(editableBgColor);
		readingField.setEditable(true);
		readingFieldsPanel = new JPanel();
		readingFieldsPanel.setLayout(new GridBagLayout());
		UITools.addComponent(readingFieldsPanel, readingField, 0, 0, 1, 1, 100, 1,
				2, 2);
		
//		description items
		desItemTypesMenu = new JComboBox<String>(desItemTypes);
		fieldsPanel = null;
		
//		layout
		int row = 0;
		setLayout(new GridBagLayout());
		// The combo takes grid row 0. setup places the current fields panel in row 1.
		UITools.addComponent(this, desItemTypesMenu, 0, row, 1, 1, 1, 1, 0, 2);
		
	}
	
	private void initLocale() {
		MessageCatalog mc = new MessageCatalog();
		Preferences pref = Preferences.getInstance();
		String locale = pref.getProperty("locale");
		mc.loadCatalog(getClass().getName(), locale);
		
		desItemTypes = new String[3];
		desItemTypes[0] = mc.translate("reading");
		desItemTypes[1] = mc.translate("reading_reference");
		desItemTypes[2] = mc.translate("ontology_reference");
	}

	public void setup(Description description, DefaultGenericSelectionModel<DescriptionItem> descriptionItems, int index) {
		this.description = description;
		this.descriptionItems = descriptionItems;
		this.index = index;
		
		if (index >= 0) {
			// The panel edits a copy, so the item in the list stays untouched until okAction swaps
			// the copy in.
			descriptionItem = this.descriptionItems.get(this.index).makeCopy(new DescriptionItem());
		} 
		else {
			descriptionItem = new DescriptionItem(this.description);
			// A new item starts as an ontology reference, so the combo opens on entry 2.
			descriptionItem.setAsOntologyReference(new OntologyReference(descriptionItem));
		}

		setup();
	}
	
	private void setup() {
		
		// The listener is detached while selections are set in code, so setSelectedIndex does not
		// trigger actionPerformed and so a second setup. It is attached again at the end.
		desItemTypesMenu.removeActionListener(this);
		
		if (fieldsPanel != null) {
			// The previous sub-panel is removed so that only one sits in row 1.
			remove(fieldsPanel);
			fieldsPanel = null;
		}
		
		// The three kinds are checked in order: ontology reference, then reading, then reading
		// reference. If an item holds more than one, the last match sets the combo and
		// fieldsPanel.
		OntologyReference ontRef = descriptionItem.getOntologyReference();
		if (ontRef != null) {
			desItemTypesMenu.setSelectedIndex(2);
			
        	OntologyClass selected = ontology.getOntologyClass(ontRef);
        	// If the reference names no known class and classes exist, the first class is shown.
        	if (selected == null
        			&& ontologyClasses.getSize() > 0) {
        		ontologyMenu.setSelectedIndex(0);
        	}
        	else {
            	int pos = ontologyClasses.indexOf(selected);
        		ontologyMenu.setSelectedIndex(pos);
        	}

        	ontArgField.setText(ontRef.getArgument());
			
			fieldsPanel = ontRefFieldsPanel;
		}
		
		Reading reading = descriptionItem.getReading();
		if (reading != null) {
			desItemTypesMenu.setSelectedIndex(0);
			readingField.setText(reading.toString());
			fieldsPanel = readingFieldsPanel;
		}
	
		ReadingReference readRef = descriptionItem.getReadingReference();
		if (readRef != null) {
			desItemTypesMenu.setSelectedIndex(1);
			// A reading reference has no editable fields, so nothing is shown below the combo.
			fieldsPanel = null;
		}
		
		if (fieldsPanel != null) {
			UITools.addComponent(this, fieldsPanel, 0, 1, 1, 1, 100, 100,
					1, 2);
		}
		
		
		desItemTypesMenu.addActionListener(this);
		
		// Components were added or removed, so the layout is recomputed and redrawn.
		validate();
		repaint();
	}
	
	
	
	@Override
	public boolean okAction() {
		// Only reading and ontology-reference items copy fields back. A reading reference has
		// nothing to copy.
		switch (descriptionItem.getType()) {
		case READING_TYPE: 
			Reading reading = descriptionItem.getReading();
			if (reading != null) {
				reading.setValue(readingField.getText());
			}
			break;
		case ONTOLOGY_REFERENCE_TYPE: 
			OntologyReference ontRef = descriptionItem.getOntologyReference();
			if (ontRef != null) {
				// The selected combo index also indexes ontologyClasses, and the id of that class
				// is stored.
				ontRef.setOntologyId(ontologyClasses.get(ontologyMenu.getSelectedIndex()).getId());
				ontRef.setArgument(ontArgField.getText());
			}
			break;
		default:
			// nothing to do
		}

		if (index >= 0) {
			// replaceItem gets the original from the model before set overwrites that slot with
			// the edited copy, so this order matters.
			description.replaceItem(descriptionItems.get(index), descriptionItem);
			descriptionItems.set(index, descriptionItem);
		}
		else {
			// A new item is added to the description and appended to the list model.
			description.addItem(descriptionItem);
			descriptionItems.append(descriptionItem);
		}


		
		return super.okAction();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == desItemTypesMenu) {
			// For example, choosing combo entry 1 gives values()[1], which the switch handles as a
			// reading reference.
			DescriptionItem.DescriptionItemType desType = 
					DescriptionItem.DescriptionItemType.values()[desItemTypesMenu.getSelectedIndex()];

			switch (desType) {
			case READING_TYPE:
				// A new part is attached only when the item lacks one of the chosen kind. An
				// existing part of that kind keeps its content.
				if (descriptionItem.getReading() == null) {
					descriptionItem.setAsReading(new Reading(descriptionItem));
				}
				break;
			case READING_REFERENCE_TYPE: 
				if (descriptionItem.getReadingReference() == null) {
					descriptionItem.setAsReadingReference(new ReadingReference(descriptionItem));
				}
				break;
			case ONTOLOGY_REFERENCE_TYPE: 
				if (descriptionItem.getOntologyReference() == null) {
					descriptionItem.setAsOntologyReference(new OntologyReference(descriptionItem));
				}
				break;
			default: // nothing to do
			}
			// Rebuilds the combo selection and fields from the item's kinds, checked in the order
			// that setup uses.
			setup();
		}
	}


}
