package org.lanbenex.pelvadex.scriptorium.ecomponents;

/**
 * Signals that a text could not be split at the requested offset and length.
 */
public class ImpossibleSplitException extends Exception {

	private static final long serialVersionUID = 1L;

	public ImpossibleSplitException() {
		super();
	}

	public ImpossibleSplitException(Exception exc) {
		super(exc);
	}
}
