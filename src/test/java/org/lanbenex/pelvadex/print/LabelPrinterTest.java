/*
 * Tests label printing through DymoPrinter and BrotherPrinter. labelReachesTheQueue sends a label
 * to a CUPS queue and watches ~/PDF for a new PDF. The other two tests attach a temporary log
 * Handler to the printer class's logger and take the path from the "stampa su file: " message.
 * They then check that the PostScript at that path holds every label line as a hex string. The
 * @Before assumption skips every test, rather than failing it, where there is neither a default
 * print service nor a CI variable.
 */
package org.lanbenex.pelvadex.print;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileFilter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.print.PrintServiceLookup;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * Stampa le etichette sulle code dymo e brother di CUPS (stampante virtuale cups-pdf, che scrive i
 * pdf in ~/PDF) o su file PostScript.
 */
public class LabelPrinterTest {

    /**
     * The three label lines; each must appear whole in the PostScript output.
     */
    private static final List<String> VALUES = Arrays.asList("IMEI: 356954068509023", "Apple iPhone 5S",
	    "White 16GB A - 231");

    @Before
    public void cupsIsRunning() {
	// only a machine without CUPS skips: CI sets it up
	Assume.assumeTrue("no print service", PrintServiceLookup.lookupDefaultPrintService() != null
		|| System.getenv("CI") != null);
    }

    /** Il messaggio di log "stampa su file: ..." dato durante la stampa. */
    private static String printToFile(Class<?> printerClass, ThrowingRunnable print) throws Throwable {
	List<String> messages = new ArrayList<>();
	// getMessage gives the raw message before any parameter formatting, so the path must be part
	// of the logged string itself.
	Handler handler = new Handler() {
	    @Override
	    public void publish(LogRecord record) {
		messages.add(record.getMessage());
	    }

	    @Override
	    public void flush() {
	    }

	    @Override
	    public void close() {
	    }
	};
	// Records logged on this name reach the handler, and so do records from child loggers that
	// pass them to their parents.
	Logger logger = Logger.getLogger(printerClass.getName());
	logger.addHandler(handler);
	try {
	    print.run();
	} finally {
	    // Removing the handler in finally keeps it off the shared logger even when printing
	    // throws, so later tests do not collect into this list.
	    logger.removeHandler(handler);
	}
	// The first message with the prefix wins; without one the test fails and lists every message
	// it captured.
	for (String message : messages) {
	    if (message.startsWith("stampa su file: ")) {
		return message.substring("stampa su file: ".length());
	    }
	}
	throw new AssertionError("no file print in " + messages);
    }

    private static void assertHoldsValues(String path) throws Exception {
	// ISO-8859-1 maps each byte to one char, so the binary-safe read keeps every byte for the text
	// search.
	String postScript = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
	// The file is deleted before the checks, so it goes even when one fails.
	Files.delete(new File(path).toPath());
	assertTrue(postScript.startsWith("%!PS"));
	for (String value : VALUES) {
	    // il PostScript di Java scrive le stringhe in esadecimale
	    StringBuilder hex = new StringBuilder("<");
	    for (byte b : value.getBytes(StandardCharsets.ISO_8859_1)) {
		hex.append(String.format("%02x", b));
	    }
	    assertTrue(value, postScript.contains(hex.append('>')));
	}
    }

    @Test
    public void labelReachesTheQueue() throws Exception {
	File folder = new File(System.getProperty("user.home"), "PDF");
	FileFilter pdf = file -> file.getName().endsWith(".pdf");
	// listFiles returns null when the folder does not exist, which counts as zero PDFs.
	File[] before = folder.listFiles(pdf);
	int count = before == null ? 0 : before.length;
	// The brother test passes true and the unknown-queue test passes false, yet both expect a
	// print to file.
	new DymoPrinter("dymo").print("356954068509023", VALUES, false);
	// Polls up to 100 times every 200 ms, about 20 s; any new PDF in the folder counts, not one
	// matched to this label.
	for (int i = 0; i < 100; i++) {
	    File[] after = folder.listFiles(pdf);
	    if (after != null && after.length > count) {
		return;
	    }
	    Thread.sleep(200);
	}
	throw new AssertionError("no pdf from cups-pdf in " + folder);
    }

    @Test
    public void filePrintWritesTheLinesToPostScript() throws Throwable {
	assertHoldsValues(printToFile(BrotherPrinter.class,
		() -> new BrotherPrinter("brother").print("356954068509023", VALUES, true)));
    }

    @Test
    public void unknownQueuePrintsToFile() throws Throwable {
	// No queue of this name is expected to exist, so DymoPrinter must fall back to printing to
	// file and log the path.
	assertHoldsValues(printToFile(DymoPrinter.class,
		() -> new DymoPrinter("nessuna-coda").print("356954068509023", VALUES, false)));
    }
}
