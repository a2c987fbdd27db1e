/*
 * Extends the generic style list manager with the drawing director and a prototype style, which
 * the list area sets when copying and the style panel reads to prefill a new style. The prototype
 * is kept until replaced, and a null prototype makes the panel fall back to preference defaults.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.styles;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.ui.GenericManager;

public class StylesManager
    extends GenericManager<ScriptoriumStyle> {

  private DrawingDirector drawingDirector;
  private ScriptoriumStyle copyScriptoriumStyle;

  public StylesManager(DrawingDirector drawingDirector) {
    this.drawingDirector = drawingDirector;
  }

  public DrawingDirector getDrawingDirector() {
    return drawingDirector;
  }

  public void setStylePrototype(ScriptoriumStyle copyScriptoriumStyle) {
    this.copyScriptoriumStyle = copyScriptoriumStyle;
  }

  public ScriptoriumStyle getStylePrototype() {
    return copyScriptoriumStyle;
  }

}
