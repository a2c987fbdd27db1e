/*
 * Forwards every change to the DirectionArea angle text, whether an insertion, a removal or an
 * attribute change, to enableFields. The point check boxes therefore switch on or off as soon as
 * the field becomes empty or non-empty.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DirectionListener implements DocumentListener {
	private final DirectionArea directionArea;

	public DirectionListener(DirectionArea directionArea) {
		this.directionArea = directionArea;
	}

	@Override
	public void changedUpdate(DocumentEvent event) {
		directionArea.enableFields();
	}

	@Override
	public void insertUpdate(DocumentEvent event) {
		directionArea.enableFields();
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		directionArea.enableFields();
	}
}
