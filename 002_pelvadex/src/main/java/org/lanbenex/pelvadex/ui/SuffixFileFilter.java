/*
 * File chooser filter that accepts directories and files whose lowercased name ends with any of
 * the given suffixes. The description comes from the caller, or from a message catalog loaded
 * under this class's name when the one-argument constructor is used.
 */
package org.lanbenex.pelvadex.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.lanbenex.pelvadex.tools.MessageCatalog;

public class SuffixFileFilter extends FileFilter {

	private String description;
	private String[] suffixes;

	public SuffixFileFilter(final String[] suffixes) {
		this.suffixes = suffixes;
		initLocale();
	}

	public SuffixFileFilter(final String suffix, final String description) {
		this(new String[] {suffix}, description);
	}

	public SuffixFileFilter(final String[] suffixes, final String description) {
		this.suffixes = suffixes;
		this.description = description;
	}

	private void initLocale() {
		final MessageCatalog catalog = new MessageCatalog();
		catalog.loadCatalog(getClass().getName());
		description = catalog.translate("description");
	}

	@Override
	public boolean accept(File file) {
		// Suffixes are compared as given against the lowercased name, so "txt" matches
		// "NOTES.TXT".
		String fileName = file.getName().toLowerCase();
		boolean accept = false;

		for (String suffix : suffixes) {
			if (fileName.endsWith(suffix)) {
				accept = true;
			}
		}

		// Directories always pass, so the user can navigate into them.
		return accept || file.isDirectory();
	}

	@Override
	public String getDescription() {
		return description;
	}
}
