/*
 * Checks that PdfCreator.processTemplate turns an XML template into a PDF, filling each named
 * field with a value formatted by the type mapped to that field. The create helper removes any
 * earlier output under target, finds the template on the classpath and returns the written file.
 * The first test reads that file back with iText and checks the page text. The others expect a
 * value with no type to be refused by field name, and a template whose image is absent to raise
 * InternalException.
 */
package org.lanbenex.pelvadex.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.lanbenex.pelvadex.exceptions.InternalException;

public class PdfCreatorTest {

    /** Campi del template: testo semplice o importo con due decimali. */
    enum Field implements TypedField {
	/**
	 * String.valueOf turns a null value into the text "null" rather than failing.
	 */
	TEXT {
	    @Override
	    public String format(Object value) {
		return String.valueOf(value);
	    }
	},
	AMOUNT {
	    @Override
	    public String format(Object value) {
		// The Italian locale uses a comma as decimal separator, so 12.5 becomes "12,50", as the
		// first test expects; a value that is not a number makes %.2f throw
		// IllegalFormatConversionException.
		return String.format(Locale.ITALY, "%.2f", value);
	    }
	}
    }

    private static File create(String template, String name, Map<String, Field> fields,
	    Map<String, Object> values) throws Exception {
	File file = new File("target", name);
	// Removing the old file first means the assertions can only pass on a PDF this run wrote.
	Files.deleteIfExists(file.toPath());
	// The leading slash resolves the template from the classpath root; an absent resource gives
	// null.
	URL url = PdfCreatorTest.class.getResource(template);
	PdfCreator.processTemplate(url, file, fields, values);
	return file;
    }

    @Test
    public void templateBecomesPdfWithFilledFields() throws Exception {
	Map<String, Field> fields = new HashMap<>();
	fields.put("cliente", Field.TEXT);
	fields.put("totale", Field.AMOUNT);
	Map<String, Object> values = new HashMap<>();
	values.put("cliente", "Mario Rossi");
	values.put("totale", 12.5);
	File file = create("/pdf/template.xml", "PdfCreatorTest.pdf", fields, values);
	PdfReader reader = new PdfReader(file.getPath());
	try {
	    assertEquals(1, reader.getNumberOfPages());
	    String text = PdfTextExtractor.getTextFromPage(reader, 1);
	    assertTrue(text, text.contains("Etichetta"));
	    assertTrue(text, text.contains("Cliente: Mario Rossi"));
	    assertTrue(text, text.contains("Totale: 12,50 euro"));
	    // The page's resources must list exactly one XObject.
	    assertEquals(1, reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT).size());
	} finally {
	    // Closing in finally releases the file even when an assertion fails.
	    reader.close();
	}
    }

    @Test
    public void fieldMissingFromTypesIsRefused() throws Exception {
	Map<String, Object> values = new HashMap<>();
	values.put("cliente", "Mario Rossi");
	try {
	    // The type map is empty while "cliente" has a value, and the refusal's message must name
	    // that field.
	    create("/pdf/template.xml", "PdfCreatorTest-field.pdf", new HashMap<String, Field>(), values);
	    fail("a field with no type was accepted");
	} catch (IllegalArgumentException e) {
	    assertTrue(e.getMessage(), e.getMessage().contains("cliente"));
	}
    }

    @Test(expected = InternalException.class)
    public void missingImageIsReported() throws Exception {
	create("/pdf/missing-image.xml", "PdfCreatorTest-image.pdf", new HashMap<String, Field>(), new HashMap<String, Object>());
    }
}
