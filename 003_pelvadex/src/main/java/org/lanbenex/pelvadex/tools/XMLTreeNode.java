package org.lanbenex.pelvadex.tools;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Node of an XMLTreeModel: an element, whose children are its child elements.
 */
public class XMLTreeNode {

	private Element element;

	public XMLTreeNode(Element element) {
		this.element = element;
	}

	private List<Element> getChildElements() {
		List<Element> children = new ArrayList<Element>();
		NodeList nodes = element.getChildNodes();
		for (int index = 0; index < nodes.getLength(); index++) {
			Node node = nodes.item(index);
			if (node instanceof Element) {
				children.add((Element) node);
			}
		}
		return children;
	}

	public XMLTreeNode getChild(int index) {
		return new XMLTreeNode(getChildElements().get(index));
	}

	public int getChildCount() {
		return getChildElements().size();
	}

	/**
	 * The nodes are built anew on every call, so the child is found by its element.
	 */
	public int getIndexOfChild(Object child) {
		int index = -1;
		if (child instanceof XMLTreeNode) {
			index = getChildElements().indexOf(((XMLTreeNode) child).element);
		}
		return index;
	}

	public boolean isLeaf() {
		return getChildCount() == 0;
	}

	@Override
	public String toString() {
		return element.getNodeName();
	}
}
