/*
 * Checks that LabelConverter, built from a CSV conversion table, maps a single input character to
 * its expected output. The test loads five tables from src/resources/conversion_tables in turn,
 * with paths taken relative to the working directory. It builds a new converter for each table and
 * checks two characters against it. Preferences is initialised from file:bin/ in setUp before the
 * first converter is created.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.io.File;
import java.net.URL;

import junit.framework.TestCase;

import org.lanbenex.pelvadex.scriptorium.gui.drawings.operations.LabelConverter;

/**
 * Tests for LabelConverter.
 * 
 */
public class LabelConverterTest extends TestCase {

	private LabelConverter converter;
	private File conversion;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		URL context_url = new URL("file:bin/");
		Preferences.newInstance(context_url);
		conversion = new File(
				"src/resources/conversion_tables/Uppercase-Lowercase.csv");
		// The first table maps uppercase letters to lowercase, so "A" becomes "a".
		converter = new LabelConverter(conversion);
	}

	public void testConvertCharacter() throws Exception {
		// Test "Uppercase-Lowercase.csv"
		assertEquals("a", converter.convertCharacter(("A")));
		assertEquals("m", converter.convertCharacter(("M")));
		// Test "Greek-Latin.csv"
		conversion = new File(
				"src/resources/conversion_tables/Greek-Latin.csv");
		// A new converter is needed for each table, because each converter is built from a single
		// file.
		converter = new LabelConverter(conversion);
		assertEquals("G", converter.convertCharacter(("\u0393")));
		assertEquals("W", converter.convertCharacter(("\u03A9")));
		// Test "ArabicNumeral-Latin.csv"
		conversion = new File(
				"src/resources/conversion_tables/ArabicNumeral-Latin.csv");
		converter = new LabelConverter(conversion);
		assertEquals("2", converter.convertCharacter(("\u0662")));
		assertEquals("5", converter.convertCharacter(("\u0665")));
		// Test "Arabic-Latin.csv"
		conversion = new File(
				"src/resources/conversion_tables/Arabic-Latin.csv");
		converter = new LabelConverter(conversion);
		// The expected output need not be plain ASCII: this table maps one input to an accented
		// Latin letter.
		assertEquals("K", converter.convertCharacter(("\uFB90")));
		assertEquals("\u015C", converter.convertCharacter(("\u0634")));
		// Test "ArabicPersian-Latin.csv"
		conversion = new File(
				"src/resources/conversion_tables/ArabicPersian-Latin.csv");
		converter = new LabelConverter(conversion);
		assertEquals("E", converter.convertCharacter(("\uFEEB")));
		assertEquals("T", converter.convertCharacter(("\u062A")));
	}

}
