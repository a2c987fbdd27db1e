package org.lanbenex.pelvadex.file;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accetta i file il cui nome intero corrisponde all'espressione regolare.
 *
 */
public class PatternFileFilter implements FilenameFilter {

	private String pattern;
	private String description;

	public PatternFileFilter(String pattern, String description) {
		this.pattern = pattern;
		this.description = description;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.matches(pattern);
	}
}
