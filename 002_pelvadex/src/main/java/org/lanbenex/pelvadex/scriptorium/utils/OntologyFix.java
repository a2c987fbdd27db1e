/*
 * Command-line tool that edits an RDF/XML ontology file in place so that each top-level element
 * carrying an rdf:ID has a comment. The constructor parses the file chosen in a dialog into a DOM,
 * fix walks the children of the root element, and saveDOM writes the changed tree back over the
 * same file. An element with no comment text gets an rdfs:comment holding its former ID, and its
 * rdf:ID is replaced by a running counter.
 */
package org.lanbenex.pelvadex.scriptorium.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JFileChooser;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Corregge l'ontologia ricevuta assicurandosi che ogni classe abbia un commento.
 *
 */
public class OntologyFix 
{
	 /**
	  * Parsed tree shared by fix, setClassComment and saveDOM. It is changed in memory and only
	  * reaches disk in saveDOM.
	  */
	 private Document document;

	private File ontologyFile;

	public static void main(String[] args) 
	{
		try {
			JFileChooser fileChooser = new JFileChooser();
			
			if(fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				File ontologyFile = fileChooser.getSelectedFile();
				OntologyFix of = new OntologyFix(ontologyFile);
				of.fix();
	        }
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public OntologyFix(File ontologyFile) throws ParserConfigurationException, SAXException, IOException
	{
		this.ontologyFile = ontologyFile;
		
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		docFactory.setValidating(false);
		// nessuna entità esterna
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = docFactory.newDocumentBuilder();	
 		document = builder.parse(ontologyFile);
	}
 
	 
	public void fix() throws FileNotFoundException, TransformerException 
	{
		System.out.println("begin");
		
		// n counts every element with a non-empty ID, whether it is fixed or not, so the new IDs
		// follow document position. For example, if the third identified element has ID "Foo" and
		// no comment, it becomes rdf:ID "3" with comment "Foo".
		int n = 0;
		Node child = document.getDocumentElement().getFirstChild();
		while(child != null) {
			if(child instanceof Element) {
				Element element = (Element) child;
				// DOM returns an empty string for a missing attribute, so the length test below is
				// what filters out elements without an ID.
				String classId = element.getAttribute("rdf:ID");
				String classComment = getClassComment(element);
				if(classId != null && classId.length() > 0) {
					n++;
					System.out.println(classId + " : " + classComment);
					// A whitespace-only comment has a non-zero length and is left as it is.
					if(classComment.length() == 0) {
						// The comment must be set from classId before setClassId overwrites the
						// attribute.
						setClassComment(element, classId);
						setClassId(element, String.valueOf(n));
						System.out.println(element.getAttribute("rdf:ID") + " : " + getClassComment(element));
					}
				}
			}
			child = child.getNextSibling();
		}
		System.out.println("saving");
		saveDOM();
		System.out.println("fixed");
	}


	private void saveDOM() throws FileNotFoundException, TransformerException 
	{
		TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = tFactory.newTransformer(); 
        Source source = new DOMSource(document);
        // PrintStream truncates the original file before the transform writes to it, and
        // try-with-resources closes the stream even if transform throws.
        try(PrintStream out = new PrintStream(ontologyFile)) {
            Result result = new StreamResult(out);
            
	 		transformer.transform (source, result);
        }
	}

    private static void setClassId (Element element, String id) 
    {
        element.setAttribute("rdf:ID", id);
    }
    private void setClassComment(Element element, String comment) 
    {
		Element child = document.createElement("rdfs:comment");
		child.setTextContent(comment);
		element.appendChild(child);
	}
    // concatena i testi di tutti i commenti della classe
    private static String getClassComment (Element element) 
    {
    	String comment = "";
    	Node child = element.getFirstChild();
	    while(child != null) {
	        if(child.getNodeName().equals("rdfs:comment")) {
	        	comment += ((Element) child).getTextContent();
	        }
    		child = child.getNextSibling();
    	}
    	return comment;
    }
		
}
