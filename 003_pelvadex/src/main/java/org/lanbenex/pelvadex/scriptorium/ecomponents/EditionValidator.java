package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Process-wide holder of a schema validator for edition.xsd, looked up relative to a base URL.
 */
public class EditionValidator {
   
   private final static String EDITION_SCHEMA = "edition.xsd";
      
   private static EditionValidator instance;
   
   private Validator validator;
   
   private URL base_url;
   
   /**
    * This method returns the unique instance of the class, if this instance
    * has not yet been created, it returns null.
    * @return the instance of this class already created.
    */
   public synchronized static EditionValidator getInstance() {
      return instance;
   }
   
   /**
    * This method returns an instance of the class, using baseURL as base URL
    * of the schema file. A new instance is created unless the current one
    * was created with the very same URL object.
    * @param baseURL the base URL of the schema. 
    * @return the instance.
    * @throws MalformedURLException if the schema URL is malformed.
    * @throws SAXException if there is any error in the creation of the instance.
    * @see URL
    */
   public synchronized static EditionValidator getInstance(URL baseURL) 
      throws MalformedURLException, SAXException {
      if(instance == null) {
         instance = createValidatorFromUrl(baseURL);
      }
      else if(instance.base_url != baseURL) {
         instance = createValidatorFromUrl(baseURL);
      }
      return instance;
   }
   
   /**
    * Each call loads and compiles the schema anew. getInstance keeps the result to avoid repeating
    * this.
    */
   private synchronized static EditionValidator createValidatorFromUrl(URL url) 
      throws MalformedURLException, SAXException {
      EditionValidator validator = null;
      validator = new EditionValidator(url);
      return validator;
   }
   
   /**
    * This constructor creates a new instance of the class, loading the
    * edition schema from the base_url.
    * @param base_url the base URL of the schema.
    * @throws SAXException if the schema cannot be loaded.
    * @throws MalformedURLException if the schema URL is malformed.
    */
   protected EditionValidator(URL base_url) throws SAXException, MalformedURLException {
      super();
      this.base_url = base_url;
      SchemaFactory schema_factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
      // The schema URL is plain concatenation, so the base needs a trailing slash: "file:bin/"
      // gives "file:bin/edition.xsd", but "file:bin" gives "file:binedition.xsd".
      URL schema_url= new URL(base_url + EDITION_SCHEMA);
      Schema schema = schema_factory.newSchema(schema_url);
      validator = schema.newValidator();
   }
   
   /**
    * This method validates the source, in order to validate the document which the source is loaded from.
    * @see Source
    */
   public void validate(Source source) throws SAXException, IOException {
      validator.validate(source);
   }
   
   /**
    * This method validates the contents of the component.
    * @param component the component to validate.
    * @see EditionComponent
    */
   public void validate(EditionComponent<?> component) throws SAXException, IOException {
      Document document = component.getDocument();
      DOMSource source = new DOMSource(document);
      this.validate(source);
   }

}
