/*
 * Unchecked wrapper that lets configuration errors leave methods that declare no checked
 * exceptions.
 */
package org.lanbenex.pelvadex.maurolico.dao;

public class InvalidConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	public InvalidConfigurationException(Exception exc) {
		super(exc);
	}

}
