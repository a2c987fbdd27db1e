package org.lanbenex.pelvadex.maurolico.web;

/**
 * No witness of the section has the abbreviation given as the message.
 */
public class WitnessNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	public WitnessNotFound(String abbreviation){
		super(abbreviation);
	}
}
