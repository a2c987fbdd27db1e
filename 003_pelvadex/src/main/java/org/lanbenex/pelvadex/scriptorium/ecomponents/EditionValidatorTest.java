/*
 * Loads the sample edition through EditionStreamer and validates its DOM against the schema found
 * under "file:bin/". The test passes as long as validate throws no SAXException, and both paths
 * resolve from the working directory.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import junit.framework.TestCase;

import org.xml.sax.SAXException;

public class EditionValidatorTest extends TestCase {
   
   private EditionValidator validator;
   
   @Override
   protected void setUp() throws Exception {
      super.setUp();
      URL url = new URL("file:bin/");
      validator = EditionValidator.getInstance(url);
      assertNotNull(validator);
   }
   
   public void testEditionValidation() throws SAXException, IOException {
      File edition_file = new File("samples/try_me.xml");
      EditionStreamer streamer = new EditionStreamer("number");
      Edition edition = streamer.load(edition_file);
      validator.validate(edition);
   }

}
