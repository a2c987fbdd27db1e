/*
 * Reads edition XML files into Edition objects, writes them back after keeping a "~" backup,
 * exports them through an XSLT stylesheet or as EPS of their first drawing, and loads style sets.
 * One DocumentBuilder from a non-validating factory is shared by load and loadStyleset, and
 * loadStyleset replaces it with a fresh builder from the same factory on each call. Saving sets
 * the streamer's release number on the edition before writing. Every XML write goes through
 * saveDOM, which uses an identity transform when no stylesheet is given.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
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
import javax.xml.transform.stream.StreamSource;

import org.lanbenex.pelvadex.itools.CartesianGraphics;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.LoadStylesException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSet;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.EPSDirector;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.sourceforge.jlibeps.epsgraphics.EpsGraphics2D;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class EditionStreamer {
   
   private DocumentBuilder builder;
   
   DocumentBuilderFactory factory;
   
   /**
    * Release number given to every edition passed to save(Edition).
    */
   private String releaseNumber;
   
   /**
    * Margin, in EPS units, between the drawing and the origin and edges of its bounding box.
    */
   private static final int OFFSET = 10;
   
   public EditionStreamer(String releaseNumber) {
      super();
      this.releaseNumber = releaseNumber;
      factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(false);
      factory.setIgnoringElementContentWhitespace(true);
      factory.setXIncludeAware(false);
      // External general and parameter entities and external DTD loading are switched off, so
      // parsing does not read files or URLs named inside the document. A parser that rejects any
      // of these features makes construction fail with a RuntimeException.
      try {
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         builder = factory.newDocumentBuilder();
      } 
      catch (ParserConfigurationException e) {
         throw new RuntimeException(e);
      }
   }
   
   public DocumentBuilder getDocumentBuilder() {
      return builder;
   }
   
   /**
    * A parse failure propagates as an exception. The Edition gets its DOM and file only when
    * parsing returned a document.
    */
   public Edition load(File edition_file) throws SAXException, IOException {
      Edition edition = new Edition();
      Document document = loadDOMTree(edition_file);
      if(document != null) {
         edition.setDomDocument(document);
         edition.setFile(edition_file);
      }
      return edition;
   }
   
   private Document loadDOMTree(File file) throws SAXException, IOException {
      Document document = getDocumentBuilder().parse(file);
      // Every attribute of the root element is dropped before the tree reaches the Edition.
      cleanOldEdition(document);
      return document;
   }
   
   /**
    * Attribute names are collected first and removed in a second loop, because removing while
    * walking the live NamedNodeMap would shift the indexes and skip attributes.
    */
   private static void cleanOldEdition(Document document) {
      Element documentElement = document.getDocumentElement();
      NamedNodeMap attributes = documentElement.getAttributes();
      List<String> delenda = new ArrayList<String>();
      for(int index = 0; index < attributes.getLength(); index++) {
         Node node = attributes.item(index);
         String nodeName = node.getNodeName();
         delenda.add(nodeName);
      }
      for(String nodeName : delenda) {
         documentElement.removeAttribute(nodeName);
      }
   }
   
   public File save(Edition edition) throws FileNotFoundException, TransformerException {
      // The release number is set before the document is fetched, so it is part of what gets
      // written.
      edition.setReleaseNumber(releaseNumber);
      Document document = edition.getDocument();
      File file = edition.getFile();
      return save(document, file);
   }
   
   public File save(Document document, File file) throws FileNotFoundException, TransformerException {
      // The old file becomes a backup before it is overwritten: for "letter.xml", any existing
      // "letter.xml~" is deleted and the file is renamed to it, so only one previous version is
      // kept.
      if(file.exists()) {
         File backup_file = new File(file.getPath() + "~");
         backup_file.delete();
         file.renameTo(backup_file);
      }
      PrintStream printStream = new PrintStream(file);
      try {
         // A null style makes saveDOM copy the DOM unchanged.
         saveDOM(document, null, printStream);
      }
      finally {
         printStream.close();
      }
      return file;
   }
   
   private static void saveDOM(Document document, Source style, OutputStream out) throws TransformerException {
      TransformerFactory tf = TransformerFactory.newInstance();
      Transformer transformer;
      if(style == null)
         transformer = tf.newTransformer();
      else 
         transformer = tf.newTransformer(style);
      Source source = new DOMSource(document);
      Result result = new StreamResult(out);
      transformer.transform(source, result);
   }

   /**
    * The extension is appended to the edition's path, not substituted: "letter.xml" with ".html"
    * gives "letter.xml.html". The style stream is opened first and closed last, so it stays open
    * for the whole transform.
    */
   public void export(Edition edition, URL style, String extention) throws TransformerException, IOException {
      String out_filename = edition.getFile().getPath().concat(extention);
      InputStream style_stream = style.openStream();
      try {
         Source style_source = new StreamSource(style_stream);
         File html_file = new File(out_filename);
         PrintStream html_stream = new PrintStream(html_file);
         try {
            saveDOM(edition.getDocument(), style_source, html_stream);
         }
         finally {
            html_stream.close();
         }
      }
      finally {
         style_stream.close();
      }
   }
   
   /**
    * Only the first drawing is exported. An edition with no drawings produces no file and no
    * message.
    */
   public void exportEps(Edition edition) {
      Content content = edition.getContent();
      List<Drawing> drawings = content.getDrawings();
      if(drawings.size() >= 1) {
         Drawing drawing = drawings.get(0);
         DrawingArea drawingArea = new DrawingArea();
         EPSDirector director = new EPSDirector(drawing, drawingArea);
         drawingArea.setup(director);
         CartesianGraphics cartesianGraphics = new CartesianGraphics();
         // The origin sits OFFSET in from the left and bottom edges: for an area 400 high it is
         // (10, 390).
         cartesianGraphics.setOrigin(OFFSET, drawingArea.getHeight() - OFFSET);
         Rectangle2D rectangle = director.getTransformedRectangle(cartesianGraphics);
         File docFile = edition.getFile();
         exportEps(drawingArea, rectangle, docFile);
      }
   }
   
   /**
    * Width and height are truncated to int, so 200.7 becomes 200. The box given to EpsGraphics2D
    * runs from (OFFSET, -height-OFFSET) to (width+OFFSET, -OFFSET); for 200 by 100 that is (10,
    * -110) to (210, -10). The file is the document path plus ".eps" and is titled with the file
    * name. I/O errors are shown in an error dialog rather than thrown.
    */
   private static void exportEps(DrawingArea drawingArea, Rectangle2D rectangle, File docFile) {
      int width = (int) rectangle.getWidth();
      int height = (int) rectangle.getHeight();
      String filePath = docFile.getPath() + ".eps";
      String title = docFile.getName();
      try {
         FileOutputStream imageStream = new FileOutputStream(filePath);
         try {
            EpsGraphics2D graphics = new EpsGraphics2D(title, imageStream, OFFSET, -height - OFFSET, width + OFFSET, -OFFSET);
            drawingArea.export(graphics);
            graphics.flush();
            graphics.close();
         }
         finally {
            imageStream.close();
         }
      } 
      catch (IOException exc) {
         JOptionPane.showMessageDialog(null, exc.getLocalizedMessage(), 
                                       UIConstants.getInstance().errorString, JOptionPane.ERROR_MESSAGE);
      }
   }
   
   /**
    * A null or non-regular file yields a StyleSet over a new, empty "styleset" root. Any failure,
    * whether building the parser, parsing or constructing the StyleSet, is printed and then turned
    * into a LoadStylesException.
    */
   public StyleSet loadStyleset(File file) {
      try {
         builder = factory.newDocumentBuilder();
         Element element;
         if(file == null || !file.isFile()) {
            Document document = builder.newDocument();
            element = document.createElement("styleset");
            document.appendChild(element);
         }
         else {
            Document document = builder.parse(file);
            element = document.getDocumentElement();
         }
         StyleSet styleset = new StyleSet(element);
         return styleset;
      } 
      catch (Exception e) {
         e.printStackTrace();
      }
      throw new LoadStylesException();
   }
   

}
