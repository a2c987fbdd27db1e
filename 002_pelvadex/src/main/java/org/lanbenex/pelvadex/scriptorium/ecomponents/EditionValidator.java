/*
 * Validates edition DOM documents against the edition.xsd schema on the class path. A single
 * lazily created instance holds one compiled Validator. Validation through it is synchronized
 * because every caller shares that validator. Schema and validation errors surface as
 * RuntimeException.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.IOException;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class EditionValidator {
	
	private static final String EDITION_SCHEMA = "edition.xsd";
	private static EditionValidator instance;
	private Validator validator;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized EditionValidator getInstance() {
		if (instance == null) {
			instance = new EditionValidator();
		}
		return instance;
	}
	
	/**
	 * The schema is read from the class path, so the base URL of the installation is not needed to
	 * find it.
	 */
	public static EditionValidator getInstance(URL baseURL) {
		return getInstance();
	}
	
	private EditionValidator() {
		String schema_language = XMLConstants.W3C_XML_SCHEMA_NS_URI;
		  SchemaFactory schema_factory =
			    SchemaFactory.newInstance(schema_language);
			  ClassLoader classLoader = getClass().getClassLoader();
			  URL schemaUrl =  classLoader.getResource(EDITION_SCHEMA);
			  Schema schema;
			try {
				schema = schema_factory.newSchema(schemaUrl);
				validator = schema.newValidator();
			} catch (SAXException exc) {
				throw new RuntimeException(exc);
			}		
	}
	
	public synchronized void validate(Source source) {
		try {
			validator.validate(source);
		} catch (SAXException | IOException exc) {
			throw new RuntimeException(exc);
		}	
	}

	/**
	 * Validates the whole document that owns the component, not only the component's subtree.
	 */
	public void validate(EditionComponent<?> component) {
		Document document = component.getDocument();
		DOMSource source = new DOMSource(document);
		validate(source);	
	}
}
