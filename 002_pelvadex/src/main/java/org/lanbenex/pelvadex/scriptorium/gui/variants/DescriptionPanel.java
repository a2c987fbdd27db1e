/*
 * Edits one Description of a variant item on a working object. setup takes either a copy of the
 * entry at the given index or a new Description for the variant item, fills the witness combo box
 * from the edition's conspectus and binds the item list to that object's items. The witness add
 * and remove buttons change the working description's witness ids and refresh the label. Add or
 * double-click open a shared DescriptionItemFrame on that description. okAction writes it back to
 * the variant item and to the caller's list model, replacing at the index or appending when the
 * index is negative, and closing disposes the child frame. setup must run before any handler
 * fires, since the handlers read the fields it assigns.
 */
package org.lanbenex.pelvadex.scriptorium.gui.variants;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Conspectus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Description;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DescriptionItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Witness;
import org.lanbenex.pelvadex.scriptorium.ecomponents.WitnessesIds;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericListModel;
import org.lanbenex.pelvadex.ui.UITools;

public class DescriptionPanel extends ScriptoriumPanel<Description>
implements MouseListener, ListSelectionListener, ActionListener {

  static final long serialVersionUID = 1L;

  /**
   * Localised texts, filled by initLocale from the catalog named after this class.
   */
  private String witnessesString;
  private String addButtonString;
  private String addWitTooltip;
  private String removeButtonString;
  private String removeWitTooltip;
  private String addDesTooltip;
  private String removeDesTooltip;


  /**
   * Set by setup: the owning variant item, the caller's list model, the position being edited
   * (negative means a new description) and the working description that okAction writes back.
   */
  private VariantItem variantItem;
  private GenericListModel<Description> descriptions;
  private int index;
  private Description description;

  /**
   * Created on first use, reused for every later item edit and disposed in closing.
   */
  private DescriptionItemFrame descriptionItemFrame;

  /**
   * Model over the conspectus witnesses; its indices match the combo box selection, which
   * actionPerformed uses to look up a witness id.
   */
  private DefaultGenericSelectionModel<Witness> witnesses;
  private JLabel witnessesIdsLabel;
  private JComboBox<Witness> witnessesMenu; 
  private JButton addWitIdButton;
  private JButton remWitIdButton;

  private DefaultGenericSelectionModel<DescriptionItem> descriptionItems;
  private JList<DescriptionItem> descriptionItemsList;
  private JButton addDesItemButton;
  private JButton remDesItemButton;



  public DescriptionPanel() {
    super();
    // Must run before the components below are built, because they read the strings it fills;
    // called later, the labels and buttons would get null text.
    initLocale();

    Preferences prefs = Preferences.getInstance();
    JLabel witIdsLabel = new JLabel(witnessesString, SwingConstants.RIGHT);

    int textFieldFontSize = prefs.getInteger("text_fields_font_size");
    // Starts empty; setup fills it with the description's witness ids or a placeholder.
    witnessesIdsLabel = UITools.setupLabel("", textFieldFontSize);

    witnessesMenu = new JComboBox<Witness>();

    addWitIdButton = UITools.setupButton(addButtonString, 
                                    addWitTooltip, this);
    addWitIdButton.setEnabled(true);
    remWitIdButton = UITools.setupButton(removeButtonString, 
                                    removeWitTooltip, this);
    remWitIdButton.setEnabled(true);

    descriptionItemsList = new JList<DescriptionItem>();
    descriptionItemsList.setBackground(prefs.getColor("lists_bg_color"));
    descriptionItemsList.addMouseListener(this);
    descriptionItemsList.addListSelectionListener(this);

    ListCellRenderer<Object> renderer = new EditionNodeRenderer(OntologyInitialiser.NULL);
    descriptionItemsList.setCellRenderer(renderer);

    JScrollPane description_items_scroll = new JScrollPane(descriptionItemsList);

    addDesItemButton = UITools.setupButton(addButtonString, addDesTooltip, this);
    addDesItemButton.setEnabled(true);

    // Not enabled here; valueChanged turns it on once a row of the item list is selected.
    remDesItemButton = UITools.setupButton(removeButtonString, removeDesTooltip, this);





    //Now that all components are ready, let's build the form

    setLayout(new GridBagLayout());

    //First, the menu to choose witnesses ids

    //First, the static label and the dynamic one to hold the selected ids
    UITools.addComponent(this, witIdsLabel, 0, 0, 1, 2, 1, 1,
                        2, 2);

    UITools.addComponent(this, witnessesIdsLabel, 1, 0, 1, 2, 100, 1,
                        2, 2);

    //Then, the menu, and the buttons
    UITools.addComponent(this, witnessesMenu, 2, 0, 2, 1, 100, 1,
                        2, 2);

    UITools.addComponent(this, addWitIdButton, 2, 1, 1, 1, 1, 1,
                        0, 2);
    UITools.addComponent(this, remWitIdButton, 3, 1, 1, 1, 1, 1,
                        0, 2);

    //Now for the list of items and its menu.
    //First, the list
    UITools.addComponent(this, description_items_scroll, 0, 2, 4, 1, 100, 100, 
                        1, 5);

    //Then the menu buttons
    UITools.addComponent(this, addDesItemButton, 0, 3, 2, 1, 1, 1, 
                        0, 5);

    UITools.addComponent(this, remDesItemButton, 2, 3, 2, 1, 1, 1, 
                        0, 5);


  }


  /**
   * Loads the catalog keyed by this class's fully qualified name in the locale from preferences,
   * then reads each label and tooltip key into its field.
   */
  private void initLocale() {
    MessageCatalog catalog = new MessageCatalog();
    String locale = Preferences.getInstance().getProperty("locale");
    catalog.loadCatalog(this.getClass().getName(),locale);

    witnessesString = catalog.translate("witnessesString");
    addButtonString = catalog.translate("addButtonString");
    addWitTooltip = catalog.translate("addWitTooltip");
    removeButtonString = catalog.translate("removeButtonString");
    removeWitTooltip = catalog.translate("removeWitTooltip");
    addDesTooltip = catalog.translate("addDesTooltip");
    removeDesTooltip = catalog.translate("removeDesTooltip");

  }

  public void setup(Edition edition, 
                    VariantItem variant_item,
                    GenericListModel<Description> descriptions, 
                    int index) {

    variantItem = variant_item;
    this.descriptions = descriptions;
    this.index = index;

    // makeCopy fills a new Description from the stored one, so the edits below act on that object
    // and the list entry stays untouched until okAction; a negative index instead starts a new
    // description for the given variant item.
    if(index >= 0) {
      description = this.descriptions.get(this.index).makeCopy(new Description());
    }
    else {
      description = new Description(variant_item);
    }

    //First, the menu to choose witnesses ids
    //Take the current ids and set the label text
    WitnessesIds witnesses_ids = description.getWitnessesIds();
    // A null id set is shown as three dashes rather than an empty label.
    witnessesIdsLabel.setText(witnesses_ids == null ? "---" : witnesses_ids.toString());

    //Then populate the menu to choose ids
    initWitnessIdMenu(edition);

    //Items list and menu
    //Let's instanciate the model
    descriptionItems = new DefaultGenericSelectionModel<DescriptionItem>(description.getItems());
    // Each setup call builds a new model from the working description's items and replaces the
    // list's previous model.
    descriptionItemsList.setModel(descriptionItems);

  }

  private void initWitnessIdMenu(Edition edition) {
    Conspectus conspectus = edition.getHeader().getConspectus();

    // Built afresh on every setup, so the menu reflects the edition's current witnesses.
    witnesses = new DefaultGenericSelectionModel<Witness>(conspectus.getWitnesses());

    witnessesMenu.setModel(witnesses);

    // Preselecting the first witness lets the add and remove buttons act at once; with no
    // witnesses the selection stays -1 and actionPerformed ignores those buttons.
    if(witnesses.getSize() > 0) {
      witnessesMenu.setSelectedIndex(0);
    }
  }

  private void removeSelectedItem() {
    // -1 means no selection, and then nothing is removed.
    int remove_index = descriptionItemsList.getSelectedIndex();
    if(remove_index < 0) {
      return;
    }
    // The item object is read before removeElementAt so the description can be told which item to
    // drop; the same index is then removed from the list model.
    DescriptionItem item = descriptionItems.get(remove_index);
    description.removeItem(item);
    descriptionItems.removeElementAt(remove_index);
  }

  private void openDescriptionItemFrame(int itemIndex) {

    // Created at 500 by 150 on first use; setup retargets it each time to the working description
    // and item model, with -1 meaning a new item.
    if(descriptionItemFrame == null) {
      descriptionItemFrame = new DescriptionItemFrame(500, 150);
    }

    descriptionItemFrame.setup(description, descriptionItems, itemIndex);
    
  }


  @Override
  public boolean okAction() {

    // The old entry is read from the model before set overwrites that slot, because
    // replaceDescription needs the original object. Example: index 2 replaces entry 2 in both the
    // variant item and the model; index -1 appends to both.
    if(index >= 0) {
      variantItem.replaceDescription(descriptions.get(index), description);
      descriptions.set(index, description);
    }

    else {
      variantItem.addDescription(description);
      descriptions.append(description);
    }

    return super.okAction();
  }

  @Override
  public boolean closing() {

    // Null unless an item editor was opened at least once.
    if(descriptionItemFrame != null) {
      descriptionItemFrame.dispose();
    }

    return super.closing();
  }


  @Override
  public void actionPerformed(ActionEvent event) {

    Object source = event.getSource();

    // Both witness buttons share one path: read the witness at the combo box index, then add or
    // remove its id on the working description.
    if(source == addWitIdButton || source == remWitIdButton) {
      //Add or remove the selected witness id on the description
      int selectedIndex = witnessesMenu.getSelectedIndex();

      if(selectedIndex >= 0) {
        String wit_id = witnesses.get(selectedIndex).getId();

        if(source == addWitIdButton) {
          description.addWitnessId(wit_id);
        }
        else {
          description.removeWitnessId(wit_id);
        }

        //Update the label.
        WitnessesIds witnesses_ids = description.getWitnessesIds();
        // Refreshed after each add or remove so the label matches the description's current ids.
        witnessesIdsLabel.setText(witnesses_ids == null ? "---" : witnesses_ids.toString());
      }

    }


    else if(source == remDesItemButton) {
      removeSelectedItem();
    }

    else if(source == addDesItemButton) {
      openDescriptionItemFrame(-1);
    }

  }


  @Override
  public void valueChanged(ListSelectionEvent event) {
    int selectedIndex = descriptionItemsList.getSelectedIndex();
    // Keeps the remove button enabled only while a row is selected.
    remDesItemButton.setEnabled(selectedIndex >= 0);
  }

  //MouseListener implementation
  @Override
  public void mousePressed(MouseEvent event) {
    //Nop
  }

  @Override
  public void mouseReleased(MouseEvent event) {
    //Nop
  }

  @Override
  public void mouseEntered(MouseEvent event) {
    //Nop
  }

  @Override
  public void mouseExited(MouseEvent event) {
    //Nop
  }

  @Override
  public void mouseClicked(MouseEvent event) {

    Object source = event.getSource();

    // Only double clicks open the editor; locationToIndex returns -1 for an empty list and
    // otherwise the row nearest the click, which is then opened.
    if(event.getClickCount() == 2) {
      if(source == descriptionItemsList) {
        int eventIndex = descriptionItemsList.locationToIndex(event.getPoint());
        if(eventIndex >= 0) {
          openDescriptionItemFrame(eventIndex);
        }
      }
    }

  }
}
