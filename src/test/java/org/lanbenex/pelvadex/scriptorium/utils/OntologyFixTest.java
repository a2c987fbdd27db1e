/*
 * Runs OntologyFix's main on a small OWL file chosen through ChooserUser and compares the classes
 * it writes back. A second test checks that a non-XML file and a cancelled chooser both leave the
 * file unchanged.
 */
package org.lanbenex.pelvadex.scriptorium.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * OntologyFix as its main runs it, the OWL file chosen in its file chooser.
 */
public class OntologyFixTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void uncommentedClassesGetTheirIdAsCommentAndTheirNumberAsId() throws Exception {
		File owl = write("names.owl", "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
				+ " xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:owl=\"http://www.w3.org/2002/07/owl#\">"
				+ "<owl:Ontology rdf:about=\"\"/>"
				+ "<owl:Class rdf:ID=\"Euclides\"/>"
				+ "<owl:Class rdf:ID=\"Archimedes\"><rdfs:comment>Siracusano</rdfs:comment></owl:Class>"
				+ "<owl:Class rdf:ID=\"Apollonius\"><rdfs:comment/></owl:Class>"
				+ "</rdf:RDF>");

		ChooserUser.run(OntologyFix::main, owl);

		String fixed = read(owl);
		// Classes with no comment text get their old id as a new comment and their position among
		// the classes as their id: Euclides is first, so 1, and Apollonius third, so 3, keeping
		// its empty comment before the new one. Archimedes already has a comment and stays. Only
		// the span from the Ontology element to the closing RDF tag is compared, so the header the
		// program writes does not matter.
		assertEquals("<owl:Ontology rdf:about=\"\"/>"
				+ "<owl:Class rdf:ID=\"1\"><rdfs:comment>Euclides</rdfs:comment></owl:Class>"
				+ "<owl:Class rdf:ID=\"Archimedes\"><rdfs:comment>Siracusano</rdfs:comment></owl:Class>"
				+ "<owl:Class rdf:ID=\"3\"><rdfs:comment/><rdfs:comment>Apollonius</rdfs:comment></owl:Class>",
				fixed.substring(fixed.indexOf("<owl:Ontology"), fixed.indexOf("</rdf:RDF>")));
	}

	@Test
	public void aFileThatIsNotXmlOrACancelledChooserLeavesTheFileAsItWas() throws Exception {
		File text = write("names.owl", "not an ontology");

		ChooserUser.run(OntologyFix::main, text);
		assertEquals("not an ontology", read(text));

		// null makes ChooserUser cancel the chooser.
		ChooserUser.run(OntologyFix::main, null);
		assertEquals("not an ontology", read(text));
	}

	private File write(String name, String content) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
