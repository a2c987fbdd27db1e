/*
 * Lets the user pick an XML file and parses it into a DOM. Each top-level element that has an
 * rdf:ID but no rdfs:comment child gets a comment holding its old ID, and its ID becomes a number
 * from a running counter. The document is then written back over the same file. The constructor
 * parses and keeps the document, fix edits it in place, and saveDOM writes it to ontologyFile.
 * Progress is printed to standard output.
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

public class OntologyFix {

	private Document document;
	private File ontologyFile;
	
	public static void main( String[] args ){
		try {
			JFileChooser fileChooser = new JFileChooser();
			// Cancelling the dialog ends the program without touching any file.
			if( fileChooser.showOpenDialog( null ) == JFileChooser.APPROVE_OPTION ){
				File ontologyFile = fileChooser.getSelectedFile();
				OntologyFix of = new OntologyFix( ontologyFile );
				of.fix();
			}
		} catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	/**
	 * Crea un nuovo oggetto
	 */
	public OntologyFix( File ontologyFile ) 
			throws ParserConfigurationException, SAXException, IOException {
		this.ontologyFile = ontologyFile;
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        docFactory.setValidating( false );
		// nessuna risoluzione di entità esterne
		docFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		docFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		DocumentBuilder builder;
		builder = docFactory.newDocumentBuilder();
		document = builder.parse( ontologyFile );
	}
	
	public void fix() throws FileNotFoundException, TransformerException {
		System.out.println( "begin" );
		int n = 0;
		// Only direct children of the root element are visited, so nested elements are never
		// renumbered.
		Node node = document.getDocumentElement().getFirstChild();
		while( node != null ){
			if( node instanceof Element ){
				Element element = ( Element )node;
				// DOM getAttribute returns an empty string when the attribute is absent, so the
				// length check below is what skips elements without an ID.
				String classId = element.getAttribute( "rdf:ID" );
				String classComment = getClassComment( element );
				if( classId != null && classId.length() > 0 ){
					// n counts every element with an ID, commented or not, so a new ID reflects
					// position: if the third such element lacks a comment, its ID becomes "3".
					n++;
					System.out.println( classId + " : " + classComment );
					if( classComment.length() == 0 ){
						// The comment is added before the ID is replaced, so it keeps the old ID
						// value.
						setClassComment( element, classId );
						setClassId( element, String.valueOf( n ) );
						System.out.println( 
								element.getAttribute( "rdf:ID" )
								+ " : " + getClassComment( element ) );
					}
				}
			}
			node = node.getNextSibling();
		}
		System.out.println( "saving" );
		saveDOM();
		System.out.println( "fixed" );
	}

	private void saveDOM() throws FileNotFoundException, TransformerException {
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer transformer = tf.newTransformer();
		Source source = new DOMSource( document );
		// Opening the PrintStream truncates the chosen file, so the original content is replaced
		// by the edited DOM.
		PrintStream out = new PrintStream( ontologyFile );
		try {
			Result result = new StreamResult( out );
			transformer.transform( source, result );
		} finally {
			out.close();
		}
	}

	private static void setClassId( Element element, String id ){
		element.setAttribute( "rdf:ID", id );
	}
	
	/**
	 * Aggiunge un commento
	 */
	private void setClassComment( Element element, String comment ){
		Element child = document.createElement( "rdfs:comment" );
		child.setTextContent( comment );
		element.appendChild( child );
	}

	/**
	 * Joins the text of all rdfs:comment children: comments "a" and "b" give "ab", and none gives
	 * "". Matching is by exact node name, so the prefix must be "rdfs".
	 */
	private static String getClassComment( Element element ){
		String comment = "";
		Node child = element.getFirstChild();
		while( child != null ){
			if( child.getNodeName().equals( "rdfs:comment" ) ){
				comment += (( Element )child).getTextContent();
			}
			child = child.getNextSibling();
		}
		return comment;
	}
}
