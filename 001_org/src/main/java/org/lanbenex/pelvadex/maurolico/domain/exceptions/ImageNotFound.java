package org.lanbenex.pelvadex.maurolico.domain.exceptions;

/**
 * No image of the codex shows the page, whose id is the message.
 */
public class ImageNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	public ImageNotFound(String id){
		super(id);
	}
}
