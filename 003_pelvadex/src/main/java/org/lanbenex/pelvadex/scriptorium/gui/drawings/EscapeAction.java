/*
 * Implements a Swing action that puts the drawing director back into select mode and then clears
 * all selections.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Undoes a choice of selection mode (returns to select mode).
 */
class EscapeAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    /**
     * Must be set through setDrawingDirector before the action fires, because actionPerformed uses
     * it without a null check.
     */
    private DrawingDirector director;

    public void setDrawingDirector(DrawingDirector director) {
        this.director = director;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Select mode is restored before the selections are cleared.
        director.setSelectMode(true);
        director.unselectAll();
    }
};
