/*
 * Checks that MessageCatalog gives back the label itself before any bundle is loaded and for a key
 * the bundle lacks, and translates keys the bundle has. getString and loading an absent bundle
 * throw MissingResourceException.
 */
package org.lanbenex.pelvadex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.MissingResourceException;

import org.junit.Test;

public class MessageCatalogTest {

    private static final String BUNDLE = "org.lanbenex.pelvadex.tools.TestCatalog";

    @Test
    public void translatesInTheLanguageAskedAndKeepsUnknownLabels() {
	MessageCatalog catalog = new MessageCatalog();
	assertEquals("greeting", catalog.translate("greeting"));
	// TestCatalog for "it" is expected to hold greeting but not farewell.
	catalog.loadCatalog(BUNDLE, "it");
	assertEquals("ciao", catalog.translate("greeting"));
	assertEquals("farewell", catalog.translate("farewell"));
	try {
	    catalog.getString("farewell");
	    fail("getString refuses a missing key");
	} catch (MissingResourceException exc) {
	    // expected
	}
    }

    @Test(expected = MissingResourceException.class)
    public void aMissingBundleThrows() {
	new MessageCatalog().loadCatalog("org.lanbenex.pelvadex.tools.NoSuchCatalog");
    }
}
