package org.lanbenex.pelvadex.tools;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

/**
 * Preferences of a resource. Is a wrapper around Properties that cast from
 * Strings to specific classes and manage the default and preferences settings.
 *
 */
public class Preferences extends Properties {

        /** The Constant serialVersionUID. */
        private static final long serialVersionUID = 1L;

        // ---------------------------------------------- private variables

        /** The Load impossible string. */
        private String loadImpossibleString;

        /** The Doesn't exist string. */
        private String doesntExistString;

        /**
         * Instantiates a new preferences.
         */
        public Preferences() {
                // The messages come from a bundle named after this class; a missing bundle makes
                // construction throw.
                this.initLocale();
        }

        /**
         * Inits the locale.
         */
        private void initLocale() {
                final MessageCatalog catalog = new MessageCatalog();
                catalog.loadCatalog(Preferences.class.getName());
                this.loadImpossibleString = catalog.translate("loadImpossible");
                this.doesntExistString = catalog.translate("doesntExist");
        }

        /**
         * Load the preferences from two different files: the defaults and the
         * settings that overrides the default.
         *
         * @param defaultsFileName
         *                the defaults file
         * @param preferencesFileName
         *                the settings file
         *
         * @throws IOException
         *                 Signals that an I/O exception has occurred.
         */
        public void load(final String defaultsFileName,
                final String preferencesFileName) throws IOException {
                final ClassLoader classLoader = this.getClass().getClassLoader();
                // Relative to the working directory of the process.
                final File defaultFolder = new File(".");

                this.load(defaultsFileName, preferencesFileName,
                        defaultFolder, classLoader);
        }

        /**
         * Load the preferences from two different files: the defaults and the
         * settings that overrides the default.
         *
         * @param defaultsFileName
         *                the defaults file name
         * @param preferencesFileName
         *                the preferences file name
         * @param preferencesFolder
         *                the preferences folder
         * @param classLoader
         *                the class loader
         *
         * @throws IOException
         *                 Signals that an I/O exception has occurred.
         */
        public void load(final String defaultsFileName,
                final String preferencesFileName, final File preferencesFolder,
                final ClassLoader classLoader) throws IOException {
                // load the defaults

                URL defaultsUrl = classLoader.getResource(defaultsFileName);
                // The defaults are required; the preferences file is optional.
                if (defaultsUrl == null) {
                        throw new IOException(this.loadImpossibleString + ": "
                                + defaultsFileName);
                }
                // Loaded in order: classpath defaults, classpath preferences, then the file in the
                // folder; each later load overrides keys already set.
                this.load(defaultsUrl);

                // With no preferences name, only the defaults are loaded.
                if (preferencesFileName != null) {
                        final URL preferencesUrl = classLoader
                                .getResource(preferencesFileName);
                        if (preferencesUrl != null) {
                                this.load(preferencesUrl);
                        }

                        // A preferences file on disk overrides the classpath one, key by key.
                        if (preferencesFolder != null) {
                                final File preferencesFile = new File(
                                        preferencesFolder, preferencesFileName);
                                if (preferencesFile.exists()) {
                                        this.load(preferencesFile);
                                }
                        }
                }
        }

        /**
         * Load.
         *
         * @param defaultsUrl
         *                the defaults url
         *
         * @throws IOException
         *                 Signals that an I/O exception has occurred.
         */
        public void load(final URL defaultsUrl) throws IOException {
                try (InputStream defaultsInputStream = defaultsUrl.openStream()) {
                        // The input must be the Properties XML format, not key=value text.
                        this.loadFromXML(defaultsInputStream);
                }
        }

        /**
         * Load.
         *
         * @param file
         *                the file
         *
         * @throws IOException
         *                 Signals that an I/O exception has occurred.
         */
        public void load(final File file) throws IOException {
                try (InputStream defaultsInputStream = new FileInputStream(file)) {
                        this.loadFromXML(defaultsInputStream);
                }
        }

        /**
         * Gets a string preference. If the preference can't be retrieved from
         * the preferences file an exception is thrown. Other types of exceptions
         * are not explicitly managed.
         *
         * @param name
         *                the name
         *
         * @return the string preference
         *
         * @throws MissingPreferenceException
         *                 the preference doesn't exist
         */
        public String getString(final String name)
                throws MissingPreferenceException {
                // Every typed getter goes through here, so a missing key always throws
                // MissingPreferenceException.
                final String value = this.getProperty(name);

                if (value == null) {
                        throw new MissingPreferenceException(this.doesntExistString
                                + " "
                                + name);
                }

                return value;
        }

        /**
         * Gets a boolean preference. If the preference can't be retrieved from the
         * preferences file an exception is thrown. Other types of exceptions are
         * not explicitly managed.
         *
         * @param name
         *                the name
         *
         * @return the boolean preference, false if it is not "true"
         *
         * @throws MissingPreferenceException
         *                 the preference doesn't exist
         */
        public boolean getBoolean(final String name)
                throws MissingPreferenceException {
                final String valueString = this.getString(name);

                // Only "true", in any case, gives true; anything else is false.
                final boolean value = Boolean.parseBoolean(valueString);

                return value;
        }

        /**
         * Gets an integer preference. If the preference can't be retrieved from
         * the preferences file an exception is thrown. Other types of exceptions
         * are not explicitly managed.
         *
         * @param name
         *                the name
         *
         * @return the integer preference
         *
         * @throws MissingPreferenceException
         *                 the preference doesn't exist
         */
        public int getInteger(final String name)
                throws MissingPreferenceException {
                final String valueString = this.getString(name);
                // A non-numeric value throws NumberFormatException.
                return Integer.parseInt(valueString);
        }

        /**
         * Gets a floating-point preference. If the preference can't be retrieved
         * from the preferences file an exception is thrown. Other types of
         * exceptions are not explicitly managed.
         *
         * @param name
         *                the name
         *
         * @return the double preference
         *
         * @throws MissingPreferenceException
         *                 the preference doesn't exist
         */
        public double getDouble(final String name)
                throws MissingPreferenceException {
                final String valueString = this.getString(name);
                // A non-numeric value throws NumberFormatException.
                final double value = Double.parseDouble(valueString);
                return value;
        }

        /**
         * Gets a floating-point preference. If the preference can't be retrieved
         * from the preferences file an exception is thrown. Other types of
         * exceptions are not explicitly managed.
         *
         * @param name
         *                the name
         *
         * @return the float preference or 0.0
         *
         * @throws MissingPreferenceException
         *                 the preference doesn't exist
         */
        public float getFloat(final String name)
                throws MissingPreferenceException {
                float value = 0.0f;
                final String valueString = this.getString(name);

                try {
                        value = Float.parseFloat(valueString);
                } catch (Exception exc) {
                        value = 0.0f;
                }

                return value;
        }

        /**
         * Gets a Color preference. If the preference can't be retrieved from the
         * preferences file an exception is thrown. Other types of exceptions are
         * not explicitly managed.
         *
         * @param name
         *                the name
         *
         * @return the color preference
         *
         * @throws MissingPreferenceException
         *                 the preference doesn't exist
         */
        public Color getColor(final String name)
                throws MissingPreferenceException {
                final String colorString = this.getString(name);
                // Expects "red:green:blue", e.g. "255:128:0"; the limit 3 puts any extra colons in
                // the blue part, which then fails to parse.
                final String[] colorComponents = colorString.split(":", 3);

                // Fewer than three parts throws ArrayIndexOutOfBoundsException.
                final int red = Integer.parseInt(colorComponents[0]);
                final int green = Integer.parseInt(colorComponents[1]);
                final int blue = Integer.parseInt(colorComponents[2]);
                // Each component must be in 0..255, or Color throws IllegalArgumentException.
                final Color color = new Color(red, green, blue);
                return color;
        }

        /**
         * Gets an enum preference. If the preference can't be retrieved from the
         * preferences file an exception is thrown. Other types of exceptions are
         * not explicitly managed.
         *
         * @param <E>
         *                the element type
         * @param enumClass
         *                the enumClass class
         * @param name
         *                the name
         *
         * @return the enum preference
         *
         * @see Enum
         *
         * @throws MissingPreferenceException
         *                 the preference doesn't exist
         */
        public <E extends Enum<E>> E getEnum(final Class<E> enumClass,
                final String name) throws MissingPreferenceException {
                final String value = this.getString(name);
                // Upper-cased first, so "red" matches RED; constants must be named in upper case.
                return Enum.valueOf(enumClass, value.toUpperCase(Locale.ROOT));
        }

        /**
         * Gets a file preference. If the preference can't be retrieved from the
         * preferences file an exception is thrown. Other types of exceptions are
         * not explicitly managed.
         *
         * @param name
         *                the name
         *
         * @return the file preference
         *
         * @throws MissingPreferenceException
         *                 the preference doesn't exist
         */
        public File getFile(final String name) throws MissingPreferenceException {
                final String value = this.getString(name);
                // A relative path is resolved against the working directory.
                return new File(value);
        }

        /**
         * Gets the file.
         *
         * @param parent
         *                the parent
         * @param name
         *                the name
         *
         * @return the file
         *
         * @throws MissingPreferenceException
         *                 the missing preference exception
         */
        public File getFile(final File parent, final String name)
                throws MissingPreferenceException {
                final String value = this.getString(name);
                // The value is taken as a path relative to parent.
                return new File(parent, value);
        }
}
