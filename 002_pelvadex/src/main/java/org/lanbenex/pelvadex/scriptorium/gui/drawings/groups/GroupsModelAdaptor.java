package org.lanbenex.pelvadex.scriptorium.gui.drawings.groups;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.ui.Selector;
import org.lanbenex.pelvadex.ui.panel.SelectionModelAdaptor;

/**
 * Clase que proporciona el modelo activo de edición de componentes
 * a la clase GroupsArea.
 * @see SelectionModelAdaptor
 * 
 */
public class GroupsModelAdaptor extends SelectionModelAdaptor<GlyphGroup> {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * @param drawing
	 * @param director
	 */
	public GroupsModelAdaptor(Drawing drawing, Selector director) {
		// Wraps the drawing in a new handler, so list edits made through this adaptor change that
		// drawing's groups.
		super(new GroupsHandler(drawing), director);
	}
	
}
