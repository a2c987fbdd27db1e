/*
 * List cell renderer that shows each cell's EditionComponent as text. For every cell it builds a
 * Highlighter from the ontology initialiser plus the stored drawing points and actions, lets the
 * component accept it as a visitor, and copies the Highlighter's text onto the label.
 * setDrawingPoints must run before the list paints for the points to reach the Highlighter.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.tools.MessageCatalog;

public class EditionNodeRenderer extends DefaultListCellRenderer {


	private static final long serialVersionUID = 1L;

	private Iterable<ScriptoriumPoint> drawingPoints;
	private Iterable<ComputeAction> drawingActions;
	
	private OntologyInitialiser initialiser;



	public EditionNodeRenderer(OntologyInitialiser initialiser) {
		this.initLocale();
		this.initialiser = initialiser;
	}

	
	/**
	 * Reads the "locale" entry from the Preferences singleton, so Preferences must already exist,
	 * as Diagrams creates it at startup before any frame. The catalog is then loaded for this
	 * class's name in that locale.
	 */
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		
		catalog.loadCatalog(this.getClass().getName(), locale);
	}

	public void setDrawingPoints(Iterable<ScriptoriumPoint> drawingPoints) {
		this.drawingPoints = drawingPoints;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The superclass call applies the selection and focus styling from isSelected and
		// cellHasFocus; the text it sets is replaced below.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		// A fresh Highlighter per cell keeps text from one cell out of the next. Each value must
		// be an EditionComponent, or the cast below throws ClassCastException.
		Highlighter highlighter = new Highlighter(initialiser);
		highlighter.setDrawingPoints(drawingPoints);
		highlighter.setDrawingActions(drawingActions);


		//Recast the value as an EditionComponent
		EditionComponent<?> component = (EditionComponent<?>)value;

		//Pass the EditionComponent to the highlighter, which will view it
		component.accept(highlighter);

		//Get the text back from the highlighter and display it
		String text = highlighter.getText();
		this.setText(text);

		//The JavaDoc insists this method return 'this'. OK, honour's honour. ';/
		return this;
	}


}
