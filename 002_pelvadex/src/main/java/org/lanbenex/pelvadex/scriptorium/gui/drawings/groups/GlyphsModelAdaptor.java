package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.ui.Selector;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;

/**
 * Clase que proporciona el modelo activo de edición de componentes de un
 * grupo, y la lista de elementos implicados en su definición
 * a la clase GlyphReferencesArea.
 * 
 */
public class GlyphsModelAdaptor extends SelectionModelAdaptor<Glyph> {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * @param group
	 * @param director
	 */
	public GlyphsModelAdaptor(GlyphGroup group, Selector director) {
		// Each adaptor builds its own handler around the given group, so list edits made through
		// it change that group's glyphs.
		super(new GlyphHandler(group), director);
	}

}
