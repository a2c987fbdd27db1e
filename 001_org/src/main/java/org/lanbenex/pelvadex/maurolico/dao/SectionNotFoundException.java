/*
 * Checked exception whose message is the id of a child section that could not be found, as thrown
 * by AbstractSection.getSezione.
 */
package org.lanbenex.pelvadex.maurolico.dao;

public class SectionNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public SectionNotFoundException(String id){
		super(id);
	}
}
