/*
 * Small harness that builds an XML document, checks it against an XML Schema and writes it to a
 * file, then reads the file back, checks it again and prints it. The private constructor creates
 * one DocumentBuilder, one identity Transformer and one Validator, and convert and print reuse
 * them in turn. Both file names are relative, so the schema and the output are resolved against
 * the working directory.
 */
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

public class XmlConvert 
{
	/**
	 * Schema location as a file URL. A missing or invalid schema makes the constructor throw
	 * SAXException before any file is written.
	 */
	private static final String SCHEMA = "file:prova.xsd";
	private DocumentBuilder docBuilder;
	private Transformer transformer;
	private Validator validator;
	
	public static void main(String[] args) throws ParserConfigurationException, TransformerException, IOException, SAXException 
	{
		File file = new File("prova.xml");

		XmlConvert xmlCovert = new XmlConvert();
		xmlCovert.convert(file);
		
		xmlCovert.print(file);
	}
	
	/**
	 * Alloca tutte le risorse in maniera permanente.
	 * @throws SAXException 
	 * @throws MalformedURLException 
	 * @throws TransformerConfigurationException 
	 * @throws ParserConfigurationException 
	 */
	private XmlConvert() throws ParserConfigurationException, TransformerConfigurationException, MalformedURLException, SAXException 
	{	
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		dbFactory.setValidating(false);
		docBuilder = dbFactory.newDocumentBuilder();

		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		// A transformer created without a stylesheet copies its source unchanged, so it serialises
		// the DOM as it is.
		transformer = transformerFactory.newTransformer();
		
		SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		URL schemaUrl = new URL(SCHEMA);
		Schema schema = schemaFactory.newSchema(schemaUrl);
		validator = schema.newValidator();
	}

	/**
	 * converte un documento DOM in file Xml, lo valida col il suo Xml Schema.
	 * @param file
	 * @throws TransformerException 
	 * @throws IOException 
	 * @throws SAXException 
	 */
 	public void convert(File file) throws TransformerException, IOException, SAXException
 	{
           Document document = newDocument();
 		
 		Source source = new DOMSource(document);
        // Validation runs before the output stream is opened, so a document the schema rejects
        // throws SAXException and leaves the file untouched.
        validator.validate(source);
           
 		try (OutputStream stream = new FileOutputStream(file)) {
           Result result = new StreamResult(stream);
           
 		   transformer.transform(source, result);
 		}
	}
    
 	/**
 	 * The generated document has only an empty root element named prova, so it passes validation
 	 * only if the schema allows that.
 	 */
 	private Document newDocument() 
 	{
       Document document = docBuilder.newDocument();

       Element element = document.createElement("prova");
       document.appendChild(element);
		return document;
	}

    private void print(File file) throws SAXException, IOException, TransformerException
   {
	   // Parsing uses a non-validating builder, so the schema check comes only from the separate
	   // validator call.
	   Document document = docBuilder.parse(file);
	   Source source = new DOMSource(document);
       validator.validate(source);
       Result result = new StreamResult(System.out);
       transformer.transform(source, result);
   }
}
