/*
 * Accepts only regular files whose name ends, in any letter case, with one of the listed image
 * extensions, e.g. "F12R.JPG"; directories are refused.
 */
package org.lanbenex.pelvadex.maurolico.dao;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the image files of a witness folder, by extension.
 */
public class ImageFilter implements FileFilter {
	
	private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif"};

	@Override
	public boolean accept(File file) {
		boolean result = false;
		String name = file.getName().toLowerCase();
		if (file.isFile()) {
			for (String extension : EXTENSIONS) {
				result = result || name.endsWith(extension);
			}
		}
		return result;
	}

}
