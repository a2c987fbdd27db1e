/*
 * Renders each Glyph in a list as a one-line text label, using the visitor pattern to pick the
 * format by the glyph's runtime type. getListCellRendererComponent first lets the Swing default
 * renderer set colours, font and selection state. It then dispatches to the matching visit method,
 * which replaces only the text with a translated, bracketed type tag followed by the glyph's
 * description. The message catalog is loaded once at construction from the locale preference and
 * reused for every cell.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.GlyphVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeGUI;
import org.lanbenex.pelvadex.tools.MessageCatalog;

/**
 * Visitor que implementa el renderer para las instancias de la clase Glyph.
 * 
 */
class GlyphRenderer extends DefaultListCellRenderer implements GlyphVisitor {

	private static final long serialVersionUID = 1L;
	/**
	 * Read by the visit methods to translate the bracketed type tags; filled once in initLocale.
	 */
	private MessageCatalog catalog;

	/**
	 * Constructor.
	 * Inicia la configuración del idioma.
	 */
	public GlyphRenderer() {
		// Must run before any cell is rendered, since the point and shape visit methods read the
		// catalog.
		initLocale();
	}
	
	private void initLocale() {
		this.catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		// Messages are looked up under this class's fully qualified name, so the "point" and
		// "shape" entries belong to this renderer's catalog.
		this.catalog.loadCatalog(this.getClass().getName(), locale);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The superclass call sets colours, font, border and a default text from value; the visit
		// below then overwrites only the text.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// The cast expects every list item to be a Glyph; accept then calls the visit overload for
		// its runtime type.
		Glyph glyph = (Glyph) value;
		glyph.accept(this);
		// The renderer itself is the returned component, so one instance is reconfigured on each
		// call and shared by all cells.
		return this;
	}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.GlyphVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup)
	 */
	@Override
	public void visit(GlyphGroup group) {}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.GlyphVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint)
	 */
	@Override
	public void visit(ScriptoriumPoint point) {
		// Produces "[<translated point>] " followed by the point's toString output.
		String text = "[" + this.catalog.translate("point") + "] ";
		text += point.toString();
		this.setText(text);
	}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.GlyphVisitor#visit(org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape)
	 */
	@Override
	public void visit(ScriptoriumShape shape) {
		// The result has the form "[<translated shape>] id-label", e.g. a shape with id 3 and
		// label "arc" shows as "[...] 3-arc".
		String text = "[" + this.catalog.translate("shape") + "] ";
		String label = shape.getShape().getLabel();
		// An empty label falls back to the display name ShapeGUI gives for the underlying shape,
		// so unlabelled shapes still get readable text.
		if (label.isEmpty()) {
			ShapeGUI gui = new ShapeGUI(shape.getShape());
			label = gui.getGUIName();
		}
		text += shape.getId() + "-" + label;
		this.setText(text);
	}

}
