/*
 * Displays CharRotation enum values by handing their class token to the shared serializable-enum
 * renderer.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.CharRotation;
import org.lanbenex.pelvadex.ui.SerializableEnumRenderer;

public class CharRotationRenderer extends SerializableEnumRenderer<CharRotation> {

	private static final long serialVersionUID = 1L;

	public CharRotationRenderer() {
		super(CharRotation.class);
	}	

}
