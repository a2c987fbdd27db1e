/*
 * Menu action that starts hyperbola creation on the frame; the parent class shows any
 * InvalidValueException in an error dialog.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;

/**
 * Listener for the hyperbola creation menu voice
 */
class HyperbolaMenuListener extends ErrorHandlingListener {

	public HyperbolaMenuListener(NDraftDrawingFrame frame){
		super(frame);
	}

	@Override
	public void actionPerformed()
	throws InvalidValueException {
		frame.addHyperbolaAction();
	}

}
