package org.lanbenex.pelvadex.scriptorium.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Converte un elemento DOM in formato XML
 */
public class XmlConvert {

	/** La gramatica */
	private static final String SCHEMA = "file:prova.xsd";
	
	/** Il costruttore di documenti */
	private DocumentBuilder docBuilder;
	
	/** Il convertitore di DOM in XML */
	private Transformer transformer;

	/** Per verificare la validità del documento XML */
	private Validator validator;
	
	/**
	 * main
	 */
	public static void main( String[] args ) 
			throws ParserConfigurationException, TransformerException, IOException, SAXException {
		// The file is written first and then read back and printed, so both steps use the same
		// path.
		File file = new File( "prova.xml" );
		XmlConvert xmlCovert = new XmlConvert();
		xmlCovert.convert( file );
		xmlCovert.print( file );
	}
	
	/**
	 * Crea l'istanza
	 */
	private XmlConvert() 
			throws ParserConfigurationException, TransformerConfigurationException, MalformedURLException, SAXException {
		// costruttore di documenti DOM
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		dbFactory.setValidating( false );
		docBuilder = dbFactory.newDocumentBuilder();
		// Trasformatore
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		// A transformer with no stylesheet copies the source to the result unchanged.
		transformer = transformerFactory.newTransformer();
		// validatore
		SchemaFactory schemaFactory				
		    = SchemaFactory.newInstance( "http://www.w3.org/2001/XMLSchema" );
		URL schemaUrl = new URL( SCHEMA );
		// The schema is read from a relative file at construction time. If it is missing or
		// invalid, the constructor throws.
		Schema schema = schemaFactory.newSchema( schemaUrl );
		validator = schema.newValidator();
	}

	/**
	 * Crea un documento conforme alla grammatica 
	 * @param file Il file XML in cui salvare il documento
	 * @throws IOException Se si è verificato un errore di I/O
	 */
	public void convert( File file ) throws TransformerException, IOException, SAXException {
		// costruisce il DOM
		Document document = newDocument();
		Source source = new DOMSource( document );
		// validazione
		validator.validate( source );
		// conversione
		OutputStream stream = new FileOutputStream( file );
		try {
			Result result = new StreamResult( stream );
			transformer.transform( source, result );
		} finally {
			stream.close();
		}
	}
	
	/**
	 * Costruisce il DOM 
	 * @return Il documento DOM
	 */
	private Document newDocument(){
		Document document = docBuilder.newDocument();
		// The document has only an empty root element. Whether it passes validation depends
		// entirely on the schema.
		Element element = document.createElement( "prova" );
		document.appendChild( element );
		return document;
	}
	
	/**
	 * Stampa il file XML in input
	 * @param file Il file in formato XML
	 */
	private void print( File file ) throws SAXException, IOException, TransformerException {
		// The parsed file is checked against the same schema before it is printed to standard
		// output.
		Document document = docBuilder.parse( file );
		Source source = new DOMSource( document );
		// validazione
		validator.validate( source );
		// conversione
		Result result = new StreamResult( System.out );
		transformer.transform( source, result );
	}	
}
