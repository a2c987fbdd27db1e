/*
 * JUnit checks that EditionStreamer loads the sample edition, and that saving a new edition writes
 * the expected XML on a single line. setUp builds the validator from "file:bin/" and a streamer
 * that sets release "number". tearDown removes the saved file and its "~" backup.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;

import javax.xml.transform.TransformerException;

import junit.framework.TestCase;

import org.xml.sax.SAXException;

public class EditionStreamerTest extends TestCase {
   
   
   /**
    * The whole serialized edition is expected on the first line, because saveDOM applies no
    * indentation. The release number "number" comes from the streamer built in setUp.
    */
   private static final String SAVE_LINE = "<?xml version=\"1.0\" encoding=\"UTF-8\" "
         + "standalone=\"no\"?><edition><release number=\"number\"/><header>"
         + "<title content=\"saving test...\"/></header><content/></edition>";
   
   private EditionStreamer streamer;
   private File save_file;
   private File back_file;

   @Override
   protected void setUp() throws Exception {
      super.setUp();
      // This relative file URL is resolved against the working directory, and the validator reads
      // "edition.xsd" under it.
      URL url = new URL("file:bin/");
      EditionValidator validator = EditionValidator.getInstance(url);
      assertNotNull(validator);
      streamer = new EditionStreamer("number");
      save_file = new File("save_test.xml");
      back_file = new File("save_test.xml~");
   }
   
   @Override
   protected void tearDown() {
      EditionStreamerTest.deleteFile(save_file);
      EditionStreamerTest.deleteFile(back_file);
   }
   
   /**
    * The test fails if an existing file cannot be deleted.
    */
   private static void deleteFile(File file) {
      if(file.exists()) {
         assertTrue(file.delete());
      }
   }
   
   public void testLoadEdition() throws SAXException, IOException {
      // Resolved relative to the working directory.
      File edition_file = new File("samples/try_me.xml");
      Edition edition = streamer.load(edition_file);
      assertNotNull(edition);
      assertTrue(!"".equals(edition.getTitle()));
      assertTrue(edition.getTextLength() != 0);
   }
   
   public void testSaveEdition() throws TransformerException, IOException {
      Edition edition = new Edition();
      edition.setFile(save_file);
      edition.setTitle("saving test...");
      // save returns the written file, and reassigning it keeps tearDown deleting that same file.
      save_file = streamer.save(edition);
      BufferedReader reader = new BufferedReader(new FileReader(save_file));
      String line = reader.readLine();
      assertEquals(SAVE_LINE, line);
      reader.close();
   }

}
