package org.lanbenex.pelvadex.scriptorium.ecomponents.drawing;

/**
 * Thrown when the styleset cannot be loaded.
 */
public class LoadStylesException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so code that loads a styleset need not declare it. The message is fixed.
	 */
	public LoadStylesException() {
		super("It is impossible to load the styleset");
	}
}
