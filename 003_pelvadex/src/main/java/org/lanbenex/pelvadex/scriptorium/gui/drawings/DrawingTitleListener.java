package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;

/**
 * Receives notice when a drawing's style set or its title bar needs updating.
 */
public interface DrawingTitleListener {
    /**
     * Notifies a change of style set.
     *
     * @param styleReference
     *            the new style set reference.
     */
    void stylesetChanged(StyleSetReference styleReference);

    /**
     * Notifies a change in the title bar of the drawing.
     */
    void drawingChanged();

}
