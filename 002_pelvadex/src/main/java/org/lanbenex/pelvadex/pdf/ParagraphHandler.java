package org.lanbenex.pelvadex.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Aggiunge al documento un paragrafo del template: il suo testo, i campi (field) e le immagini (image).
 *
 */
public class ParagraphHandler {

    private Document document;
    private Map<String, ? extends TypedField> fieldsMap;
    private Map<String, Object> valuesMap;
    /** i gestori degli elementi del paragrafo, per nome dell'elemento */
    private Map<String, NodeHandler> handlers = new HashMap<String, NodeHandler>();

    /**
     * Costruisce con il documento da riempire e le mappe dei campi e dei valori.
     */
    public ParagraphHandler(Document document, Map<String, ? extends TypedField> fieldsMap,
                    Map<String, Object> valuesMap) {
        this.document = document;
        this.fieldsMap = fieldsMap;
        this.valuesMap = valuesMap;
        handlers.put("field", new FieldHandler());
        handlers.put("image", new ImageHandler());
    }

    /**
     * Scrive il paragrafo nel documento. L'attributo border (true o false), se c'e', attiva o
     * disattiva il bordo da questo paragrafo in poi.
     */
    public void handleParagraph(Element element, ParagraphBorderEvent border) throws DocumentException {
        String active = NodeHelper.getAttribute(element, "border");
        if (active != null) {
            border.setActive(Boolean.parseBoolean(active));
        }
        Paragraph paragraph = new Paragraph();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.TEXT_NODE) {
                paragraph.add(node.getNodeValue().replaceAll("\\s+", " "));
            }
            else if (node.getNodeType() == Node.ELEMENT_NODE) {
                NodeHandler handler = handlers.get(node.getNodeName());
                if (handler == null) {
                    throw new IllegalArgumentException("elemento sconosciuto: " + node.getNodeName());
                }
                handler.handle(paragraph, valuesMap, fieldsMap, node);
            }
        }
        document.add(paragraph);
    }

}
