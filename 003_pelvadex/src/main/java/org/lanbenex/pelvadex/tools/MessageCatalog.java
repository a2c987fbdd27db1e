/*
 * Wraps a ResourceBundle loaded through a chosen class loader; translate looks labels up in it and
 * falls back to the label itself.
 */
package org.lanbenex.pelvadex.tools;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageCatalog {
	
	private ResourceBundle bundle;
	private ClassLoader classLoader;
	private String resource;

	public MessageCatalog(){
		classLoader = this.getClass().getClassLoader();
	}

	public MessageCatalog(ClassLoader classLoader) {
		this.classLoader = classLoader;		
	}

	public void loadCatalog(String resourceName) throws MissingResourceException{
		this.loadCatalog(resourceName, Locale.getDefault());
	}

	public void loadCatalog(String resourceName, String language) throws MissingResourceException{
		this.loadCatalog(resourceName, new Locale(language));
	}

	public void loadCatalog(String resourceName, Locale locale) throws MissingResourceException{
		// getBundle throws MissingResourceException when no bundle exists for the name, and any
		// previously loaded bundle then stays in place.
		bundle = ResourceBundle.getBundle(resourceName, locale, classLoader);
		resource = resourceName;
	}

	public String translate(String label) {
		// The label itself is returned when no catalog was loaded or the key is missing; a missing
		// key is also reported on standard error.
		String value = label;
		if (bundle != null){
			try {
				value = this.getString(label);
			} catch (MissingResourceException exc){
				// if not found, leave key as is
				String message = resource + ": " + exc.toString();
				System.err.println(message);
			}
		}
		return value;
	}

	public String getString(String label) {
		// Unlike translate, this throws for a missing key and fails when no catalog has been
		// loaded.
		return bundle.getString(label);
	}

}
