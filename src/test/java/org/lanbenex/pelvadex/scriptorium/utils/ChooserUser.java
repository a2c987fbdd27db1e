package org.lanbenex.pelvadex.scriptorium.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Plays the user of a program that asks for its file in a file chooser: runs the program's main
 * in its own thread, then chooses the file (or cancels) in the chooser that it opens and answers
 * the messages it shows.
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
		Thread thread = start(program);
		choose(file);
		end(thread);
	}

	static Thread start(Program program) {
		Thread thread = new Thread(() -> {
			try {
				program.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		thread.start();
		return thread;
	}

	static void choose(File file) throws Exception {
		JFileChooser chooser = find(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			if (file == null) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
	}

	/**
	 * Closes the message dialog that the program shows and returns its message.
	 */
	static Object answerMessage() throws Exception {
		JOptionPane pane = find(JOptionPane.class);
		Object message = pane.getMessage();
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		return message;
	}

	static void end(Thread thread) throws InterruptedException {
		thread.join(30000);
		if (thread.isAlive()) {
			throw new AssertionError("the program did not end");
		}
	}

	private static <C> C find(Class<C> type) throws InterruptedException {
		for (int tries = 0; tries < 200; tries++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					C component = find((JDialog) window, type);
					if (component != null) {
						return component;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " opened");
	}

	private static <C> C find(Container container, Class<C> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				C found = find((Container) component, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
