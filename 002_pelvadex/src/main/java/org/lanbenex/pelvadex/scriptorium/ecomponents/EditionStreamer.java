/*
 * Reads and writes edition XML files, and exports the first drawing of an edition as SVG or EPS.
 * One DocumentBuilder is set up in the constructor with external entities switched off. It parses
 * editions and supplies the DOM implementation for SVG documents, and loadStyleset replaces it.
 * Loading strips every attribute from the root element. Saving stamps the release number and keeps
 * the previous file as a backup. Export runs an XSLT style sheet over the DOM. Drawing exports
 * configure a DrawingArea with a director and paint it into Batik or EPS graphics; I/O errors
 * there go to a dialog instead of being thrown.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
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

import org.apache.batik.svggen.SVGGraphics2D;
import org.lanbenex.pelvadex.itools.CartesianGraphics;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.LoadStylesException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSet;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingAreaMouseListener;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.EPSDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.ExportDrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.operations.ExportDirectorFactory;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.sourceforge.jlibeps.epsgraphics.EpsGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class EditionStreamer {
	private static final String SVG_NS = "http://www.w3.org/2000/svg";
	/**
	 * Margin in pixels around a drawing: SVG drawing areas grow by twice this on each axis, and
	 * the EPS origin and bounding box are shifted by it.
	 */
	private static final int OFFSET = 10;

	private DocumentBuilder builder;
	private DocumentBuilderFactory factory;
	private String releaseNumber;

	public EditionStreamer(String releaseNumber) {
		// Written into each edition by save(Edition), so saved files carry the release of the
		// program that wrote them.
		this.releaseNumber = releaseNumber;
		
        this.factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(false);
		factory.setIgnoringElementContentWhitespace(true);
        try {
			// Do not resolve external entities of parsed documents.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			this.builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// A parser configuration failure is rethrown unchecked, so callers constructing a
			// streamer handle no checked exception.
			RuntimeException exc = new RuntimeException(e);
			throw exc;
		}  
	}

	public DocumentBuilder getDocumentBuilder() {
		return this.builder;
	}

	/**
	 * Parses the file and binds the resulting DOM and the file to a new Edition; the edition keeps
	 * the file, so a later save writes back to the same path.
	 */
	public Edition load(File edition_file) 
	throws SAXException, IOException {
		Edition edition = new Edition();
		Document document = loadDOMTree(edition_file);
		if (document != null) {
			edition.setDomDocument(document);
			edition.setFile(edition_file);
		}
		return edition;
	}
	
	private Document loadDOMTree(File file) throws SAXException, IOException {
		Document document = this.getDocumentBuilder().parse(file);
		// Root attributes are removed right after parsing, so none of the attributes on the file's
		// root element survive into the loaded edition.
		cleanOldEdition(document);
		return document;
	}

	private static void cleanOldEdition(Document document) {
		Element documentElement = document.getDocumentElement();
		NamedNodeMap attributes = documentElement.getAttributes();
		// Names are gathered first and removed afterwards because a NamedNodeMap is live. Removing
		// by index inside the first loop would shift the remaining attributes and skip some of
		// them.
		List<String> delenda = new ArrayList<String>();
		for (int index = 0; index < attributes.getLength(); index++) {
			Node node = attributes.item(index);
			String nodeName = node.getNodeName();
			delenda.add(nodeName);
		}
		for (String nodeName : delenda) {
			documentElement.removeAttribute(nodeName);
		}
	}
	
	public File save(Edition edition)
	throws FileNotFoundException, TransformerException {
		// The release number is set before the document is fetched, so it is part of what gets
		// written.
		edition.setReleaseNumber(releaseNumber);
		Document document = edition.getDocument();

		File file = edition.getFile();
		return save(document, file);
	}
	
	public static File save(Document document, File file)
	throws FileNotFoundException, TransformerException {
		// An existing file is kept as a backup with a trailing tilde, so notes.xml becomes
		// notes.xml~. An older backup of that name is deleted first so the rename has a free
		// target.
		if (file.exists()) {
			File backup_file = new File(file.getPath() + "~");
			backup_file.delete();
			file.renameTo(backup_file);
		}
		try (PrintStream print_stream = new PrintStream(file)) {
			saveDOM(document, null, print_stream);
			// PrintStream swallows I/O errors, so its error flag is checked in order to report a
			// failed write as a TransformerException.
			if (print_stream.checkError()) {
				throw new TransformerException("Could not write " + file.getPath());
			}
		}
		return file;
	}
	
	/**
	 * Prints a DOM Document to an OutputStream using an
	 * XSLT transformation.
	 * 
	 * @param document the DOM document to be printed
	 * @param style a Source containing the XSL transformation.
	 * If this argument is null, the style transformation is not
	 * applied.
	 * @param out the OutputStream where the document will be printed
	 * @throws TransformerException
	 */
	public static void saveDOM(Document document, Source style, OutputStream out) 
	throws TransformerException{
		TransformerFactory tf= TransformerFactory.newInstance();
		Transformer transformer;
		if (style == null) {
			// Without a style sheet, the identity transformer copies the DOM to the stream
			// unchanged.
			transformer = tf.newTransformer();
		} else {
			transformer = tf.newTransformer(style);
		}
		Source source = new DOMSource(document);
		Result result = new StreamResult(out);
		transformer.transform(source, result);
	}
	
	public static void export(Edition edition,
			URL style, String extention)
	throws TransformerException, IOException {
		File file = edition.getFile();
		String path = file.getPath();
		// The extension is appended to the full edition path. For example, an edition at a.xml
		// exported with ".html" is written to a.xml.html beside it.
		String out_filename = path.concat(extention);
		
		File html_file = new File(out_filename);
		try (PrintStream out = new PrintStream(html_file)) {
			try (InputStream stream = style.openStream()) {
				Source style_source = new StreamSource(stream);
				Document document = edition.getDocument();
				saveDOM(document, style_source, out);
			}
		}
	}

	public void exportSvg(Edition edition,
			ExportDirectorFactory exportDirectorFactory) {
		Content content = edition.getContent();
		List<Drawing> drawings = content.getDrawings();
		// Only the first drawing of the content is exported; an edition with no drawings produces
		// no file.
		if (drawings.size() >= 1) {
			Drawing drawing = drawings.get(0);
			File docFile = edition.getFile();
			exportSvg(drawing, docFile, exportDirectorFactory);
		}
	}

	private void exportSvg(Drawing drawing, File docFile,
			ExportDirectorFactory exportDirectorFactory) {
	    int width = drawing.getWidth();
	    int height = drawing.getHeight();
	    DrawingAreaMouseListener listener = new DrawingAreaMouseListener();
	    DrawingArea drawingArea = new DrawingArea(listener, false, true);
	    // The area is the drawing size plus an OFFSET margin on every side, so a 200 by 100
	    // drawing gets a 220 by 120 area.
	    drawingArea.setSize(width + OFFSET * 2, height + OFFSET * 2);
	    drawingArea.setShowLabels(true);
	    
		List<ExportDrawingDirector> directors =
			exportDirectorFactory.buildDrawingDirectors(drawing, drawingArea);
	    // Each director supplies its own output path and repaints the same drawing area, so one
	    // drawing yields one SVG file per director.
	    for (ExportDrawingDirector drawingDirector : directors) {
			// Making the path.
			String filePath =
				drawingDirector.getPath(docFile);
			exportSingleSvg(drawingArea, drawingDirector, filePath);
		}
	}

	private void exportSingleSvg(DrawingArea drawingArea,
			DrawingDirector drawingDirector,
			String filePath) {

		// The area must be set up with the director before export so that it paints that
		// director's view.
		drawingArea.setup(drawingDirector);

		try (FileOutputStream imageStream = new FileOutputStream(filePath)){
			try (OutputStreamWriter writer =
					new OutputStreamWriter(imageStream, "UTF8")) {
				// Get a DOMImplementation object for creating the document
			    DOMImplementation domImplementation = builder.getDOMImplementation();
			    Document document =
			    		domImplementation.createDocument(SVG_NS, "svg", null);
				SVGGraphics2D graphics = new SVGGraphics2D(document);
			    // Apply the drawing in the graphics context.
				drawingArea.export(graphics);

				// Wrap up with this operation.
				graphics.stream(writer);
				graphics.dispose();
			}
		} catch (IOException exc) {
			// Write errors are shown to the user in an error dialog and not propagated, so the
			// caller gets no sign of failure.
			String localizedMessage = exc.getLocalizedMessage();
			UIConstants uiConstants = UIConstants.getInstance(); 
			JOptionPane.showMessageDialog(null,
					localizedMessage, uiConstants.errorString,
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public void exportEps(Edition edition) {
		Content content = edition.getContent();
		List<Drawing> drawings = content.getDrawings();
		if (drawings.size() >= 1) {
			Drawing drawing = drawings.get(0);
			DrawingArea drawingArea = new DrawingArea();
			EPSDirector director = new EPSDirector(drawing, drawingArea);
			drawingArea.setup(director);
			CartesianGraphics cartesianGraphics = new CartesianGraphics();
			// Places the origin OFFSET from the left and OFFSET above the bottom of the area, so y
			// grows upward; the director's rectangle is transformed in that frame.
			cartesianGraphics.setOrigin(OFFSET, drawingArea.getHeight() - OFFSET);
			Rectangle2D rectangle = director.getTransformedRectangle(cartesianGraphics);
			File docFile = edition.getFile();
			exportEps(drawingArea, rectangle, docFile);
		}
	}

	private static void exportEps(DrawingArea drawingArea, Rectangle2D rectangle, File docFile) {
		// The casts truncate the rectangle size to whole units.
		int width = (int) rectangle.getWidth();
		int height = (int) rectangle.getHeight();
		// Output goes next to the edition, with .eps appended to its full file name.
		String filePath = docFile.getPath() + ".eps";
		String title = docFile.getName();
		try (FileOutputStream imageStream = new FileOutputStream(filePath)) {
			// The bounding box runs from OFFSET to width+OFFSET horizontally and from
			// -height-OFFSET to -OFFSET vertically. For a 200 by 100 rectangle that is (10, -110)
			// to (210, -10).
			EpsGraphics2D graphics = new EpsGraphics2D(title, imageStream, OFFSET, -height - OFFSET, width + OFFSET, -OFFSET);
			drawingArea.export(graphics);
			graphics.flush();
			graphics.close();
		} catch (IOException exc) {
			JOptionPane.showMessageDialog(null, exc.getLocalizedMessage(),
					UIConstants.getInstance().errorString, JOptionPane.ERROR_MESSAGE);
		}
	}

    public StyleSet loadStyleset(File file) {
		Element element;
		try {
			// A new builder from the shared factory replaces the builder field, which
			// exportSingleSvg later uses for its DOM implementation.
			builder = factory.newDocumentBuilder();
			if (file != null && file.isFile()) {
				Document document = builder.parse(file);
		        element = document.getDocumentElement();
			} else {
				Document document = builder.newDocument();
		        element = document.createElement("styleset");
				document.appendChild(element);
			}
			StyleSet styleset = new StyleSet(element);
			return styleset;
		} catch (Exception e) {
			e.printStackTrace();
			throw new LoadStylesException();
		}				
	}

}
