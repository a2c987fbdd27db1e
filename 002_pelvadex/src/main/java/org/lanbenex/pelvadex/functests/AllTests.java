package org.lanbenex.pelvadex.functests;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.lanbenex.pelvadex.scriptorium.gui.IDE;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumStub;
import org.xml.sax.SAXException;

/**
 * Runs all the functional tests for Scriptorium and shows the IDE interface, 
 * that is turned off when all tests have ended.
 *
 */
public class AllTests {
    
    public static void main(String[] arguments) 
                throws SAXException, ParserConfigurationException, IOException { 
        // Number of failed tests summed over all suites; zero means the whole run passed.
        int n_ko = 0;
        IDE scriptorium; 
        scriptorium = new IDE();
        // The IDE is its own frame; the stub built on the command line gives the code base.
        scriptorium.setTitle("ScriptoriumTestFrame");
        scriptorium.setStub(new ScriptoriumStub(scriptorium, arguments));
        scriptorium.init();
        scriptorium.setSize(800, 600);
        scriptorium.setVisible(true);
        
        System.out.println("starting Scriptorium functional test suite");
        
        // Each suite returns its own failure count, which is added to the total.
        n_ko += BasicTestSuite.test(scriptorium);
        
        scriptorium.dispose();
        if (n_ko == 0) {
            System.out.println("Succesfully completed");
        }
        else {
            System.out.println("Test FAILED: " + n_ko + " failures");
        }
        // Ends the JVM, which the Swing frame could otherwise keep alive. The exit status is 0
        // on success and 1 when any test failed.
        System.exit(n_ko == 0 ? 0 : 1);
    }
}
