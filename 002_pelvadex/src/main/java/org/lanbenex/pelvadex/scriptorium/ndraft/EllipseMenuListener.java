/*
 * Menu listener whose action only calls addEllipseAction on the frame given to the
 * ErrorHandlingListener constructor.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;

class EllipseMenuListener extends ErrorHandlingListener {

	public EllipseMenuListener(NDraftDrawingFrame frame) {
		super(frame);
	}

	@Override
	public void actionPerformed() throws InvalidValueException {
		frame.addEllipseAction();
	}
}
