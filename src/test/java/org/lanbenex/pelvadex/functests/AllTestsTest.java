/*
 * Runs AllTests.main on its own thread while the test thread watches for Swing dialogs and answers
 * them. A SecurityManager that permits everything but an exit from that thread turns the final
 * System.exit into an exception. Standard output is captured to find the summary.
 */
package org.lanbenex.pelvadex.functests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.security.Permission;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * AllTests.main starts the editor and runs BasicTestSuite to its summary line; the test
 * answers each judgement dialog with Yes, as the tester would, and keeps the final System.exit
 * from ending the test run.
 */
public class AllTestsTest {

    @Test
    @SuppressWarnings("removal")
    public void allTestsRunsTheBasicSuiteToItsSummary() throws Exception {
	// The class-path folder holding scriptorium.defaults is passed as path=, with a trailing
	// slash, so AllTests finds its files there.
	File classes = new File(AllTests.class.getClassLoader().getResource("scriptorium.defaults").toURI()).getParentFile();
	String[] arguments = { "path=" + classes.getPath() + "/" };
	ByteArrayOutputStream output = new ByteArrayOutputStream();
	PrintStream out = System.out;
	Thread run = new Thread(() -> {
	    try {
		AllTests.main(arguments);
	    } catch (SecurityException exit) {
		// the System.exit that ends AllTests
	    } catch (Exception exc) {
		throw new RuntimeException(exc);
	    }
	});
	System.setSecurityManager(new SecurityManager() {
	    // Every permission is granted, so only the exit check below changes behaviour.
	    @Override
	    public void checkPermission(Permission permission) {
	    }

	    @Override
	    public void checkExit(int status) {
		// Only an exit from the AllTests thread is blocked; an exit from any other thread proceeds
		// as usual.
		if (Thread.currentThread() == run)
		    throw new SecurityException("exit " + status);
	    }
	});
	System.setOut(new PrintStream(output, true));
	try {
	    run.start();
	    // The two dialogs must come in this order, each answered before the next appears.
	    assertEquals("is it all ok for start test?", answerYes());
	    assertEquals("is it all ok for new test?", answerYes());
	    // Waits at most 20 seconds; the summary check below fails if the suite has not printed it
	    // by then.
	    run.join(20000);
	} finally {
	    System.setOut(out);
	    System.setSecurityManager(null);
	}
	String printed = output.toString();
	assertTrue(printed, printed.contains("start: PASSED\nnew: PASSED\nSuccesfully completed"));
    }

    /**
     * Polls all windows up to 200 times, 50 ms apart, for a showing JDialog. It reads the option
     * pane's message, sets Yes on the event thread, waits until the dialog closes and returns the
     * message.
     */
    private static Object answerYes() throws Exception {
	for (int tries = 0; tries < 200; tries++) {
	    for (Window window : Window.getWindows())
		if (window instanceof JDialog && window.isShowing()) {
		    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
		    Object message = pane.getMessage();
		    // the dialog resets its value once shown: answer after that
		    Thread.sleep(300);
		    SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.YES_OPTION));
		    while (window.isShowing())
			Thread.sleep(20);
		    return message;
		}
	    Thread.sleep(50);
	}
	throw new AssertionError("no judgement dialog");
    }
}
