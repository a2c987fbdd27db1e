/*
 * Edits one description item on a working copy; the item is a reading, a reading reference or an
 * ontology reference. The type combo box decides which field row sits under it: an ontology class
 * menu with an argument field, a reading text field, or nothing. Changing the type attaches any
 * missing sub-object and rebuilds the layout. okAction writes the fields into the copy and
 * replaces or appends it in both the description and the list model, so the public setup must run
 * first.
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

@SuppressWarnings("serial")
public class DescriptionItemPanel extends ScriptoriumPanel<DescriptionItem> implements
    ActionListener {

  private static final long serialVersionUID = 1L;

  /**
   * These are localized menu labels filled by initLocale. Their order 0, 1, 2 is what setup
   * selects for reading, reading reference and ontology reference, and what actionPerformed maps
   * onto DescriptionItemType.values().
   */
  private String[] desItemTypes;

  private DefaultGenericSelectionModel<DescriptionItem> descriptionItems;
  /**
   * This is the item's position in descriptionItems, or a negative number while a new item is
   * being created.
   */
  private int index;
  private Description description;
  /**
   * This is the working copy, which reaches the description and the list model only in okAction.
   */
  private DescriptionItem descriptionItem;
  private Ontology ontology;

  private JComboBox desItemTypesMenu;
  /**
   * This is the field row currently added below the type menu, or null when none is shown, as for
   * a reading reference.
   */
  private JPanel fieldsPanel;

  private JPanel ontRefFieldsPanel;
  private JComboBox ontology_menu;
  private JTextField ontArgField;
  
  private JPanel readingFieldsPanel;
  private JTextField readingField;
  
  /**
   * This model is shared by ontology_menu, so the menu's selected index also indexes this model in
   * okAction.
   */
  private DefaultGenericSelectionModel<OntologyClass> ontologyClasses;
  
  /**
   * Constructor.
   */
  public DescriptionItemPanel() {
    // initLocale must run before the type menu is built, because it fills desItemTypes.
    this.initLocale();
    Preferences preferences = Preferences.getInstance();
    int text_fields_font_size = preferences
        .getInteger("text_fields_font_size");
    Color text_fields_editable_bg_color = preferences
        .getColor("text_fields_editable_bg_color");

    EditionManager manager = EditionManager.getInstance();
    ontology = manager.getVariantsOntology();
    List<OntologyClass> classes = ontology.getClasses();
    ontologyClasses = new DefaultGenericSelectionModel<OntologyClass>(classes);
    ontology_menu = new JComboBox<OntologyClass>(ontologyClasses);
    
    ontArgField = new JTextField();
    ontArgField.setFont(ontArgField.getFont().deriveFont(
        (float) text_fields_font_size));
    ontArgField.setBackground(text_fields_editable_bg_color);
    ontArgField.setEditable(true);
    ontRefFieldsPanel = new JPanel();
    
    ontRefFieldsPanel.setLayout(new GridBagLayout());
    UITools.addComponent(ontRefFieldsPanel, ontology_menu, 0, 0, 1, 1, 1, 1,
        2, 2);
    UITools.addComponent(ontRefFieldsPanel, ontArgField, 1, 0, 1, 1, 100, 1,
        2, 2);

    readingFieldsPanel = new JPanel();
    readingFieldsPanel.setLayout(new GridBagLayout());
    readingField = new JTextField();
    readingField.setFont(readingField.getFont().deriveFont(
        (float) text_fields_font_size));
    readingField.setBackground(text_fields_editable_bg_color);
    readingField.setEditable(true);
    readingFieldsPanel = new JPanel();
    readingFieldsPanel.setLayout(new GridBagLayout());
    UITools.addComponent(readingFieldsPanel, readingField, 0, 0, 1, 1, 100, 1, 
        2, 2);
    
    desItemTypesMenu = new JComboBox<String>(desItemTypes);
    
    fieldsPanel = null;

    this.setLayout(new GridBagLayout());
    int yPos = 0;
    UITools.addComponent(this, desItemTypesMenu, 0, yPos, 1, 1, 1, 1,
        0, 2);
  }

  /**
   * Initializes the internazionalized messages used by the component.
   * 
   * This method is called by the constructor only.
   */
  private void initLocale() {
    MessageCatalog msgs = new MessageCatalog();
    String locale = Preferences.getInstance().getProperty("locale");
    msgs.loadCatalog(this.getClass().getName(), locale);
    
    desItemTypes = new String[] {
        msgs.translate("reading"),
        msgs.translate("reading_reference"),
        msgs.translate("ontology_reference")
    };
  }

  /**
   * Initializes the panel.
   * 
   * The method receives a description, a list of description items and an
   * index and initializes a panel to set the description item values. The
   * description item is added to the list of Items in the description only
   * when the change is confirmed by the user.
   * 
   * @param description
   *          - description of the item.
   * @param description_items
   *          - list of description items. The item is either added to it, if
   *          new, or edited, if already in it.
   * @param index
   *          - index of the item in the list, negative for a new item.
   */
  public void setup(Description description, 
      DefaultGenericSelectionModel<DescriptionItem>
      description_items, int index) {
    this.description = description;
    this.descriptionItems = description_items;
    this.index = index;
    if (index >= 0) {
      // An existing item is edited as a copy, so nothing in the list changes before okAction.
      descriptionItem = descriptionItems.get(this.index).makeCopy(new DescriptionItem());
    } else {
      // A new item starts as an ontology reference, so the menu opens on that type.
      descriptionItem = new DescriptionItem(this.description);
      descriptionItem.setAsOntologyReference(new OntologyReference(descriptionItem));
    }
    this.setup();
  }

  private void setup() {
    // The listener is detached while the selections below are set in code, so those changes do not
    // fire actionPerformed and re-enter this method; it is reattached at the end.
    desItemTypesMenu.removeActionListener(this);
    
    // The previous field row is dropped so that switching types does not stack rows.
    if (fieldsPanel != null) {
      this.remove(fieldsPanel);
      fieldsPanel = null;
    }

    // The three checks run in this order, so if several sub-objects are set, the last non-null one
    // decides the menu selection and the field row.
    OntologyReference ontologyReference = descriptionItem.getOntologyReference();
    if (ontologyReference != null) {
      desItemTypesMenu.setSelectedIndex(2);
      OntologyClass ontClass = ontology.getOntologyClass(ontologyReference);
      // An unresolved class falls back to the first entry when the menu has any; for example, a
      // reference whose id matches no class opens with class 0 selected.
      if (ontClass == null && ontologyClasses.getSize() > 0) {
        ontology_menu.setSelectedIndex(0);
      } else {
        int ontClassIndex = ontologyClasses.indexOf(ontClass);
        ontology_menu.setSelectedIndex(ontClassIndex);
      }
      ontArgField.setText(ontologyReference.getArgument());
      fieldsPanel = ontRefFieldsPanel;
    }

    Reading reading = descriptionItem.getReading();
    if (reading != null) {
      desItemTypesMenu.setSelectedIndex(0);
      readingField.setText(reading.toString());
      fieldsPanel = readingFieldsPanel;
    }
    
    ReadingReference readingReference = descriptionItem.getReadingReference();
    if (readingReference != null) {
      desItemTypesMenu.setSelectedIndex(1);
      // A reading reference has no editable fields here, so no row is added.
      fieldsPanel = null;
    }
    
    if (fieldsPanel != null) {
      UITools.addComponent(this, fieldsPanel, 0, 1, 1, 1, 100, 100,
          1, 2);
    }
    
    desItemTypesMenu.addActionListener(this);
    
    // Components were added or removed, so the layout is redone and the panel redrawn.
    this.validate();
    this.repaint();
  }
  
  /**
   * Applies modifies to the description item.
   */
  @Override
  public boolean okAction() {
    // Only the fields of the current type are written back; a reading reference has none and falls
    // to default.
    switch (descriptionItem.getType()) {
    case READING_TYPE:
      Reading reading = descriptionItem.getReading();
      if (reading != null) {
        reading.setValue(readingField.getText());
      }
      break;
    case ONTOLOGY_REFERENCE_TYPE:
      OntologyReference ontologyReference = descriptionItem
          .getOntologyReference();
      if (ontologyReference != null) {
        ontologyReference.setOntologyId(ontologyClasses.get(ontology_menu.getSelectedIndex()).getId());
        ontologyReference.setArgument(ontArgField.getText());
      }
      break;
    default:
      break;
    }

    if (index >= 0) {
      // replaceItem gets the old item, read from the model before set overwrites that slot, so
      // this order matters.
      description.replaceItem(descriptionItems.get(index), descriptionItem);
      descriptionItems.set(index, descriptionItem);
    } else {
      description.addItem(descriptionItem);
      descriptionItems.append(descriptionItem);
    }

    return super.okAction();
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    Object source = ae.getSource();
    
    if (source == desItemTypesMenu) {
      // The menu index is read as an ordinal of DescriptionItemType, which relies on desItemTypes
      // matching the enum's order.
      switch (DescriptionItem.DescriptionItemType.values()[desItemTypesMenu.getSelectedIndex()]) {
      case READING_TYPE:
        // A sub-object is created only when it is missing, so an existing one is reused and not
        // replaced.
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
        
      default:
        break;
      }
      // The field row is rebuilt to match the newly selected type.
      this.setup();
    }
  }
}
