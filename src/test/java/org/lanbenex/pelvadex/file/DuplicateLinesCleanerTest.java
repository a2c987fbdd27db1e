/*
 * Runs DuplicateLinesCleaner.main on a temporary file with repeated lines while capturing standard
 * output. It checks that each distinct line is printed once, in any order, and that a call with no
 * file name raises IllegalArgumentException.
 */
package org.lanbenex.pelvadex.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class DuplicateLinesCleanerTest {

    @Test
    public void printsEachDistinctLineOnce() throws Exception {
	File file = File.createTempFile("lines", ".txt");
	file.deleteOnExit();
	Files.write(file.toPath(), Arrays.asList("alpha", "beta", "alpha", "gamma", "beta"));
	PrintStream out = System.out;
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	// System.out is swapped for a buffer and restored in finally, so a failure inside main cannot
	// leave the JVM's output redirected.
	System.setOut(new PrintStream(buffer, true, "UTF-8"));
	try {
	    DuplicateLinesCleaner.main(new String[] { file.getPath() });
	} finally {
	    System.setOut(out);
	}
	List<String> lines = Arrays.asList(buffer.toString("UTF-8").split("\\R"));
	assertEquals(3, lines.size());
	// Compared as sets because the output order is not part of the check.
	assertEquals(new HashSet<>(Arrays.asList("alpha", "beta", "gamma")), new HashSet<>(lines));
    }

    @Test
    public void noArgumentIsRefused() throws Exception {
	try {
	    DuplicateLinesCleaner.main(new String[0]);
	} catch (IllegalArgumentException e) {
	    assertTrue(e.getMessage().contains("nome del file di input mancante"));
	    return;
	}
	throw new AssertionError("no error without an argument");
    }
}
