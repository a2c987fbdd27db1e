/*
 * Base JUnit 3 test case whose setUp loads a sample XML edition, so that subclasses can reach it
 * through getEdition.
 */
package org.lanbenex.pelvadex.scriptorium;

import java.io.File;
import java.net.URL;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

public abstract class EditionCommonsTestCase extends TestCase {
    private File sample;
    private Edition edition;
    
    @Override
    protected void setUp() throws Exception {
        // A relative file URL, so it resolves against the directory the tests run from; both
        // Preferences and the EditionManager receive it.
        URL context_url = new URL("file:bin/");
        Preferences.newInstance(context_url);
        EditionManager manager = EditionManager.initInstance(context_url);
        this.sample = new File("samples/try_me.xml");
        this.edition = manager.loadEdition(this.sample, false);
        assertNotNull(sample);
        assertNotNull(edition);
        assertNotNull(manager);
    }
    
    public Edition getEdition() {
        return edition;
    }
}
