/*
 * Round-trips rows through CsvWriter and CsvReader over in-memory text. Then it reads a byte
 * stream with the closeable reader and a custom delimiter, and checks that the no-quote parser
 * splits at every delimiter.
 */
package org.lanbenex.pelvadex.csv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CsvTest {

    @Test
    public void rowsWrittenWithQuotesAreReadBack() throws Exception {
	StringWriter out = new StringWriter();
	CsvWriter writer = new CsvWriter();
	writer.setWriter(out);
	// The comma, the embedded quotes and the null cell all need handling by the writer; the reader
	// gives the null back as an empty string.
	writer.writeRow(new String[] { "Roma, Lazio", "say \"hi\"", null });
	writer.writeRow(new String[] { "plain" });
	writer.close();

	CsvReader reader = new CsvReader();
	reader.setReader(new StringReader(out.toString()));
	assertArrayEquals(new String[] { "Roma, Lazio", "say \"hi\"", "" }, reader.next());
	assertArrayEquals(new String[] { "plain" }, reader.next());
	assertEquals(2, reader.getLineNumber());
	assertFalse(reader.hasNext());
	assertNull(reader.getNextRow());
    }

    @Test
    public void closeableReaderReadsAStreamAndTheNoQuoteParserSplitsEverywhere() throws Exception {
	byte[] table = "alpha;\"b;c\"\n".getBytes(StandardCharsets.UTF_8);
	try (CsvReaderCloseable reader = new CsvReaderCloseable()) {
	    reader.setDelimiter(";");
	    reader.setInputStream(new ByteArrayInputStream(table));
	    assertArrayEquals(new String[] { "alpha", "b;c" }, reader.getNextRow());
	}
	// Without quote handling, the quoted cell splits into two cells that keep their quote marks,
	// and the trailing delimiter yields an empty last cell.
	assertArrayEquals(new String[] { "alpha", "\"b", "c\"", "" },
		new CsvLineParserNoQuote().parse("alpha;\"b;c\";", ';'));
    }
}
