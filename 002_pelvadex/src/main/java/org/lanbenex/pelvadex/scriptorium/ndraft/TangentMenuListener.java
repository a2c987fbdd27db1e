/*
 * Menu handler that asks the frame to begin adding a tangent, leaving any InvalidValueException to
 * the ErrorHandlingListener base.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;

class TangentMenuListener extends ErrorHandlingListener{

	public TangentMenuListener(NDraftDrawingFrame frame) {
		super(frame);
	}

	public void actionPerformed() throws InvalidValueException {
		frame.addTangentAction();
	}
}
