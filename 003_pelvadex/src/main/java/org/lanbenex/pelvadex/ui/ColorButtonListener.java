package org.lanbenex.pelvadex.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the alpha colour chooser on the colour of its listener when the button is pressed, and
 * hands the chosen colour back to the listener.
 */
public class ColorButtonListener implements ActionListener {

	private ColorListener colorListener;
	private AlphaColorChooserPanel chooserPanel;
	private AlphaColorChooser chooser;

	public ColorButtonListener(ColorListener colorListener) {
		this.colorListener = colorListener;
		chooserPanel = new AlphaColorChooserPanel();
		chooser = new AlphaColorChooser(chooserPanel);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The chooser is modal: setup returns once the dialog is closed. The panel's colour
		// changes only on OK, so closing the dialog otherwise gives the old colour back.
		chooser.setup(colorListener.getColor());
		Color color = chooserPanel.getColor();
		colorListener.setColor(color);
	}

	public void dispose() {
		chooser.dispose();
	}
}
