/*
 * Edits a Variant through its list of variant items. setup copies the given variant and binds the
 * list to the copy's items, so add, edit and remove act on the copy. Add, edit and double-click
 * open one shared VariantItemFrame with the director's edition, the copy and the item model, while
 * remove drops the selected item from both. okAction swaps the copy in for the original in the
 * original's parent and notifies the director. valueChanged enables edit and remove only for rows
 * after the first.
 */
package org.lanbenex.pelvadex.scriptorium.gui.variants;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.gui.EditionNodeRenderer;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class VariantPanel 
                     extends 
                     ScriptoriumPanel<Variant>
                     implements ActionListener, MouseListener, ListSelectionListener {

  public static final long serialVersionUID = 1L;

  /**
   * Stays in the edition tree until okAction swaps the copy in; the director supplies the edition
   * and is told of the change.
   */
  private Variant original_variant;
  private ScriptoriumDirector director;

  private JButton add_button, edit_button, remove_button;

  // This variable may be changed without impacting the main tree.
  private Variant variant;

  private DefaultGenericSelectionModel<VariantItem> variant_items;
  private JList<VariantItem> variantItemsList;

  /**
   * Created on the first open and reused afterwards; disposed in closing.
   */
  private VariantItemFrame variantItemFrame;

  private String add_tooltip, edit_tooltip, remove_tooltip;
  private String add_label, edit_label, remove_label;

  private String title_border_string;

  public VariantPanel(){

    super();
    initLocale();

    variantItemFrame = null;

    Preferences prefs = Preferences.getInstance();

    variantItemsList = new JList<VariantItem>();
    Color color = prefs.getColor("lists_bg_color");
    variantItemsList.setBackground(color);
    variantItemsList.addMouseListener(this);
    variantItemsList.addListSelectionListener(this);

    ListCellRenderer<Object> renderer = new EditionNodeRenderer(OntologyInitialiser.NULL);
    variantItemsList.setCellRenderer(renderer);

    JScrollPane variantItemsScroll = new JScrollPane(variantItemsList);

    add_button = UITools.setupButton(add_label, add_tooltip, this);
    add_button.setEnabled(true);

    // Edit and remove enabling is left to valueChanged, which keeps both off for the first row.
    edit_button = UITools.setupButton(edit_label, edit_tooltip, this);

    remove_button = UITools.setupButton(remove_label, remove_tooltip, this);

    // We can now assemble the the panel.
    this.setLayout(new GridBagLayout());

    //First the list
    UITools.addComponent(this, variantItemsScroll, 0, 0, 1, 3, 100, 100,
             1, 
             5);

    // Then the menu buttons
    UITools.addComponent(this, add_button, 1, 0, 1, 1, 1, 1, 
             2, 
             2);

    UITools.addComponent(this, edit_button, 1, 1, 1, 1, 1, 1, 
             2, 
             2);

    UITools.addComponent(this, remove_button, 1, 2, 1, 1, 1, 1, 
             2, 
             2);

    // Then the frame
    this.setBorder(new TitledBorder(new LineBorder(Color.black), 
                                    title_border_string));

  }

  private void initLocale() {
    MessageCatalog catalog = new MessageCatalog();
    String locale = Preferences.getInstance().getProperty("locale");

    catalog.loadCatalog(this.getClass().getName(),locale);
    add_tooltip = catalog.translate("addsANewVariantItem");
    edit_tooltip = catalog.translate("editSelectedVariantItem");
    remove_tooltip = catalog.translate("removeSelectedVariantItem");
    add_label = catalog.translate("add");
    edit_label = catalog.translate("edit");
    remove_label = catalog.translate("remove");
    title_border_string = catalog.translate("titleBorder");

  }


  @Override
  public void setup(ScriptoriumDirector dir, Variant parent) {
    director = dir;
    original_variant = parent;

    // Lets make a copy of the current state of this
    // variant.  We ought not to alter it directly,
    // in case of a cancel.
    variant = original_variant.makeCopy(new Variant());

    // The list model wraps the copy's items, so list edits never touch original_variant.
    variant_items = new DefaultGenericSelectionModel<VariantItem>(variant.getVariantItems());
    variantItemsList.setModel(variant_items);
    setVisible(true);
  }


  @Override
  public boolean okAction() {
    //We replace the original version with the edited copy in its parent.
    EditionComposite<?> parent = original_variant.getParent();
    // Needs original_variant to still have a parent; returns true directly instead of using the
    // base okAction.
    parent.replaceChild(original_variant, variant);
    director.valueChanged(this);
    return true;
  }


  private void openVariantItemFrame(int index) {

    if(variantItemFrame == null) {
      variantItemFrame = new VariantItemFrame();
    }

    // director is assigned in setup, so this needs setup to have run first.
    Edition edition = director.getEdition();
    variantItemFrame.setup(edition, variant, variant_items, index);
  }


  private void removeSelectedVariantItem() {
    // Relies on remove being enabled only when a row at index 1 or higher is selected.
    int index = variantItemsList.getSelectedIndex();
    VariantItem item = variant_items.get(index);
    variant.removeChild(item);
    variant_items.removeElementAt(index);
  }

  private void editSelectedVariantItem() {
    // Same guard as removal: edit is enabled only for rows from index 1.
    int index = variantItemsList.getSelectedIndex();
    openVariantItemFrame(index);
  }

  // Action listener implementation
  
  @Override
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();

    if(source == add_button) {
      openVariantItemFrame(-1);
    }
    else if(source == edit_button) {
      editSelectedVariantItem();
    }
    else if(source == remove_button) {
      removeSelectedVariantItem();
    }

  }

  @Override
  public boolean closing() {

    if(variantItemFrame != null) {
      variantItemFrame.dispose();
    }
    return super.closing();
  }


  // MouseListener implementation
  @Override
  public void mouseClicked(MouseEvent event) {
    Object source = event.getSource();

    // A double click can open row 0, which the edit button never allows.
    if(event.getClickCount() == 2) { //Open the frame
      if(source == variantItemsList) {
        int index = variantItemsList.locationToIndex(event.getPoint());
        if(index >= 0) {
          openVariantItemFrame(index);
        }
      }

    }
    
  }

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
  //End MouseListener
  
  // ListSelectionListener implementation
  @Override
  public void valueChanged(ListSelectionEvent event) {
    int index = variantItemsList.getSelectedIndex();
    // Example: selecting row 0 disables both buttons, selecting row 2 enables them, and no
    // selection (-1) disables them.
    remove_button.setEnabled(index >= 1);
    edit_button.setEnabled(index >= 1);
  }

}
