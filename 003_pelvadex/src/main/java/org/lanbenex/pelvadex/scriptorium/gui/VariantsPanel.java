/*
 * Lists the edition's variants and lets the user filter them by ontology class, remove one, or
 * open one in an editing frame with a double click. Each time the filter combo fires, the list
 * model is rebuilt from the content's variants. As a component observer it mirrors selections made
 * elsewhere, and it mutes its own selection listener while doing so, so that those selections are
 * not echoed back to the director.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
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
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class VariantsPanel extends ScriptoriumPanel<Variant>
							implements ListSelectionListener,
									   MouseListener, 
									   ActionListener, 
									   ComponentObserver {
	
	public static final long serialVersionUID = 1L;
	
	private ScriptoriumDirector director;
	private Edition edition;
	private Content content;
	private JList variantsList;
	/**
	 * Created lazily on the first double-click and reused for later variants; closing disposes it
	 * if it exists.
	 */
	private EditionComponentFrame<Variant, VariantPanel> variantFrame; 
	private JButton remove;
	/**
	 * The current list model; reload replaces it and the JList's model together, so indexes read
	 * from variantsList refer to this model.
	 */
	private DefaultGenericSelectionModel<Variant> variants;
	/**
	 * Combo model of ontology classes; its selected element drives filterVariants.
	 */
	private DefaultGenericSelectionModel<OntologyClass> ontoClasses;
	private JComboBox filterMenu;
	private String removeLabelString;
	private String removeTooltipString;
	private String filterLabelString;
	
	public VariantsPanel(ScriptoriumDirector director) {
		this.director = director;
		this.director.addComponentObserver(this);
		initLocale();
		edition = director.getEdition();
		content = edition.getContent();
		// The initial model holds every variant unfiltered; filtering applies only after the combo
		// fires and reload runs.
		variants = new DefaultGenericSelectionModel<Variant>(content.getVariants());
		variantsList = new JList(variants);
		variantFrame = null;
		Preferences preferences = Preferences.getInstance();
		remove = UITools.setupButton(removeLabelString, removeTooltipString, this);
		JLabel filter_label = new JLabel(filterLabelString, JLabel.RIGHT);
		// genero il filtro da queste ontoClasses, aggiungo null come definitore di "tutto"
		EditionManager editionManager = EditionManager.getInstance();
		Ontology ontology = editionManager.getVariantsOntology();
		List<OntologyClass> classes = ontology.getClasses();
		// aggiungiamo null come primo elemento, che equivale a "Tutte le varianti"
		classes.add(0, null);
		ontoClasses = new DefaultGenericSelectionModel<OntologyClass>(classes);
		filterMenu = new JComboBox(ontoClasses);
		// The panel listens to the combo's actions, so each choice made in it triggers reload
		// through actionPerformed.
		filterMenu.addActionListener(this);
		variantsList.setBackground(preferences.getColor("lists_bg_color"));
		variantsList.addMouseListener(this);
		variantsList.addListSelectionListener(this);
		ListCellRenderer renderer = new EditionNodeRenderer(OntologyInitialiser.NULL);
		variantsList.setCellRenderer(renderer);
		JScrollPane variantsScroll = new JScrollPane(variantsList);
		setLayout(new GridBagLayout());
		UITools.addComponent(this, filter_label, 0, 0, 1, 1, 
				100, 1, 2, 2);
		UITools.addComponent(this, filterMenu, 1, 0, 1, 1, 
				1, 1, 0, 2);
		UITools.addComponent(this, variantsScroll, 0, 1, 2, 1, 
				100, 100, 1, 0);
		UITools.addComponent(this, remove, 0, 2, 2, 1, 
				1, 1, 0, 0);
	}
	
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(), locale);
		filterLabelString = catalog.translate("ontologyFilter");
		removeLabelString = catalog.translate("removeButtonString");
		removeTooltipString = catalog.translate("removeTooltipString");
	}
	
	public void reload() {
		// Wraps the filtered list in a fresh model and swaps it into the JList, whose setModel
		// clears the previous selection.
		variants = new DefaultGenericSelectionModel<Variant>(filterVariants());
		variantsList.setModel(variants);
	}
	
	protected void openVariantFrame(Variant variant) {
		// The frame is obtained from WindowsFactory only once; later calls just set it up again
		// with the new variant.
		if(variantFrame == null) {
			WindowsFactory factory = WindowsFactory.getFactory();
			variantFrame = factory.getVariantFrame();
		}
		variantFrame.setup(director, variant);
	}
	
	protected void selectVariant(Variant variant) {
		// The listener is detached during this programmatic selection, so a selection coming from
		// selectComponent is not reported back to the director through valueChanged.
		variantsList.removeListSelectionListener(this);
		int index = variants.indexOf(variant);
		// When the variant is not in the current, possibly filtered, model, the list selection is
		// left as it was.
		if(index > -1) {
			variantsList.setSelectedIndex(index);
			variantsList.ensureIndexIsVisible(index);
		}
		variantsList.addListSelectionListener(this);
	}
	
	protected Variant getSelectedVariant() {
		int index = variantsList.getSelectedIndex();
		return variants.get(index);
	}
	
	private void removeSelectedVariant() {
		int index = variantsList.getSelectedIndex();
		if(index < 0) {
			return;
		}
		// The variant is read before its row is removed, because getSelectedVariant looks it up by
		// the selected index; the director is told to downgrade it afterwards.
		Variant variant = getSelectedVariant();
		variants.removeElementAt(index);
		director.downgradeComponent(variant);
	}
	
	private List<Variant> filterVariants() {
		// A non-null class keeps only the variants for which referOntology(selection) is true, in
		// their original order; for example, three variants of which one refers to the class yield
		// a one-item list.
		OntologyClass selection = ontoClasses.getSelectedElement();
		List<Variant> all_variants = content.getVariants();
		List<Variant> candidates = new ArrayList<Variant>();
		// se l'ontoType selezionato  null vuol dire che occorre mostrare
		// tutte le varianti
		if(selection != null) {
			for(Variant variant: all_variants) {
				if(variant.referOntology(selection)) {
					candidates.add(variant);
				}
			}
			return candidates;
		}
		else {
			candidates = all_variants;
		}
		return candidates;
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel#closing()
	 */
	public boolean closing() {
		// The editing frame exists only after a double-click, hence the null check; closing is
		// never refused.
		if(variantFrame != null) {
			variantFrame.dispose();
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// Sources are told apart by identity: the remove button deletes the selected variant, and
		// the filter combo rebuilds the list.
		if (source == remove) {
			removeSelectedVariant();
		}
		else if (source == filterMenu) {
			reload();
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e) {
		int index = variantsList.getSelectedIndex();
		// The remove button is enabled exactly when a row is selected, and the director is
		// notified only of actual selections, not of cleared ones.
		remove.setEnabled(index >= 0);
		if(index >= 0) {
			director.valueChanged(this);
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent event) {
		Object source = event.getSource();
		// Only a double-click on the list opens the editing frame, using the current selection.
		if (event.getClickCount() == 2) {
	        if(source == variantsList) {
	        	openVariantFrame(getSelectedVariant());
	        }
		}
	}

	public void mousePressed(MouseEvent event) {}
	public void mouseReleased(MouseEvent event) {}
	public void mouseEntered(MouseEvent event) {}
	public void mouseExited(MouseEvent event) {}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.services.ComponentObserver#selectComponent(org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent)
	 */
	public void selectComponent(EditionComponent<?> component) {
		Variant variant;
		// Any other component type maps to null, which selectVariant looks up like any other
		// value; the selection stays unchanged when no index above -1 comes back.
		if (component instanceof Variant) {
			variant = (Variant) component;
		}
		else {
			variant = null;
		}
		selectVariant(variant);
	}
	
}
