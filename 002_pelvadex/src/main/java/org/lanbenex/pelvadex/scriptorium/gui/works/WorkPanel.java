/*
 * Edit form for a single work. A label shows the work's highlighted text, a scroll pane from the
 * parent panel lists ontology entries, and a checkbox holds the italic flag. The constructor
 * builds the layout and binds the works ontology. setup loads a chosen work into the form, and
 * okAction writes the checkbox back to that work after the parent's own OK handling.
 */
package org.lanbenex.pelvadex.scriptorium.gui.works;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyRefererPanel;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

public class WorkPanel
extends OntologyRefererPanel<Work>
{
	private static final long serialVersionUID = 1L;
	/**
	 * Translated caption for the italic checkbox. It is set by initLocale, which the constructor
	 * calls first so the caption label is built with this text rather than null.
	 */
	private String italicString;
	private JLabel workLabel;
	private JCheckBox italicBox;
	private Work work;
	/**
	 * Builds the header label's text for a work, created for the WORKS ontology.
	 */
	private final Highlighter highlighter;
	
	public WorkPanel()
	{
		// Must run before the components are built, because the italic caption reads italicString.
		initLocale();
		int gap = 0;
		JScrollPane scrollPane = createScrollPane(gap);
		Preferences preferences = Preferences.getInstance();
		int fSize = preferences.getInteger(
			"text_fields_font_size");

		// core
		workLabel = UITools.setupLabel("", fSize);
		italicBox = new JCheckBox();
		JLabel italicLabel = UITools.setupLabel(italicString, fSize);
		
		// layout
		setLayout(new GridBagLayout());
		// Grid: row 0 is the header label across two columns, row 1 the scroll pane growing both
		// ways, row 2 the italic caption in column 0 and the checkbox in column 1.
		UITools.addComponent(
			this, workLabel, 0, 0, 2, 1, 100, 1, GridBagConstraints.HORIZONTAL, 2);
		UITools.addComponent(
			this, scrollPane, 0, 1, 2, 1, 100, 100, GridBagConstraints.BOTH, 2);
		UITools.addComponent(
			this, italicLabel, 0, 2, 1, 1, 1, 1, GridBagConstraints.NONE, 2);
		UITools.addComponent(
			this, italicBox, 1, 2, 1, 1, 100, 1, GridBagConstraints.NONE, 2);
		
		EditionManager manager = EditionManager.getInstance();
		Ontology worksOntology = manager.getWorksOntology();
		setOntology(worksOntology);
		
		highlighter = new Highlighter(OntologyInitialiser.WORKS);
	}
	
	private void initLocale()
	{
		MessageCatalog catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		italicString = catalog.translate("italic");
	}
	
	public void setup(
		GenericSelectionModel<Work> model,
		int workIndex)
	{
		// Kept so okAction writes the italic flag back to this same object.
		this.work = model.get(workIndex);
		setReferer(work);
		highlighter.visit(work);
		String text = highlighter.getText();
		workLabel.setText(text);
		boolean italic = work.isItalic();
		italicBox.setSelected(italic);
		selectIndices();
	}
	
	@Override
	public boolean okAction()
	{
		// The parent's result is ignored: after storing the italic flag the method always returns
		// true.
		super.okAction();
		
		boolean italic = italicBox.isSelected();
		this.work.setItalic(italic);
		
		return true;
	}
}
