/*
 * Enum renderer bound to CharRotation by passing its class to EnumRenderer.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.CharRotation;
import org.lanbenex.pelvadex.ui.render.EnumRenderer;

public class CharRotationRenderer extends EnumRenderer<CharRotation> {

	public CharRotationRenderer() {
		super(CharRotation.class);
	}
}
