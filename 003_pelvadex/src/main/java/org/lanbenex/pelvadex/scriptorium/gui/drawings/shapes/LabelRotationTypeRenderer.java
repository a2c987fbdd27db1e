/*
 * Renders LabelRotationType values by handing the enum class to the generic EnumRenderer, which
 * does the display work.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.LabelRotationType;
import org.lanbenex.pelvadex.ui.render.EnumRenderer;

/**
 * LabelRotationTypeRenderer.
 */
public class LabelRotationTypeRenderer extends EnumRenderer<LabelRotationType> {

  public LabelRotationTypeRenderer() {
    super(LabelRotationType.class);
  }

}
