package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Font;

import javax.swing.UIManager;

import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

/**
 * NDraft.<br/>
 * This class gathers references to common services (preferences management,
 * edition manager) and GUI components
 */
public class NDraft {

	/*
	 * Components
	 * 
	 * */
	private final NDraftDrawingFrame diagramsDrawingFrame;
	
	/*
	 * Constructor
	 * 
	 * */

	/**
	 * Building of the basic structure required by the system's working
	 */
	public NDraft() {

		// preferences container
		Preferences.newInstance();

		// edition manager
		EditionManager.getInstance();

		// diagrams drawing frame
		diagramsDrawingFrame = new NDraftDrawingFrame();

	}
	
	private void run() {

		// starting system with an empty file
		diagramsDrawingFrame.newDrawing();

	}
	
	/*
	 * Static methods
	 * 
	 * */

	/**
	 * Bootstrap method. 
	 */
	public static void main(String[] args) {

		// This is put before any frame or component is built.
		UIManager.getLookAndFeelDefaults().put("defaultFont", new Font("Arial", Font.BOLD, 30));
		
		// The constructor sets up Preferences and EditionManager before building the frame; the
		// palette's constructor reads both.
		NDraft orthogonals = new NDraft();

		orthogonals.run();

	}

}
