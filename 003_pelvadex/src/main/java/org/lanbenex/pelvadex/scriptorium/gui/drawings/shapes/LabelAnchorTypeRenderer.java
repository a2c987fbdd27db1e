/*
 * Renders LabelAnchorType values by handing the enum class to the generic EnumRenderer, which does
 * the display work.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.LabelAnchorType;
import org.lanbenex.pelvadex.ui.render.EnumRenderer;

/**
 * LabelAnchorTypeRenderer.
 */
public class LabelAnchorTypeRenderer extends EnumRenderer<LabelAnchorType> {

  public LabelAnchorTypeRenderer() {
    super(LabelAnchorType.class);
  }

}
