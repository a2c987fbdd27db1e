package org.lanbenex.pelvadex.tools;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A cataloged message is a message that is built differently depending on the
 * default language of the system.
 */
public class MessageCatalog {

    // private variables

    /** The bundle. */
    private ResourceBundle bundle;

    /** The class loader. */
    private ClassLoader classLoader;

    /** The resource. */
    private String resource;

    // constructors

    /**
     * Instantiate the message catalog.
     */
    public MessageCatalog() {
        // Bundles are looked up through the class loader that loaded this class.
        this.classLoader = this.getClass().getClassLoader();
    }

    /**
     * Instantiate the message catalog.
     *
     * @param loader
     *            The class loader.
     */
    public MessageCatalog(final ClassLoader loader) {
        this.classLoader = loader;
    }

    /**
     * Set up the bundle file for the resources with the given name.
     *
     * @param resourceName
     *            the name of the resource
     */
    public void loadCatalog(final String resourceName) {
        // Uses the JVM's default locale at the time of the call.
        this.loadCatalog(resourceName, Locale.getDefault());
    }

    /**
     * Set up the bundle file for the resources with the given name, according
     * to the given language.
     *
     * @param resourceName
     *            the name of the resource
     * @param language
     *            the code for the language
     */
    public void loadCatalog(final String resourceName, final String language) {
        // The string is a language code only, such as "it", with no country.
        this.loadCatalog(resourceName, new Locale(language));
    }

    /**
     * Set up the bundle file for the resources with the given name, according
     * to the given language.
     *
     * @param resourceName
     *            the name of the resource
     * @param locale
     *            the locale
     */
    public void loadCatalog(final String resourceName, final Locale locale) {
        // Throws MissingResourceException if no bundle with this name exists.
        this.bundle = ResourceBundle.getBundle(resourceName, locale,
                this.classLoader);
        // Kept only to name the bundle in log messages.
        this.resource = resourceName;
    }

    /**
     * Translate a label to the correct language.
     *
     * @param label
     *            The label to translate.
     *
     * @return The message translated, if possible.
     */
    public String translate(final String label) {
        String value = label;
        // Before any catalog is loaded the label comes back unchanged.
        if (this.bundle != null) {
            try {
                value = this.getString(label);
            } catch (MissingResourceException exc) {
                final String message = this.resource + ": " + exc.toString();
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE,
                        message);
            }
        }

        return value;
    }

    /**
     * Unlike translate, this throws on a missing key and needs a loaded catalog.
     */
    public String getString(final String label) {
        return this.bundle.getString(label);
    }
}
