package org.lanbenex.pelvadex.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.lanbenex.pelvadex.dom.DomHelper;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Crea un pdf dal template specificato.
 * 
 *
 */
public class PdfCreator {

    /**
     * Only static methods; never instantiated.
     */
    private PdfCreator() {
    }

    /**
     * Crea un pdf con valori statici.
     * 
     * @param templateUrl il template per la definizione della realizzazione del pdf
     * @param file il file da creare con il pdf
     * @param fieldsMap la mappa dei campi e loro tipo (statici o meno)
     * @param valuesMap la mappa con i campi da sostituire nel template
     */
    public static void processTemplate(URL templateUrl, File file, Map<String, ? extends TypedField> fieldsMap,
                    Map<String, Object> valuesMap) throws ParserConfigurationException, IOException, SAXException,
                    DocumentException {
        // The output file is opened before the template is read, so a failure later on may leave
        // it incomplete.
        try (OutputStream stream = new FileOutputStream(file)) {
            Document document = new Document();
            PdfWriter writer = PdfWriter.getInstance(document, stream);
            // One border event instance is registered on the writer before open and is passed to
            // every paragraph handler. Its active state therefore carries over from one paragraph
            // to the next.
            ParagraphBorderEvent border = new ParagraphBorderEvent();
            border.setActive(true);
            writer.setPageEvent(border);
            document.open();
            document.setPageSize(PageSize.A4);
            document.setMargins(40, 40, 40, 40);
            ParagraphHandler paragraphHandler = new ParagraphHandler(document, fieldsMap, valuesMap);
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
            factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalSchema", "");
            factory.setValidating(false);
            factory.setIgnoringElementContentWhitespace(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The template stream closes before the output stream, because try-with-resources
            // closes resources in reverse order.
            try (InputStream inputStream = templateUrl.openStream()) {
                org.w3c.dom.Document domDocument = builder.parse(inputStream);
                Element docElement = domDocument.getDocumentElement();
                // Paragraph elements are handled in document order, so the PDF follows the order
                // of the template.
                Iterator<Element> nodes = DomHelper.getElementIterator(docElement, "paragraph");
                while (nodes.hasNext()) {
                    Element paragraph = nodes.next();
                    paragraphHandler.handleParagraph(paragraph, border);
                }
                // Closing writes out the PDF. It runs only if parsing and every paragraph succeed,
                // and always before the file stream is closed.
                document.close();
            }
        }
    }
}
