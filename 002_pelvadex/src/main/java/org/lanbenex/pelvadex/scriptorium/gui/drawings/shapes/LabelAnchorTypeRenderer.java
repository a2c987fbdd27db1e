/*
 * Renderer for label anchor types, built on the serializable enum renderer with the
 * LabelAnchorType class.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.LabelAnchorType;
import org.lanbenex.pelvadex.ui.SerializableEnumRenderer;

public class LabelAnchorTypeRenderer extends
		SerializableEnumRenderer<LabelAnchorType> {

	private static final long serialVersionUID = 1L;

	public LabelAnchorTypeRenderer() {
		super(LabelAnchorType.class);
	}

}
