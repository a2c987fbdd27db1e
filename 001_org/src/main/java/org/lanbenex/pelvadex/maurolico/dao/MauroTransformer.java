package org.lanbenex.pelvadex.maurolico.dao;

/**
 * Proxy for the object in use to transform the text contents of the input
 * into the appropriate format.
 */
public interface MauroTransformer {

	/**
	 * @param line text line to be transformed
	 * @return String the transformed text
	 */
	String transform(String line);
	
}
