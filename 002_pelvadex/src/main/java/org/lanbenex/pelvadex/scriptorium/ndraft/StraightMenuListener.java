/*
 * Menu handler that asks the frame to add a straight line, leaving any InvalidValueException to
 * the ErrorHandlingListener base.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;

class StraightMenuListener extends ErrorHandlingListener{
	public StraightMenuListener(NDraftDrawingFrame frame) {
		super(frame);
	}
	public void actionPerformed() throws InvalidValueException {
		frame.addStraightLine();		
	}
}
