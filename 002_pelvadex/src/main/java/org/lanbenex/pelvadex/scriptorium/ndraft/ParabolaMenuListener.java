package org.lanbenex.pelvadex.scriptorium.ndraft;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;

/**
 * The listener that handles the event when the parabola menu is clicked
 */
class ParabolaMenuListener extends ErrorHandlingListener {

	public ParabolaMenuListener(NDraftDrawingFrame frame) {
		super(frame);
	}

	/**
	 * starts adding a parabola action to the frame
	 * 
	 * @throws InvalidValueException
	 *             if the parabola action cannot be added
	 */
	@Override
	public void actionPerformed() throws InvalidValueException {
		// This no-argument overload only starts the parabola input. Any InvalidValueException is
		// passed up to the enclosing listener.
		this.frame.addParabolaAction();
	}
}
