/*
 * Renderer for label rotation types, built on the enum renderer with the LabelRotationType class;
 * LabelRotationArea uses one shared instance.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.LabelRotationType;
import org.lanbenex.pelvadex.ui.render.EnumRenderer;

public class LabelRotationTypeRenderer extends EnumRenderer<LabelRotationType> {
    public LabelRotationTypeRenderer() {
        super(LabelRotationType.class);
    }
}
