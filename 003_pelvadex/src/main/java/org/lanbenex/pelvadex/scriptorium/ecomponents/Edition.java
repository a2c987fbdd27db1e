package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Represent the top-level of an edition text.
 * Contains and manages the {@link Header} (with the {@link Release} and {@link Doctitle}
 * of the edition, and the {@link Content} of the edition.
 *
 */
public class Edition extends EditionComposite<Edition> implements ComponentFactory<Edition> {

	/**
	 * The document as Document Object Model.
	 */
	private Document document;
	
	/**
	 * The document as file.
	 */
	private File docFile;
	
	/**
	 * Default constructor. Creates a new empty Edition.
	 */
	public Edition() {
		super();
	    // The root is attached to a fresh document before setElement, and it gets an empty
	    // "content" child at once.
	    document = newDocument();
	    docFile = null;
	    // The root tag comes from getElementName, so it is "edition".
	    String elementName = getElementName();
	    Element editionElement = document.createElement(elementName);
	    document.appendChild(editionElement);
	    Element contentElement = document.createElement("content");
	    editionElement.appendChild(contentElement);
	    setElement(editionElement);
	}

	/**
	 * Create a new Edition wrapping the given XML element.
	 * 
	 * @param element the XML ELement
	 */
	public Edition(Element element) {
		super(element);
		docFile = null;
		// An element that already has an owner document keeps it. A new document is created only
		// when there is none.
		if (element.getOwnerDocument() != null)
			document = element.getOwnerDocument();
		else  {
			document = newDocument();
			document.appendChild(element);
		}
	}
	
	/**
	 * Create a new DOM Document from this factory settings. In case of
	 * problems during initialization a {@link RuntimeException} is generated.
	 * 
	 * @return the generated DOM document
	 */
	private static Document newDocument() {
		DocumentBuilderFactory docFactory 
						= DocumentBuilderFactory.newInstance();
		docFactory.setValidating(false);
		Document newDocument = null;
		try {
			DocumentBuilder builder = docFactory.newDocumentBuilder();
			newDocument = builder.newDocument();
		} catch (ParserConfigurationException e) {
			// Wrapped as unchecked so the constructors that call this need no throws clause.
			throw new RuntimeException(e);
		}
		return newDocument;
	}
	
	/**
	 * Gets the document as DOM Document Object.
	 * 
	 * @return the document DOM object
	 */
	@Override
	public Document getDocument() {
		return document;
	}
	
	/**
	 * Sets the release number for this edition.
	 * 
	 * @param release_number the release number
	 */
	public void setReleaseNumber(String release_number) {
		getRelease().setNumber(release_number);
	}
	
	/**
	 * Set the title of the edition.
	 * 
	 * @param title the edition title
	 */
	public void setTitle(String title) {
		getHeader().setTitle(title);
	}
	
	/**
	 * Get the title of the edition.
	 * 
	 * @return the edition title
	 */
	public String getTitle() {
		return getHeader().getTitle();
	}
	
	/**
	 * Sets the file reference of this edition.
	 * It also replaces all references starting from the old directory with the
	 * new one from this file: this preserves the original structure of the 
	 * edition relocating files to the new position.
	 * 
	 * @param docFile the source file
	 */
	public void setFile(File docFile) {
		// On the first call there is no previous file, so relativize receives null as the old
		// directory.
		File oldDir = (this.docFile == null)
								? null : this.docFile.getParentFile();
		// This must run before the field is overwritten, since the old directory is read from the
		// current file. A null docFile throws NullPointerException here.
		this.relativize(oldDir, docFile.getParentFile());
		this.docFile = docFile;
	}
	
	/**
	 * Gets the file of this edition, if present.
	 * 
	 * @return the file; may be null
	 */
	public File getFile() { return docFile; }

	/**
	 * Sets the DOM document.
	 * 
	 * @param document the document in DOM format
	 */
	public void setDomDocument(Document document) {
		this.document = document;
		// Keeps the document field and the wrapped element pointing at the same tree.
		setElement(document.getDocumentElement());
	}
	
	/**
	 * Flag indicating if the text of the edition is null.
	 * 
	 * @return true, if the text of the edition is null
	 */
	public boolean isTextNull() {
		if (getTextLength() == 0)
			return true;
		return false;
	}
	
	public Content getContent() throws ValidationException {
		// Content is created if missing, so this getter can change the DOM.
		Content content = getOrCreateFirstNodeByType(new Content());
		// An empty content gets a "text" child with an empty "content" attribute, so callers
		// always find at least one child.
		if (content.getChildren().size() == 0) {
			Element cnt_element = document.createElement("text");
			cnt_element.setAttribute("content", "");
			content.getElement().appendChild(cnt_element);
		}
		
		return content;
	}
	
	/**
	 * Get the Header object for this Edition.
	 * 
	 * @return the {@link Header} object
	 */
	public Header getHeader() throws ValidationException {
		return getOrCreateFirstNodeByType(new Header());
	}
	
	/**
	 * Get the Release object for this Edition; if not already present,
	 * creates it.
	 * 
	 * @return the {@link Release} object
	 */
	public Release getRelease() throws ValidationException {
		return getOrCreateFirstNodeByType(new Release());
	}
	
	/**
	 * For the edition, children are computed dynamically.
	 */
	@Override
	public List<EditionComponent<?>> getChildrenForTextView() {
		List<EditionComponent<?>> nodes = new ArrayList<EditionComponent<?>>();
		// Built on each call because getContent may create nodes.
		nodes.add(getContent());
		return nodes;
	}

	/**
	 * Accept a visitor.
	 * @param visitor the element visitor
	 */
	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}
	
	/**
	 * Create a edition as node document.
	 * @param element element to wrap
	 * @deprecated
	 */
	@Deprecated
	@Override
	public Edition make(Element element) {
		Edition edition = new Edition(element);
		return edition;
	}
	
	@Override
	public String getElementName() {
		return "edition";
	}
}
