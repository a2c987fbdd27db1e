/*
 * Keeps two radio buttons mutually exclusive by clearing the other one whenever either fires an
 * action, while still letting both end up unselected. The buttons are supplied after construction
 * through setButtons.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings.transformations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

public class DrawingInversionButtonListener implements ActionListener {

	private JRadioButton xAxeButton, yAxeButton;

	public DrawingInversionButtonListener() {
	}

	public void setButtons(JRadioButton xAxeButton, JRadioButton yAxeButton) {
		this.xAxeButton = xAxeButton;
		this.yAxeButton = yAxeButton;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		// Until setButtons runs both fields are null, so no event source matches and the event is
		// ignored instead of failing.
		if (source == xAxeButton) {
			yAxeButton.setSelected(false);
		} else if (source == yAxeButton) {
			xAxeButton.setSelected(false);
		}
	}
}
