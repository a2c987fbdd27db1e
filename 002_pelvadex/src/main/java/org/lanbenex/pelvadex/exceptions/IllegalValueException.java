package org.lanbenex.pelvadex.exceptions;

/**
 * Eccezione non controllata lanciata quando un argomento ha un valore
 * fuori dal suo dominio.
 */
public class IllegalValueException extends IllegalArgumentException {

	private static final long serialVersionUID = 1L;

	public IllegalValueException(final String message) {
		super(message);
	}
}
