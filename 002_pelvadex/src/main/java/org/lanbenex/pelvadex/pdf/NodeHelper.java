package org.lanbenex.pelvadex.pdf;

import org.w3c.dom.Node;

/**
 * Legge gli attributi degli elementi del template.
 *
 */
public class NodeHelper {

    /**
     * Only static methods; never instantiated.
     */
    private NodeHelper() {
    }

    /**
     * Il valore dell'attributo, null se l'elemento non lo ha.
     */
    public static String getAttribute(Node node, String name) {
        Node attribute = node.getAttributes().getNamedItem(name);
        return attribute == null ? null : attribute.getNodeValue();
    }

    /**
     * Il valore intero dell'attributo, quello di default se l'elemento non lo ha.
     */
    public static int getIntAttribute(Node node, String name, int defaultValue) {
        String value = getAttribute(node, name);
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }

}
