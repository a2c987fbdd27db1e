/*
 * Builds an RDF/XML OWL file in three steps. startProcess opens the file as UTF-8, writes the
 * rdf:RDF root and the owl:Ontology element, gives the writer to the visitor and starts an empty
 * edition list. processEdition only collects editions. endProcess writes each collected edition's
 * header class, then one class for each entry of the editions ontology, and then closes the root
 * element and the file. processEdition must not be called before startProcess, because the list
 * does not exist until then.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionStreamer;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

class OwlExportProcessor implements ExportProcessor {

	private PrintWriter writer;
	private OwlEditionVisitor visitor;
	private List<Edition> editions;
	private final EditionManager manager = EditionManager.getInstance();
	/**
	 * Taken from the singleton when the processor is built, so a later change to the ontology is
	 * printed only if it is made on this same object.
	 */
	private final Ontology editionsOntology = manager.getEditionsOntology();
	
	OwlExportProcessor() {
		visitor = new OwlEditionVisitor();
	}
	
	@Override
	public void processEdition(Edition edition, EditionStreamer handler) {
		// The streamer argument is ignored, so both overloads just queue the edition.
		processEdition(edition);
	}

	@Override
	public void processEdition(Edition edition) {
		editions.add(edition);
	}
	
	private void printEditions() {
		for (Edition edition:editions) {
			edition.accept(visitor);
		}
	}
	
	private void printEditionsOntology() {
		List<OntologyClass> editionsClasses = editionsOntology.getClasses();
		for (OntologyClass editionsClass:editionsClasses) {
			String id = editionsClass.getId();
			// Each ontology class becomes one line. Its escaped id is the rdf:ID and its escaped
			// toString text is the rdfs:comment.
			writer.println(new StringBuilder("<owl:Class rdf:ID=\"").append(OwlEditionVisitor.escapeXml(id)).append("\">").append("<rdfs:comment>").append(OwlEditionVisitor.escapeXml(editionsClass.toString())).append("</rdfs:comment>").append("</owl:Class>").toString());
		}
	}

	@Override
	public void startProcess(File exportFile) throws FileNotFoundException,
	    UnsupportedEncodingException {
		writer = new PrintWriter(exportFile, "utf-8");
		writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns=\"http://www.owl-ontologies.com/unnamed.owl#\" xmlns:owl=\"http://www.w3.org/2002/07/owl#\" xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xml:base=\"http://www.owl-ontologies.com/unnamed.owl\">");
		writer.println("<owl:Ontology rdf:about=\"\"/>");
		visitor.setWriter(writer);
		// A fresh list for each export, so editions from an earlier run are never written again.
		editions = new ArrayList<Edition>();
	}

	@Override
	public void endProcess() {
		printEditions();
		printEditionsOntology();
		writer.println("</rdf:RDF>");
		writer.close();
	}

}
