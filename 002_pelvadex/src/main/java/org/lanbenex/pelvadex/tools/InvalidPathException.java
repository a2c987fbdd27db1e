package org.lanbenex.pelvadex.tools;

/**
 * Thrown when a resource path does not lead to a resource; the message is the path.
 */
public class InvalidPathException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidPathException(String path) {
		super(path);
	}
}
