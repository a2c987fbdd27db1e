package org.lanbenex.pelvadex.maurolico.web;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.lanbenex.pelvadex.maurolico.dao.InvalidConfigurationException;

/**
 * Settings of the site, read once from maurolico.properties on the classpath: the folders of the
 * edition (repository), of the witnesses' images (codex) and of the catalogues (instrumenta), and
 * the application root that starts every link. A relative folder is taken from the folder named
 * by the system property maurolico.home, or from the working directory.
 */
public class MaurolicoPreferences {
	
	private static final String PREFERENCES_FILE = "maurolico.properties";
	private static final String HOME = "maurolico.home";
	private static final String PATH_SEPARATOR = "\\.";
	
	private static Properties preferences;
	
	public static String getRepositoryPath() {
		return getFolder("repository");
	}
	
	public static String getCodexPath() {
		return getFolder("codex");
	}
	
	public static String getInstrumentaPath() {
		return getFolder("instrumenta");
	}
	
	public static String getApplicationRoot() {
		return getPreference("applicationRoot");
	}
	
	/**
	 * Section paths join the ids with ".", e.g. "1.2.3" gives {"1", "2", "3"}.
	 */
	public static String[] splitPath(String path) {
		return path.split(PATH_SEPARATOR);
	}
	
	private static String getFolder(String name) {
		File folder = new File(getPreference(name));
		if (!folder.isAbsolute()) {
			String home = System.getProperty(HOME, ".");
			folder = new File(home, folder.getPath());
		}
		return folder.getPath();
	}
	
	private static synchronized String getPreference(String name) {
		if (preferences == null) {
			Properties properties = new Properties();
			InputStream is = MaurolicoPreferences.class.getClassLoader().getResourceAsStream(PREFERENCES_FILE);
			try {
				properties.load(is);
				is.close();
			} catch (IOException exc) {
				throw new InvalidConfigurationException(exc);
			}
			preferences = properties;
		}
		return preferences.getProperty(name);
	}

}
