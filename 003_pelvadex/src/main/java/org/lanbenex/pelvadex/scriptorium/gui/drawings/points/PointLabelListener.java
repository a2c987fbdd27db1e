package org.lanbenex.pelvadex.scriptorium.gui.drawings.points;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.labels.LabelField;

/**
 * Key listener that copies a label field's text into a point's label on every key release. It does
 * nothing until setPoint is called, because point starts as null. The changing flag is true only
 * while setLabel runs, so code reached from setLabel can call isChanging to tell edits made
 * through this listener from other changes.
 */
public class PointLabelListener implements KeyListener {

	private ScriptoriumPoint point;
	private LabelField labelField;
	private boolean changing = false;

	public void setPoint(ScriptoriumPoint point, LabelField labelField) {
		this.point = point;
		this.labelField = labelField;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Nothing to do
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Only point is checked for null; setPoint always sets labelField together with it.
		if (this.point != null) {
			String text = this.labelField.getText();
			this.changing = true;
			this.point.setLabel(text);
			this.changing = false;
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// Nothing to do
	}

	public boolean isChanging() {
		return this.changing;
	}
}
