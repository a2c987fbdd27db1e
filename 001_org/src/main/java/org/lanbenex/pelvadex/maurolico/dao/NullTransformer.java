/*
 * Identity transformer that returns each line unchanged, for files that need no rewriting.
 */
package org.lanbenex.pelvadex.maurolico.dao;

public class NullTransformer implements MauroTransformer {

	@Override
	public String transform(String line) {
		return line;
	}

}
