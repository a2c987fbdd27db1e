/*
 * Loads an ontology XML document from a URL and turns the class elements directly under its root
 * into OntologyClass objects linked to their superclasses. The DOM is parsed once in the
 * constructor. getClasses builds a fresh list from it on every call, and each lookup by id, by
 * comment, for children or for root types calls it again. Objects from different calls are
 * therefore separate instances that match only through OntologyClass.equals, which compares ids. A
 * URL that cannot be read leaves an empty document, for which the lookups return empty lists or
 * null.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class Ontology {

	/**
	 * The parsed DOM, which every query reads. This class assigns it only in the constructor.
	 */
	Document document;

	/**
	 * Parses with validation, external general entities, external parameter entities and external
	 * DTD loading all switched off. A read failure (IOException) leaves an empty document, while a
	 * malformed document or an unsupported parser feature is rethrown as a RuntimeException.
	 */
	public Ontology(URL ontologyURL) {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory
				.newInstance();
		docFactory.setValidating(false);
		try {
			// do not resolve external entities or DTDs
			docFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			docFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			docFactory.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd",
					false);
			DocumentBuilder builder = docFactory.newDocumentBuilder();
			try {
				document = builder.parse(ontologyURL.toString());
			} catch (IOException exc) {
				document = builder.newDocument();
			}
		} catch (ParserConfigurationException | SAXException exc) {
			throw new RuntimeException(exc);
		}
	}

	/**
	 * Works in two passes. First, each element child of the root with a non-empty rdf:ID becomes a
	 * class, and its superclass id is recorded at the same index in superIds. Then each recorded
	 * id is looked up in the finished list, so a superclass may appear before or after its
	 * subclass in the document. An id that matches no class leaves the superclass null.
	 */
	public List<OntologyClass> getClasses() {
		List<OntologyClass> classes = new ArrayList<>();
		List<String> superIds = new ArrayList<>();
		if (document.getDocumentElement() == null)
			return classes;
		for (Node child = document.getDocumentElement().getFirstChild(); child != null; child = child
				.getNextSibling())
			if (child instanceof Element) {
				Element element = (Element) child;
				// retrieve attributes
				String classId = element.getAttribute("rdf:ID");
				// retrieve the rdfs:comment text
				String classComment = getClassComment(element);
				// retrieve order string (comment inverse order)
				String orderString;
				// A comment "A|B" gives the order string "B, A" and the display comment "A B".
				// Only the first '|' splits, but every '|' becomes a space; "A|B|C" gives "B|C, A"
				// and "A B C".
				int index = classComment.indexOf('|');
				if (index >= 0) {
					orderString = classComment.substring(index + 1) + ", "
							+ classComment.substring(0, index);
					classComment = classComment.replace('|', ' ');
				} else
					orderString = classComment;
				// getAttribute returns an empty string when the attribute is missing. Such
				// elements are skipped and add nothing to superIds, which keeps both lists aligned
				// by index.
				if (classId != null && classId.length() > 0) {
					OntologyClass ontyologyClass = new OntologyClass(classId,
							classComment, orderString);
					classes.add(ontyologyClass);
					String superId = getClassSuperId(element);
					superIds.add(superId);
				}
			}
		for (int index = 0; index < classes.size(); index++) {
			String id = superIds.get(index);
			if (id != null) {
				OntologyClass superClass = getOntologyClass(id, classes);
				if (superClass != null) {
					OntologyClass ontologyClass = classes.get(index);
					ontologyClass.setSuperClass(superClass);
				}
			}
		}
		return classes;
	}

	/**
	 * With several rdfs:subClassOf children the last one wins. With none the result is null, which
	 * the second pass of getClasses skips.
	 */
	private static String getClassSuperId(Element element) {
		String value = null;
		for (Node child = element.getFirstChild(); child != null; child = child
				.getNextSibling())
			if (child.getNodeName().equals("rdfs:subClassOf")) {
				Element childElement = (Element) child;
				value = childElement.getAttribute("rdf:resource");
			}
		return value;
	}

	private static String getClassComment(Element element) {
		return getElementValue(element, "rdfs:comment");
	}

	/**
	 * Concatenates the text of every direct child with the given name. With no such child the
	 * result is an empty string, never null.
	 */
	private static String getElementValue(Element element, String elName) {
		String value = "";
		for (Node child = element.getFirstChild(); child != null; child = child
				.getNextSibling())
			if (child.getNodeName().equals(elName))
				value += ((Element) child).getTextContent();
		return value;
	}

	public OntologyClass getOntologyClass(OntologyReferenceInterface reference) {
		String ontologyId = reference.getOntologyId();
		OntologyClass ontologyClass = getOntologyClassById(ontologyId);
		return ontologyClass;
	}

	public OntologyClass getOntologyClassById(String id) {
		List<OntologyClass> classes = getClasses();
		return getOntologyClass(id, classes);
	}

	/**
	 * Linear scan that returns the first class with an equal id. A null id matches nothing and
	 * gives null.
	 */
	private static OntologyClass getOntologyClass(String id,
			List<OntologyClass> classes) {
		OntologyClass result = null;
		for (OntologyClass current : classes)
			if (current.getId().equals(id)) {
				result = current;
				break;
			}
		return result;
	}

	/**
	 * Compares against the display comment, in which '|' has already become a space. A search for
	 * "A|B" therefore finds nothing, while "A B" finds the class.
	 */
	public OntologyClass getOntologyClassByComment(String comment) {
		OntologyClass result = null;
		for (OntologyClass current : getClasses())
			if (current.getComment().equals(comment)) {
				result = current;
				break;
			}
		return result;
	}

	/**
	 * Compares superclass ids rather than objects, because the parent passed in comes from an
	 * earlier getClasses call and is a different instance.
	 */
	public List<OntologyClass> getChildren(OntologyClass parent) {
		List<OntologyClass> children = new ArrayList<>();
		String parentId = parent.getId();
		List<OntologyClass> classes = getClasses();
		for (OntologyClass ontologyClass : classes) {
			OntologyClass superClass = ontologyClass.getSuperClass();
			if (superClass != null) {
				String superClassId = superClass.getId();
				if (superClassId.equals(parentId))
					children.add(ontologyClass);
			}
		}
		return children;
	}

	/**
	 * Roots are classes whose superclass stayed null. This includes classes whose rdfs:subClassOf
	 * named an id that no class in the document has.
	 */
	public List<OntologyClass> getClassTypes() {
		List<OntologyClass> classTypes = new ArrayList<>();
		List<OntologyClass> classes = getClasses();
		for (OntologyClass ontologyClass : classes) {
			OntologyClass superClass = ontologyClass.getSuperClass();
			if (superClass == null)
				classTypes.add(ontologyClass);
		}
		return classTypes;
	}

}
