package org.lanbenex.pelvadex.exceptions;

/**
 * Eccezione non controllata che avvolge un errore interno da cui il
 * chiamante non puo' riprendersi.
 */
public class InternalException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InternalException(final Throwable cause) {
		super(cause);
	}
}
