package org.lanbenex.pelvadex.maurolico.domain.exceptions;

/**
 * No codex is known for the witness, whose id is the message.
 */
public class CodexNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	public CodexNotFound(String id){
		super(id);
	}
}
