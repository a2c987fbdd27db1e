package org.lanbenex.pelvadex.pdf;

import com.itextpdf.text.Paragraph;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * Gestisce un elemento del template dentro un paragrafo.
 *
 */
public interface NodeHandler {

    /**
     * Aggiunge al paragrafo quel che il nodo descrive.
     * 
     * @param paragraph il paragrafo in costruzione
     * @param valuesMap la mappa con i campi da sostituire nel template
     * @param typesMap la mappa dei campi e loro tipo
     * @param node l'elemento del template
     */
    void handle(Paragraph paragraph, Map<String, Object> valuesMap, Map<String, ? extends TypedField> typesMap,
                    Node node);

}
