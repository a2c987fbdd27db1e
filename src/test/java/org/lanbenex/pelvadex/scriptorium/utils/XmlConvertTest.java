/*
 * Each test writes a schema, and sometimes an old prova.xml, into the temporary folder. It then
 * starts XmlConvert there with the running JVM and its classpath. Finally it checks the exit code,
 * what the child printed and the file it left behind.
 */
package org.lanbenex.pelvadex.scriptorium.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * XmlConvert reads prova.xsd from and writes prova.xml to its working directory, so it runs
 * in a JVM of its own started in a folder of the test.
 */
public class XmlConvertTest {

	/**
	 * The only element declared is the one named by %s, with an empty complex type. A schema for
	 * "prova" thus allows an empty prova root, and one for "altro" does not.
	 */
	private static final String SCHEMA = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
			+ "<xs:element name=\"%s\"><xs:complexType/></xs:element></xs:schema>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesValidatesAndPrintsProva() throws Exception {
		write("prova.xsd", String.format(SCHEMA, "prova"));

		Process process = start();
		// Reading stdout to its end before waitFor keeps the child from blocking on a full pipe.
		// readAllBytes returns only once the child closes the stream.
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

		assertEquals(0, process.waitFor());
		// endsWith allows a prolog before the root element in both the file and the printed text.
		assertTrue(read("prova.xml").endsWith("<prova/>"));
		assertTrue(out.endsWith("<prova/>"));
	}

	@Test
	public void aDocumentTheSchemaRefusesLeavesTheOldFile() throws Exception {
		// The schema declares only altro, so a prova document is expected to fail validation.
		write("prova.xsd", String.format(SCHEMA, "altro"));
		// The old content lets the test see whether a failed run overwrote the file.
		write("prova.xml", "vecchio");

		Process process = start();
		String err = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);

		assertNotEquals(0, process.waitFor());
		// The child's stderr is the failure message, so a mismatch shows what it printed.
		assertTrue(err, err.contains("SAXParseException"));
		assertEquals("vecchio", read("prova.xml"));
	}

	private Process start() throws Exception {
		// The child gets the same java launcher and classpath as the test, so it sees the same
		// compiled classes.
		String java = System.getProperty("java.home") + "/bin/java";
		return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), XmlConvert.class.getName())
				.directory(folder.getRoot()).redirectInput(ProcessBuilder.Redirect.INHERIT).start();
	}

	private void write(String name, String content) throws Exception {
		Files.write(new File(folder.getRoot(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), StandardCharsets.UTF_8);
	}
}
