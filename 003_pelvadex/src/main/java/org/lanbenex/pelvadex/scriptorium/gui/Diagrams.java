/*
 * Standalone launcher for the diagrams drawing window.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.lanbenex.pelvadex.scriptorium.gui.drawings.DiagramsDrawingFrame;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.xml.sax.SAXException;

/* Launch a diagrams drawing window */
public class Diagrams {


    public static void main(String[] args)
            throws ParserConfigurationException, IOException, SAXException {
        new Diagrams();
    }

    /**
     * Preferences and EditionManager are set up from the code base before the frame is built.
     */
    public Diagrams() throws ParserConfigurationException, IOException, SAXException {

        // "file:" with no path gives a base URL relative to the working directory.
        URL codeBase = new URL("file:");
        Preferences.newInstance(codeBase);
        EditionManager.initInstance(codeBase);
        new DiagramsDrawingFrame();
    }

}
