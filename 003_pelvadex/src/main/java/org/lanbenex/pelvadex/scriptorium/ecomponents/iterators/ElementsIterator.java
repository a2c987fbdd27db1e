package org.lanbenex.pelvadex.scriptorium.ecomponents.iterators;

import java.util.Iterator;

import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Questa classe fornisce un iteratore sugli elementi di primo livello di un
 * nodo EditionComponent, o sui successivi fratelli di un nodo Element.
 * Nell'attuale implementazione, questo oggetto non lancia eccezioni, ma si
 * aspetta di ricevere rappresentazioni corrette di oggetti dell'edizione.<br>
 * L'oggetto può essere istanziato o con il nodo a partire dal quale si vuole
 * iterare, oppure con un EditionComponent.
 * 
 */
public class ElementsIterator implements Iterator<Element>,
		Iterable<Element> {
	private Element child;

	/**
	 * Starts at the first element child of the component's element, skipping text and other
	 * non-element nodes. With no element, or no element child, hasNext is false at once.
	 */
	public ElementsIterator(EditionComponent<?> component) {
		child = null;
		Element element = component.getElement();
		if (element != null) {
			NodeList nodeList = element.getChildNodes();
			for (int index = 0; index < nodeList.getLength(); ++index) {
				Node node = nodeList.item(index);
				if (node.getNodeType() == Element.ELEMENT_NODE) {
					child = (Element) node;
					break;
				}
			}
		}
	}

	/**
	 * Starts at first_element itself and then walks its following siblings, not its children.
	 */
	public ElementsIterator(Element first_element) {
		super();
		child = first_element;
	}

	@Override
	public boolean hasNext() {
		if (child != null)
			return true;
		else
			return false;
	}

	/**
	 * Returns the current element and moves on to the next sibling that is an element, or to null
	 * at the end. Call this only while hasNext is true.
	 */
	@Override
	public Element next() {
		Element next = child;
		boolean finished = false;
		Node brother = child;

		do {
			Node sibling = (Node) brother.getNextSibling();
			if ((sibling == null)
					|| (sibling.getNodeType() == Element.ELEMENT_NODE)) {
				child = (Element) sibling;
				finished = true;
			} else {
				brother = sibling;
			}

		} while (!finished);

		return next;
	}

	@Override
	public void remove() {
		// Do nothing
	}

	@Override
	public Iterator<Element> iterator() {
		return this;
	}
}
