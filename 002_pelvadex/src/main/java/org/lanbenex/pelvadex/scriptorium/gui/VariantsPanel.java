package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.gui.variants.VariantPanel;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * Handles Variant data.
 * Variants are edited in a separate frame.
 */
public class VariantsPanel
        extends ScriptoriumPanel<Variant>
        implements ListSelectionListener,
                   MouseListener,
                   ActionListener,
                   ComponentObserver {

        /** serial version UID */
        public static final long serialVersionUID = 1L;

        /** component director */
        private ScriptoriumDirector director;

        /** edition metadata */
        private Edition edition;

        /** edition content */
        private Content content;

        /** variants list */
        private JList<Variant> variantsList;

        /** variant editor frame */
        private EditionComponentFrame<Variant, VariantPanel> variantFrame;

        /** remove item button */
        private JButton remove;

        /** data model */
        private DefaultGenericSelectionModel<Variant> variants;
        /** classes model */
        private DefaultGenericSelectionModel<OntologyClass> ontoClasses;

        /** classes filter */
        private JComboBox<OntologyClass> filterMenu;

        /* remove button string */
        private String removeLabelString;
        /* remove button tooltip */
        private String removeTooltipString;
        /* ontology filter string */
        private String filterLabelString;

        /**
         * constructor
         * @param director mutable component director
         * @param ontology metadata ontology
         */
        public VariantsPanel(ScriptoriumDirector director,
                             Ontology ontology) {
                // director must not be null. This panel registers as its observer before building
                // anything.
                this.director = director;
                this.director.addComponentObserver(this);
                initLocale();
                edition = director.getEdition();
                content = edition.getContent();

                // variant list
                variants = new DefaultGenericSelectionModel<Variant>(content.getVariants());
                variantsList = new JList<Variant>(variants);
                // The editor frame is created on the first double click, not here.
                variantFrame = null;

                // get preferences
                Preferences pref = Preferences.getInstance();

                remove = UITools.setupButton(removeLabelString, removeTooltipString, this);

                JLabel filterLabel = new JLabel(filterLabelString, JLabel.RIGHT);

                List<OntologyClass> classes = ontology.getClasses();
                // aggiungo null per permettere la deselezione filtro
                classes.add(0, (OntologyClass)null);
                // The null entry at position 0 means "no filter". filterVariants then returns
                // every variant.
                ontoClasses = new DefaultGenericSelectionModel<OntologyClass>(classes);
                filterMenu = new JComboBox<OntologyClass>(ontoClasses);
                // Choosing a class in the menu reloads the list through actionPerformed.
                filterMenu.addActionListener(this);

                variantsList.setBackground(pref.getColor("lists_bg_color"));
                variantsList.addMouseListener(this);
                variantsList.addListSelectionListener(this);
                ListCellRenderer<Object> renderer = new EditionNodeRenderer(OntologyInitialiser.NULL);
                variantsList.setCellRenderer(renderer);

                JScrollPane scroll = new JScrollPane(variantsList);

                setLayout(new GridBagLayout());

                // filter row, variants list, remove button
                UITools.addComponent(this, filterLabel,  0, 0,  1,  1, 100, 1,   GridBagConstraints.HORIZONTAL, 2);
                UITools.addComponent(this, filterMenu,   1, 0,  1,  1,   1, 1,   GridBagConstraints.NONE,       2);
                UITools.addComponent(this, scroll,       0, 1,  2,  1, 100, 100, GridBagConstraints.BOTH,       0);
                UITools.addComponent(this, remove,       0, 2,  2,  1,   1, 1,   GridBagConstraints.NONE,       0);
        }

        /**
         * set locale attributes
         */
        private void initLocale() {
                // get preferences
                MessageCatalog msg = new MessageCatalog();
                String locale = Preferences.getInstance().getProperty("locale");
                msg.loadCatalog(getClass().getName(), locale);

                // get translated strings
                filterLabelString  = msg.translate("ontologyFilter");
                removeLabelString  = msg.translate("removeButtonString");
                removeTooltipString  = msg.translate("removeTooltipString");
        }

        /**
         * reload list, eventually filtering it
         */
        public void reload() {
                // carico la lista,
                // possibilmente filtrandola
                variants = new DefaultGenericSelectionModel<Variant>(filterVariants());
                // The list gets a new model, so the previous selection is not kept.
                variantsList.setModel(variants);
        }

        /**
         * open singleton frame for the variant specified in param
         * @param variant variant to edit in the frame
         */
        protected void openVariantFrame(Variant variant) {
                // One frame is created and reused for every variant. setup loads the requested one
                // into it.
                if (variantFrame == null) {
                        variantFrame = WindowsFactory.getVariantFrame();
                }
                variantFrame.setup(director, variant);
        }

        /**
         * select Variant in the variants list
         * @param variant Variant to select in display
         */
        protected void selectVariant(Variant variant) {
                // The listener is off so a selection made by code is not sent back to the director
                // as a user choice.
                variantsList.removeListSelectionListener(this);
                int index = variants.indexOf(variant);
                // A null or absent variant leaves the current selection as it is.
                if (index > -1) {
                        variantsList.setSelectedIndex(index);
                        variantsList.ensureIndexIsVisible(index);
                }
                variantsList.addListSelectionListener(this);
        }

        /**
         * get selected variant in VariantsPanel
         * @return selected variant
         */
        protected Variant getSelectedVariant() {
                int index = variantsList.getSelectedIndex();
                // A row must be selected before this is called.
                Variant variant = variants.get(index);
                return variant;
        }

        /**
         * remove selected variant
         */
        private void removeSelectedVariant() {
                int index = variantsList.getSelectedIndex();
                if (index < 0) return;
                // The variant is read before its row is removed. After removal, the index points
                // to another element.
                Variant variant = getSelectedVariant();
                variants.removeElementAt(index);
                // The director handles the variant after it leaves the list.
                director.downgradeComponent(variant);
        }

        /**
         * check if variants needs filtering
         * @return filtered list of variants
         */
        private List<Variant> filterVariants() {
                // controllo se ho un selettore di filtro
                OntologyClass selection =
                        (OntologyClass)ontoClasses.getSelectedElement();
                // carico tutte le varianti dal manoscritto
                List<Variant> allVariants = content.getVariants();
                List<Variant> candidates = new ArrayList<Variant>();
                // se c'è un filtro scateno le regole
                if (selection != null) {

                        // filtro le varianti
                        Iterator<Variant> iter = allVariants.iterator();
                        while (iter.hasNext()) {
                                Variant variant = iter.next();
                                // Only variants that refer to the chosen class are kept.
                                if (variant.referOntology(selection)) candidates.add(variant);
                        }
                }
                else {
                        // altrimenti
                        // passo in blocco le varianti
                        candidates = allVariants;
                }
                return candidates;
        }

        /**
         * called when this panel has to close
         * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel#closing()
         */
        public boolean closing() {
                // The shared editor frame is disposed with the panel. Closing is never refused.
                if (variantFrame != null) variantFrame.dispose();
                return true;
        }

        /**
         * actionPerformed
         * @param event: java.awt.event.ActionEvent
         */
        public void actionPerformed(ActionEvent event) {
                Object source = event.getSource();
                // Events are told apart by source identity: the remove button or the filter menu.
                if (source == remove) {
                        removeSelectedVariant();
                }
                else if (source == filterMenu) {
                        reload();
                }
        }

        /**
         * valueChanged
         * @param lse: javax.swing.event.ListSelectionEvent
         */
        public void valueChanged(ListSelectionEvent lse) {
                int index = variantsList.getSelectedIndex();
                // Removal is possible only while a row is selected.
                remove.setEnabled(index >= 0);
                if (index >= 0) {
                        // notify EditionComponent change
                        director.valueChanged(this);
                }
        }

        /**
         * mouseClicked
         * a double click permits editing one item
         * @param me: java.awt.event.MouseEvent
         */
        public void mouseClicked(MouseEvent me) {
                Object source = me.getSource();
                // The first click of the pair has already selected the row that gets opened.
                if (me.getClickCount() == 2 && source == variantsList
                                && variantsList.getSelectedIndex() >= 0) {
                        // variant "edit (double click) event
                        Variant target = getSelectedVariant();
                        openVariantFrame(target);
                }
        }

        /**
         * mousePressed
         * @param me: java.awt.event.MouseEvent
         */
        public void mousePressed(MouseEvent me) {
        }

        /**
         * mouseReleased
         * @param me: java.awt.event.MouseEvent
         */
        public void mouseReleased(MouseEvent me) {
        }

        /**
         * mouseEntered
         * @param me: java.awt.event.MouseEvent
         */
        public void mouseEntered(MouseEvent me) {
        }

        /**
         * mouseExited
         * @param me: java.awt.event.MouseEvent
         */
        public void mouseExited(MouseEvent me) {
        }

        /**
         * updatePanel
         * @param e: the source component
         * @see org.lanbenex.pelvadex.scriptorium.gui.ComponentObserver#selectComponent(org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent)
         */
        public void selectComponent(EditionComponent<?> e) {
                Variant rdg;
                if (e instanceof Variant) {
                        rdg = (Variant)e;
                }
                else {
                        // Anything other than a Variant becomes null, which leaves the list
                        // selection unchanged.
                        rdg = null;
                }
                selectVariant(rdg);
        }

}
