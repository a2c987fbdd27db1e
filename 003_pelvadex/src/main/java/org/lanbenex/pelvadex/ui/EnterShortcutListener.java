package org.lanbenex.pelvadex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Enter in a field of the panel runs the OK handling of the panel's window adaptor.
 */
class EnterShortcutListener implements KeyListener {

	private DefaultPanel<?> panel;

	public EnterShortcutListener(DefaultPanel<?> panel) {
		this.panel = panel;
	}

	@Override
	public void keyTyped(KeyEvent event) {
	}

	@Override
	public void keyPressed(KeyEvent event) {
		ActionListener adaptor = panel.getAdaptor();
		// A panel that is not in an adaptable window has no adaptor and nothing to confirm.
		if (event.getKeyCode() == KeyEvent.VK_ENTER && adaptor != null) {
			// Consumed, so the window's default button does not run the OK handling again.
			event.consume();
			adaptor.actionPerformed(new ActionEvent(event.getSource(),
					ActionEvent.ACTION_PERFORMED, null));
		}
	}

	@Override
	public void keyReleased(KeyEvent event) {
	}
}
