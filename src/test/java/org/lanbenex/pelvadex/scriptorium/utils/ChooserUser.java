package org.lanbenex.pelvadex.scriptorium.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Plays the user of a program that asks for its file in a file chooser: runs the program's main
 * in its own thread, then chooses the file (or cancels) in the chooser that it opens.
 */
class ChooserUser {

	interface Program {
		void main(String[] args) throws Exception;
	}

	/**
	 * Runs the program and chooses the file; null cancels the chooser. Returns when the program
	 * has ended.
	 */
	static void run(Program program, File file) throws Exception {
		Thread thread = new Thread(() -> {
			try {
				program.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		thread.start();
		JFileChooser chooser = waitForChooser();
		SwingUtilities.invokeAndWait(() -> {
			if (file == null) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
		thread.join(30000);
		if (thread.isAlive()) {
			throw new AssertionError("the program did not end");
		}
	}

	private static JFileChooser waitForChooser() throws InterruptedException {
		for (int tries = 0; tries < 200; tries++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					JFileChooser chooser = find((JDialog) window);
					if (chooser != null) {
						return chooser;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no file chooser opened");
	}

	private static JFileChooser find(Container container) {
		for (Component component : container.getComponents()) {
			if (component instanceof JFileChooser) {
				return (JFileChooser) component;
			}
			if (component instanceof Container) {
				JFileChooser chooser = find((Container) component);
				if (chooser != null) {
					return chooser;
				}
			}
		}
		return null;
	}
}
