/*
 * Wraps an edition's header element and keeps its metadata in two places. Title, identifier,
 * author, receiver, the two places, publication, date, conspectus and references are child
 * components found with getFirstOrAppendNodeByType. Document type, editor, publication details,
 * folder, the two incerto flags and the date comment are plain attributes on the header element
 * itself. Getters for child components use the same lookup as the setters, while the remove
 * methods use getFirstNodeByType. Children that hold references give back their first ontology
 * reference, or a NullOntologyReference when they hold none.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Header extends EditionComposite<Header> implements
		ComponentFactory<Header> {

	/**
	 * Dates are stored as year-month-day text. setDate and getDate share this one formatter, so
	 * the stored text and the parsed text always follow the same pattern.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	// -----------------------------------------------------------------------------------
	// constants
	// -----------------------------------------------------------------------------------
	private static final String DOCUMENT_TYPE = "document_type";
	/**
	 * These are attribute names on the header element itself, not child components. The two
	 * incerto flags read as false when their attribute is absent.
	 */
	private static final String EDITOR = "editor";
	private static final String PUBLICATION_TITLE = "publication_title";
	private static final String PUBLISHER = "publisher";
	private static final String PUBLICATION_YEAR = "publication_year";
	private static final String FOLDER = "folder";
	private static final String AUTHOR_INCERTO = "auth_incerto";
	private static final String RECEIVER_INCERTO = "dest_incerto";
	private static final String DATE_COMMENT = "date_comment";

	public Header() {
		super();
	}

	public Header(Edition parent) {
		super(parent);
	}

	public Header(Element element) {
		super(element);
	}

	public void setTitle(String title) {
		Title component = getFirstOrAppendNodeByType(new Title());
		component.setValue(title);
	}

	/**
	 * Reading goes through getFirstOrAppendNodeByType, the same call setTitle uses, rather than
	 * the plain getFirstNodeByType lookup that the remove methods use.
	 */
	public String getTitle() {
		Title title = getFirstOrAppendNodeByType(new Title());
		return title.getValue();
	}

	public void setIdentifier(String identifier) {
		Identifier component = getFirstOrAppendNodeByType(new Identifier());
		component.setValue(identifier);
	}

	public String getIdentifier() {
		Identifier identifier = getFirstOrAppendNodeByType(new Identifier());
		return identifier.getValue();
	}

	/**
	 * The prototype only selects the child type. Only the first child of that type is removed, and
	 * nothing happens when there is no such child.
	 */
	private <T extends EditionComponent<?>> void removeReferer(T prototype) {
		EditionComponent<?> component = getFirstNodeByType(prototype);
		if (component != null)
			removeChild(component);
	}

	/**
	 * Reduces a referer's references to a single one. An empty list gives a NullOntologyReference,
	 * so callers get an object instead of null; otherwise the first reference is returned and any
	 * later ones are ignored.
	 */
	private static OntologyReferenceInterface getOntologyReference(
			OntologyRefererInterface referer) {
		List<OntologyReference> references = referer.getOntologyReferences();
		OntologyReferenceInterface result;
		if (references.size() == 0)
			result = new NullOntologyReference();
		else
			result = references.get(0);
		return result;
	}

	public void setAuthor(OntologyReference reference) {
		Author component = getFirstOrAppendNodeByType(new Author());
		component.setOntologyReference(reference);
	}

	public void removeAuthor() {
		removeReferer(new Author());
	}

	public OntologyReferenceInterface getAuthor() {
		Author author = getFirstOrAppendNodeByType(new Author());
		return getOntologyReference(author);
	}

	/**
	 * An absent attribute reads as false, so a new header counts as having a certain author.
	 */
	public boolean isAuthorIncerto() {
		return getBooleanAttribute(AUTHOR_INCERTO, false);
	}

	public void setAuthorIncerto(boolean incerto) {
		setBooleanAttribute(AUTHOR_INCERTO, incerto);
	}

	public boolean isReceiverIncerto() {
		return getBooleanAttribute(RECEIVER_INCERTO, false);
	}

	public void setReceiverIncerto(boolean incerto) {
		setBooleanAttribute(RECEIVER_INCERTO, incerto);
	}

	public void setAuthorPlace(OntologyReference reference) {
		AuthorPlace component = getFirstOrAppendNodeByType(new AuthorPlace());
		component.setOntologyReference(reference);
	}

	public void removeAuthorPlace() {
		removeReferer(new AuthorPlace());
	}

	public OntologyReferenceInterface getAuthorPlace() {
		AuthorPlace authorPlace = getFirstOrAppendNodeByType(new AuthorPlace());
		return getOntologyReference(authorPlace);
	}

	public void setReceiverPlace(OntologyReference reference) {
		ReceiverPlace component = getFirstOrAppendNodeByType(new ReceiverPlace());
		component.setOntologyReference(reference);
	}

	public void removeReceiverPlace() {
		removeReferer(new ReceiverPlace());
	}

	public OntologyReferenceInterface getReceiverPlace() {
		ReceiverPlace receiverPlace = getFirstOrAppendNodeByType(new ReceiverPlace());
		return getOntologyReference(receiverPlace);
	}

	public void setReceiver(OntologyReference reference) {
		Receiver component = getFirstOrAppendNodeByType(new Receiver());
		component.setOntologyReference(reference);
	}

	public OntologyReferenceInterface getReceiver() {
		Receiver receiver = getFirstOrAppendNodeByType(new Receiver());
		return getOntologyReference(receiver);
	}

	public void removeReceiver() {
		removeReferer(new Receiver());
	}

	public void setPublication(OntologyReference reference) {
		Publication component = getFirstOrAppendNodeByType(new Publication());
		component.setOntologyReference(reference);
	}

	public void removePublication() {
		removeReferer(new Publication());
	}

	public OntologyReferenceInterface getPublication() {
		Publication publication = getFirstOrAppendNodeByType(new Publication());
		return getOntologyReference(publication);
	}

	/**
	 * Only year, month and day are written, so the time of day in the given Date is dropped.
	 */
	public void setDate(Date date) {
		EditionDate component = getFirstOrAppendNodeByType(new EditionDate());
		component.setValue(DATE_FORMAT.format(date));
	}

	public void removeDate() {
		EditionDate date = getFirstNodeByType(new EditionDate());
		if (date != null)
			removeChild(date);
	}

	/**
	 * The stored text is parsed back as the start of that day in the formatter's time zone. Text
	 * that the pattern cannot parse gives null instead of an exception.
	 */
	public Date getDate() {
		EditionDate editionDate = getFirstOrAppendNodeByType(new EditionDate());
		String dateString = editionDate.getValue();
		Date date;
		try {
			date = DATE_FORMAT.parse(dateString);
		} catch (ParseException exc) {
			date = null;
		}
		return date;
	}

	public void setDateComment(String dateComment) {
		setStringAttribute(DATE_COMMENT, dateComment);
	}

	public String getDateComment() {
		return getStringAttribute(DATE_COMMENT);
	}

	public String getPlace() {
		return "***";
	}

	/**
	 * The constant's toString is stored and getDocumentType reads it back with valueOf. The two
	 * match only while toString returns the constant's name.
	 */
	public void setDocumentType(DocumentType documentType) {
		String typeString = documentType.toString();
		setStringAttribute(DOCUMENT_TYPE, typeString);
	}

	/**
	 * A missing attribute makes valueOf throw, and so does a name that matches no constant. Every
	 * exception is caught, so both cases fall back to AUTOGRAPH.
	 */
	public DocumentType getDocumentType() {
		String typeString = getStringAttribute(DOCUMENT_TYPE);
		DocumentType documentType;
		try {
			documentType = DocumentType.valueOf(typeString);
		} catch (Exception e) {
			documentType = DocumentType.AUTOGRAPH;
		}
		return documentType;
	}

	public void setEditor(String editor) {
		setStringAttribute(EDITOR, editor);
	}

	public String getEditor() {
		return getStringAttribute(EDITOR);
	}

	public void setPublicationTitle(String publicationTitle) {
		setStringAttribute(PUBLICATION_TITLE, publicationTitle);
	}

	public String getPublicationTitle() {
		return getStringAttribute(PUBLICATION_TITLE);
	}

	public void setPublisher(String publisher) {
		setStringAttribute(PUBLISHER, publisher);
	}

	public String getPublisher() {
		return getStringAttribute(PUBLISHER);
	}

	public void setPublicationYear(String publication_year) {
		setStringAttribute(PUBLICATION_YEAR, publication_year);
	}

	public String getPublicationYear() {
		return getStringAttribute(PUBLICATION_YEAR);
	}

	public void setFolder(String folder) {
		setStringAttribute(FOLDER, folder);
	}

	public String getFolder() {
		return getStringAttribute(FOLDER);
	}

	/**
	 * Returns the child component itself, so callers edit the conspectus in place rather than
	 * through Header setters.
	 */
	public Conspectus getConspectus() {
		return getFirstOrAppendNodeByType(new Conspectus());
	}

	public References getReferences() {
		return getFirstOrAppendNodeByType(new References());
	}

	/**
	 * Factory hook that wraps an existing DOM element in a new Header.
	 */
	@Override
	public Header make(Element element) {
		return new Header(element);
	}

	@Override
	public String getElementName() {
		return "header";
	}

	/**
	 * Double dispatch: the visitor's Header overload is chosen here.
	 */
	@Override
	public void accept(EditionVisitor visitor) {
		visitor.visit(this);
	}

}
