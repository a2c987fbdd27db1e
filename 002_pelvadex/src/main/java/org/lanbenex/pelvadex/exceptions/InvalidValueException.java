package org.lanbenex.pelvadex.exceptions;

/**
 * Eccezione lanciata quando un valore non e' valido: il messaggio dice
 * perche', il valore (se dato) quale.
 */
public class InvalidValueException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Il valore rifiutato, null se non e' stato dato. */
	private final String value;

	/** Il codice dell'errore, 0 se non e' stato dato. */
	private final int code;

	public InvalidValueException(final String message) {
		this(message, null, 0);
	}

	public InvalidValueException(final String message, final int value,
			final int code) {
		this(message, String.valueOf(value), code);
	}

	private InvalidValueException(final String message, final String value,
			final int code) {
		super(message);
		this.value = value;
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public int getCode() {
		return code;
	}
}
