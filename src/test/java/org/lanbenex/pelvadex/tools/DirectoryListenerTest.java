/*
 * Drops a file into a watched folder and checks that every registered observer reads its whole
 * content from a stream, and that the file is deleted afterwards.
 */
package org.lanbenex.pelvadex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryListenerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void droppedFileGoesToTheObserversAndIsDeleted() throws Exception {
	File directory = new File(folder.getRoot(), "inbox");
	// The constructor takes the path and 20, and creates the directory when it is absent, as the
	// next line checks.
	DirectoryListener listener = new DirectoryListener(directory.getPath(), 20);
	assertTrue("the missing directory is created", directory.isDirectory());
	BlockingQueue<String> received = new LinkedBlockingQueue<>();
	Observer observer = inputStream -> {
	    try {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		inputStream.transferTo(content);
		received.add(content.toString("UTF-8"));
	    } catch (IOException exc) {
		// An error becomes the received text, so it fails the equality check on the test thread
		// instead of being lost on the listener's thread.
		received.add(exc.toString());
	    }
	};
	listener.addObserver(observer);
	// The same observer is added twice, and two deliveries are awaited, so the listener keeps
	// duplicate registrations.
	listener.addObserver(observer);
	listener.start();
	try {
	    File dropped = new File(directory, "message.txt");
	    Files.write(dropped.toPath(), "ciao".getBytes(StandardCharsets.UTF_8));
	    assertEquals("ciao", received.poll(5, TimeUnit.SECONDS));
	    assertEquals("each observer reads the whole file", "ciao", received.poll(5, TimeUnit.SECONDS));
	    // The file is deleted on the listener's thread after delivery, so the test polls up to 100
	    // × 20 ms = 2 s before asserting.
	    for (int i = 0; i < 100 && dropped.exists(); i++) {
		Thread.sleep(20);
	    }
	    assertFalse(dropped.exists());
	} finally {
	    // The listener is ended with an interrupt, and join waits at most 5 s so a stuck thread
	    // cannot hang the build.
	    listener.interrupt();
	    listener.join(5000);
	}
    }
}
