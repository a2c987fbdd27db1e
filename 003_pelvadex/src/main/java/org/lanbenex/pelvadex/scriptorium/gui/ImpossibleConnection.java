package org.lanbenex.pelvadex.scriptorium.gui;

/**
 * An exception raised when a point cannot be connected to the given shape.
 * 
 * 
 */
public class ImpossibleConnection extends Exception {

	/** Serial UID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param exc
	 *            The originating impossible connection exception.
	 */
	public ImpossibleConnection(Exception exc) {
		// The originating exception is kept as the cause, so its stack trace is preserved.
		super(exc);
	}

}
