/*
 * Renders each glyph in a Swing list as a text label through the visitor callbacks: the default
 * renderer first prepares the cell, then the glyph's accept calls back the matching visit method,
 * which overwrites the text. Points show a translated point tag plus their toString, shapes a
 * translated shape tag plus id and label, and groups keep the default text. The message catalog is
 * loaded once, in the constructor, from the locale preference.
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

class GlyphRenderer extends DefaultListCellRenderer implements GlyphVisitor {
	private static final long serialVersionUID = 1L;
	
	private MessageCatalog catalog;
	
	public GlyphRenderer() {
		initLocale();
	}
	
	private void initLocale() {
		catalog = new MessageCatalog();
		String locale = Preferences.getInstance().getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
	}
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Sets colours, font and a default text from value; it must run first so the visit
		// methods' setText replaces that text rather than being replaced by it.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Assumes every list value is a Glyph; any other value throws ClassCastException here.
		Glyph glyph = (Glyph) value;
		glyph.accept(this);
		
		return this;
	}

	@Override public void visit(GlyphGroup group) { /* do nothing */ }

	@Override
	public void visit(ScriptoriumPoint point) {
		String text = "[" + catalog.translate("point") + "] ";
		text += point.toString();
		setText(text);
	}

	@Override
	public void visit(ScriptoriumShape shape) {
		String text = "[" + catalog.translate("shape") + "] ";
		
		String label = shape.getShape().getLabel();
		// An empty label falls back to the shape GUI's name, so shape id 7 shows as the shape tag
		// followed by "7-" and that name.
		if (label.isEmpty()) {
			ShapeGUI gui = new ShapeGUI(shape.getShape());
			label = gui.getGUIName();
		}
		text += shape.getId() + "-" + label;
		
		setText(text);
	}

}
