/*
 * Keeps two radio buttons mutually exclusive while still allowing neither to be selected: a click
 * on one clears the other. Until setButtons supplies the buttons, both fields are null and no
 * event source matches them, so clicks change nothing.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.drawing_transformations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

public class DrawingInversionButtonListener implements ActionListener {
	
	private JRadioButton xAxeButton;
	private JRadioButton yAxeButton;

	public void setButtons(JRadioButton xAxeButton, JRadioButton yAxeButton) {
		this.xAxeButton = xAxeButton;
		this.yAxeButton = yAxeButton;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if(source == xAxeButton) {
			yAxeButton.setSelected(false);
		} else if(source == yAxeButton) {
			xAxeButton.setSelected(false);
		}
	}

}
