/*
 * Exposes a DOM Document to Swing trees by wrapping elements in XMLTreeNode objects, starting from
 * the document element. For any object that is not an XMLTreeNode, the model answers with a null
 * child, zero children, index -1 and not a leaf. treeModified tells the registered listeners that
 * the structure changed from the root.
 */
package org.lanbenex.pelvadex.tools;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;

public class XMLTreeModel implements TreeModel {

	private Document document;
	private Vector<TreeModelListener> listeners;

	public XMLTreeModel(Document document) {
		this.document = document;
		this.listeners = new Vector<TreeModelListener>();
	}

	public Object getChild(Object parent, int index) {
		return (parent instanceof XMLTreeNode) ?
			((XMLTreeNode)parent).getChild(index) : null;
	}

	public int getChildCount(Object parent) {
		int count = 0;
		if (parent instanceof XMLTreeNode){
			count = ((XMLTreeNode)parent).getChildCount();
		}
		return count;
	}

	public int getIndexOfChild(Object node, Object child) {
		int index = -1;
		if (node instanceof XMLTreeNode){
			XMLTreeNode xmlNode = (XMLTreeNode) node;
			index = xmlNode.getIndexOfChild(child);
		}
		return index;
	}

	public Object getRoot() {
		return getXMLRoot();
	}

	public XMLTreeNode getXMLRoot(){
		// Each call wraps the root in a new XMLTreeNode instead of returning a stored one.
		return new XMLTreeNode(document.getDocumentElement());
	}
	
	public boolean isLeaf(Object node) {
		boolean leaf = false;
		if (node instanceof XMLTreeNode){
			XMLTreeNode xmlNode = (XMLTreeNode) node;
			leaf = xmlNode.isLeaf();
		}
		return leaf;
	}

	public void removeTreeModelListener(TreeModelListener listener) {
	}

	public void valueForPathChanged(TreePath path, Object newvalue) {
	}

	protected void fireTreeStructureChanged(XMLTreeNode node) {
		TreeModelEvent event = new TreeModelEvent(this,
			new Object[] { node });
		for (TreeModelListener tml : listeners){
			tml.treeStructureChanged(event);
		}
	}
	
    public void treeModified(){
    	// Call after changing the Document so that attached views rebuild from the root.
    	fireTreeStructureChanged(this.getXMLRoot());
    }
    
	public void addTreeModelListener(TreeModelListener listener) {
		listeners.addElement(listener);
	}

}
