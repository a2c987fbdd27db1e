package org.lanbenex.pelvadex.maurolico.domain.exceptions;

/**
 * No page (or section key) matches the image or reference given as the message.
 */
public class PageNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public PageNotFoundException(String id){
		super(id);
	}
}
