/*
 * Edits one VariantItem of a variant. setup works on a copy of the item at the given index, or on
 * a new item for the variant, shows its reading in a text field and lists its descriptions. Add or
 * double-click open a shared DescriptionFrame on that working item and its description model, and
 * remove drops the selected description from both. okAction stores the field text as the reading,
 * then replaces the item at the index in both the variant and the caller's model, or appends it
 * when the index is negative. closing disposes the description frame.
 */
package org.lanbenex.pelvadex.scriptorium.gui.variants;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Description;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reading;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class VariantItemPanel extends 
                              ScriptoriumPanel<VariantItem> 
                              implements ActionListener, MouseListener, ListSelectionListener {

  public static final long serialVersionUID = 1L;


  /**
   * Filled by setup: index is the position being edited (-1 for a new item) and variant_item is
   * the working item that okAction stores.
   */
  private Edition edition;

  private Variant variant;

  private DefaultGenericSelectionModel<VariantItem> variant_items;

  private int index;

  private VariantItem variant_item;

  /**
   * Null until the first add or double-click, then reused.
   */
  private DescriptionFrame descriptionFrame;

  private JTextField readingField;

  private JList<Description> descriptionsList;

  private DefaultGenericSelectionModel<Description> descriptions;

  private JButton add;
  private JButton remove;

  private String reading_string;
  private String descriptions_string;
  private String add_button_string;
  private String add_tooltip_string;
  private String rem_button_string;
  private String rem_tooltip_string;



  public VariantItemPanel() {
    super();
    initLocale();

    descriptionFrame = null;

    Preferences prefs = Preferences.getInstance();

    // First the reading label
    JLabel reading_label = new JLabel(reading_string, SwingConstants.RIGHT);

    // Then the field
    readingField = new JTextField();
    // The integer preference is cast to float because deriveFont(float) sets the size, whereas
    // deriveFont(int) would set the style instead.
    int fontSize = prefs.getInteger("text_fields_font_size");
    readingField.setFont(readingField.getFont().deriveFont((float) fontSize));
    readingField.setBackground(prefs.getColor("text_fields_editable_bg_color"));

    // Then the list with ScrollPane and its buttons
    descriptionsList = new JList<Description>();
    descriptionsList.setBackground(prefs.getColor("lists_bg_color"));
    descriptionsList.addMouseListener(this);
    descriptionsList.addListSelectionListener(this);
    ListCellRenderer<Object> renderer = new EditionNodeRenderer(OntologyInitialiser.NULL);
    descriptionsList.setCellRenderer(renderer);
    JScrollPane descriptions_scroll = new JScrollPane(descriptionsList);
    add = new JButton(add_button_string);
    add.setToolTipText(add_tooltip_string);
    add.addActionListener(this);
    remove = new JButton(rem_button_string);
    remove.setToolTipText(rem_tooltip_string);
    remove.addActionListener(this);
    // Disabled until valueChanged reports a selected description.
    remove.setEnabled(false);

    JPanel descriptions_panel = new JPanel();
    descriptions_panel.setLayout(new GridBagLayout());
    UITools.addComponent(descriptions_panel, descriptions_scroll, 0, 0, 1, 2, 100, 100,
                        1, 2);
    UITools.addComponent(descriptions_panel, add, 1, 0, 1, 1, 1, 1,
                        2, 2);
    UITools.addComponent(descriptions_panel, remove, 1, 1, 1, 1, 1, 1,
                        2, 2);
    descriptions_panel.setBorder(new TitledBorder(new LineBorder(Color.black),
                        descriptions_string));


    //Here we are ready to assemble the whole thing
    this.setLayout(new GridBagLayout());
    UITools.addComponent(this, reading_label,0, 0, 1, 1, 1, 1,
                        2, 2);

    UITools.addComponent(this, readingField,1, 0, 1, 1, 100, 1,
                        2, 2);

    UITools.addComponent(this, descriptions_panel, 0, 1, 2, 1, 100, 100,
                        1, 2);


    this.setBorder(new LineBorder(Color.black));

  }


  private void initLocale() {
    MessageCatalog catalog = new MessageCatalog();
    String locale = Preferences.getInstance().getProperty("locale");
    catalog.loadCatalog(this.getClass().getName(),locale);

    // Keys are looked up in the catalog named after this class, in the locale from preferences.
    reading_string = catalog.translate("reading");
    descriptions_string = catalog.translate("descriptions");
    add_button_string = catalog.translate("add");
    add_tooltip_string = catalog.translate("addTooltip");
    rem_button_string = catalog.translate("remove");
    rem_tooltip_string = catalog.translate("removeTooltip");

  }


  public void setup(Edition edition, 
                    Variant variant, 
                    DefaultGenericSelectionModel<VariantItem> variant_items, 
                    int index) {

    this.edition = edition;
    this.variant = variant;
    this.variant_items = variant_items;
    this.index = index;


    if(index >= 0) {
      // makeCopy fills a new VariantItem from the stored one, so the field and list below act on
      // that object and not on the model's entry until okAction.
      variant_item = this.variant_items.get(this.index).makeCopy(new VariantItem());
    }
    else {
      variant_item = new VariantItem(this.variant);
    }

    Reading reading = variant_item.getReading();
    // The reading's text is what the user edits; okAction writes it back through setReadingValue.
    readingField.setText(reading.toString());

    Preferences prefs = Preferences.getInstance();
    //The reading of the first item may not be modified.
    if(index <=0 && index != -1) {
      readingField.setBackground(prefs.getColor("text_fields_protected_bg_color"));
      readingField.setEditable(false);
    }
    else {
      readingField.setBackground(prefs.getColor("text_fields_editable_bg_color"));
      readingField.setEditable(true);
    }

    //Now the list o descriptions.
    descriptions = new DefaultGenericSelectionModel<Description>(variant_item.getDescriptions());
    descriptionsList.setModel(descriptions);

  }


  private void openDescriptionFrame(int descriptionIndex) {

    if(descriptionFrame == null) {
      descriptionFrame = new DescriptionFrame(700, 200);
    }

    // Hands over the working item and this panel's description model rather than the stored item,
    // so description changes made there land in the working item.
    descriptionFrame.setup(edition, variant_item, descriptions, descriptionIndex);
  }

  private void removeSelectedDescription() {
    // Relies on the remove button being enabled only while a row is selected; the description is
    // read before removal so the item can be told which one to drop.
    int selectedIndex = descriptionsList.getSelectedIndex();
    Description description = descriptions.get(selectedIndex);
    variant_item.removeDescription(description);
    descriptions.removeElementAt(selectedIndex);
  }

  @Override
  public boolean closing() {

    if(descriptionFrame != null) {
      descriptionFrame.dispose();
    }
    return super.closing();
  }
  

  @Override
  public boolean okAction() {

    // Set before the item is placed in the variant, so the stored object already carries the
    // edited reading.
    variant_item.setReadingValue(readingField.getText());

    if(index >= 0) {
      // The old item is read before set overwrites that slot, because replaceChild needs it to
      // find the entry in the variant.
      variant.replaceChild(variant_items.get(index), variant_item);
      variant_items.set(index, variant_item);
    }

    else {
      variant.addChild(variant_item);
      variant_items.append(variant_item);
    }

    return super.okAction();
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if(source == add) {
      openDescriptionFrame(-1);
    }
    else if(source == remove) {
      removeSelectedDescription();
    }
  }

  // MouseListener implementation
  @Override
  public void mousePressed(MouseEvent event) {
    //nop
  }

  @Override
  public void mouseReleased(MouseEvent event) {
    //nop
  }
  @Override
  public void mouseEntered(MouseEvent event) {
    //nop
  }
  @Override
  public void mouseExited(MouseEvent event) {
    //nop
  }
  @Override
  public void mouseClicked(MouseEvent event) {

    Object source = event.getSource();

    // Only a double click on a row opens it; locationToIndex gives -1 on an empty list.
    if(event.getClickCount() == 2) { //Open the frame
      if(source == descriptionsList) {
        int selectedIndex = descriptionsList.locationToIndex(event.getPoint());
        if(selectedIndex >= 0) {
          openDescriptionFrame(selectedIndex);
        }
      }
    }
  }

  //End MouseListener

  @Override
  public void valueChanged(ListSelectionEvent event) {
    int selectedIndex = descriptionsList.getSelectedIndex();
    // Remove is usable only while a description is selected.
    remove.setEnabled(selectedIndex >= 0);
  }

}
