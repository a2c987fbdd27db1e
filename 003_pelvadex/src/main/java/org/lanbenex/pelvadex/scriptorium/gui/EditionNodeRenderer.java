/*
 * Renders each list cell that holds an edition component. The component is visited by a
 * Highlighter, and the text the highlighter produces becomes the cell's label. The highlighter is
 * built from the ontology initialiser given at construction and the drawing points set through
 * setDrawingPoints. The points stay null until that setter is called.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.tools.MessageCatalog;

/**
 * A renderer for Edition nodes.
 * 
 */
public class EditionNodeRenderer extends DefaultListCellRenderer {

	/** A serial UID. */
	private static final long serialVersionUID = 1L;

	private Iterable<ScriptoriumPoint> drawingPoints;

	private OntologyInitialiser initialiser;

	/**
	 * Public constructor.
	 * 
	 * @param initialiser
	 *            the ontology initialiser used to highlight the nodes
	 * 
	 */
	public EditionNodeRenderer(OntologyInitialiser initialiser) {
		initLocale();
		this.initialiser = initialiser;
	}

	/**
	 * Loads this class's message catalogue in the locale named by the preferences' "locale"
	 * property.
	 */
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
	}

	public void setDrawingPoints(Iterable<ScriptoriumPoint> drawingPoints) {
		this.drawingPoints = drawingPoints;
	}

	/**
	 * From javax.swing.DefaultListCellRenderer.
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		// The superclass applies the selection and focus styling. The setText below then replaces
		// the text it took from the value.
		super.getListCellRendererComponent(list, value, index, isSelected,
				cellHasFocus);
		// A fresh Highlighter for each cell means no text carries over from one cell to the next.
		Highlighter highlighter = new Highlighter(initialiser);
		highlighter.setDrawingPoints(drawingPoints);
		// Any value that is not an EditionComponent throws ClassCastException, and a null value
		// fails at accept.
		EditionComponent<?> component = (EditionComponent<?>) value;
		component.accept(highlighter);
		setText(highlighter.getText());
		return this;
	}
}
