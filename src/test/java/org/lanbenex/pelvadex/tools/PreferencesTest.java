/*
 * Checks that Preferences reads defaults from a classpath resource and then overrides from an XML
 * properties file in a folder. It also checks the typed getters for strings, integers, booleans
 * and colours, and that an absent key or defaults resource is refused with its name at the end of
 * the message.
 */
package org.lanbenex.pelvadex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreferencesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTheDefaultsAndTheOverridesOfTheFolder() throws Exception {
	Properties overrides = new Properties();
	overrides.setProperty("locale", "en");
	try (OutputStream out = new FileOutputStream(new File(folder.getRoot(), "test.preferences"))) {
	    // The overrides are written in the XML properties format, not as plain key=value lines.
	    overrides.storeToXML(out, null);
	}
	Preferences preferences = new Preferences();
	preferences.load("org/lanbenex/pelvadex/tools/test.defaults", "test.preferences",
		folder.getRoot(), getClass().getClassLoader());
	// locale comes from the folder file, while size, validate and colour can only come from the
	// defaults. The overrides thus sit on top of the defaults without dropping them.
	assertEquals("en", preferences.getString("locale"));
	assertEquals(12, preferences.getInteger("size"));
	assertTrue(preferences.getBoolean("validate"));
	assertEquals(new Color(255, 128, 0), preferences.getColor("colour"));
	try {
	    preferences.getString("missing");
	    fail("a missing preference is refused");
	} catch (MissingPreferenceException exc) {
	    assertTrue(exc.getMessage(), exc.getMessage().endsWith("missing"));
	}
    }

    @Test
    public void missingDefaultsCannotBeLoaded() {
	try {
	    // With no overrides file or folder given, the absent defaults resource alone must raise
	    // the IOException.
	    new Preferences().load("no/such.defaults", null, null, getClass().getClassLoader());
	    fail("missing defaults are refused");
	} catch (IOException exc) {
	    assertTrue(exc.getMessage(), exc.getMessage().endsWith("no/such.defaults"));
	}
    }
}
