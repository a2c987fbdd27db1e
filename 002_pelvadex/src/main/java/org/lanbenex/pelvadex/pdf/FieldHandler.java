package org.lanbenex.pelvadex.pdf;

import com.itextpdf.text.Paragraph;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * Aggiunge al paragrafo il valore del campo indicato dall'attributo name, scritto secondo il suo tipo.
 *
 */
public class FieldHandler implements NodeHandler {

    @Override
    public void handle(Paragraph paragraph, Map<String, Object> valuesMap,
                    Map<String, ? extends TypedField> typesMap, Node node) {
        String name = NodeHelper.getAttribute(node, "name");
        TypedField field = typesMap.get(name);
        if (field == null) {
            throw new IllegalArgumentException("campo sconosciuto: " + name);
        }
        paragraph.add(field.format(valuesMap.get(name)));
    }

}
