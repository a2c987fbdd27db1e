package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Font;
import java.io.IOException;

import javax.swing.UIManager;
import javax.xml.parsers.ParserConfigurationException;

import org.lanbenex.pelvadex.scriptorium.gui.drawings.DiagramsDrawingFrame;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.xml.sax.SAXException;

/**
 * The only class opens Diagrams prototype.
 */
public class Diagrams {
	/**
	 * Starts up the application.
	 *
	 * @param args (ignored)
	 */
	public static void main(String[] args) throws ParserConfigurationException, IOException, SAXException {
            // Style 1 is Font.BOLD and the size is 30 points. It is registered before the
            // constructor runs, so the frame built there is created after this default is in
            // place.
            UIManager.getLookAndFeelDefaults().put("defaultFont", new Font("Arial", 1, 30));
            
            // The instance is not kept, because the constructor does all the work by opening the
            // frame.
            new Diagrams();
	}

	/**
	 * Constructs the one and only program instance<br/>
	 * Calls successively the Preferences singleton constructor, the
	 * EditionManager getInstance() static method, then opens a
	 * DiagramsDrawingFrame with a new drawing
	 */
	public Diagrams() {
		//Create the application directory/startup preferences
		Preferences.newInstance();
		// Called only so the shared instance exists before the frame is built, after the
		// preferences; the returned instance is discarded.
		EditionManager.getInstance();
		DiagramsDrawingFrame diagramsDrawingFrame = new DiagramsDrawingFrame();
		diagramsDrawingFrame.newDrawing();
	}
}
