/*
 * Menu listener whose action only calls the frame's no-argument addEqualToAction, using the frame
 * given to ErrorHandlingListener.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;

class EqualToMenuListener extends ErrorHandlingListener {

	public EqualToMenuListener(NDraftDrawingFrame frame) {
		super(frame);
	}

	@Override
	public void actionPerformed() throws InvalidValueException {
		frame.addEqualToAction();
	}
}
