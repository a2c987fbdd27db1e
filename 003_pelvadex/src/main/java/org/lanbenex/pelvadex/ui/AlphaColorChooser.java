package org.lanbenex.pelvadex.ui;

import java.awt.Color;

import org.lanbenex.pelvadex.tools.DefaultDialog;

/**
 * This class provides a dialog to select a color including the alpha channel value.
 */
public class AlphaColorChooser extends DefaultDialog<DefaultPanel<Color>, Color> {

    private static final long serialVersionUID = 1;

    public AlphaColorChooser(DefaultPanel<Color> panel) {
        super(panel);

        // Modal, so showing the dialog blocks the caller until the dialog is closed.
        setModal(true);
        setSize(500, 400);
    }
}
