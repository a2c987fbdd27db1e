/*
 * Edits an edition's header element. Title, identifier, date, conspectus and references live in
 * child components, as do the author, receiver and their places, which each hold ontology
 * references. Editor, publication data and folder are plain attributes of the header element
 * itself. Each setter and its getter reach the child through the same getFirstOrAppendNodeByType
 * lookup, so they address the same child. The remove methods use getFirstNodeByType and do nothing
 * when no such child exists. Dates pass through one "yyyy-MM-dd" format in both directions.
 */
package org.lanbenex.pelvadex.scriptorium.ecomponents;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.w3c.dom.Element;

public class Header extends EditionComposite<Header> implements ComponentFactory<Header> {
   
   /**
    * The format of the edition date.
    */
   private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
   
   /**
    * Names of attributes stored on the header element itself, unlike the values kept in child
    * components.
    */
   private static final String AUTOGRAPHICY_TYPE = "autographicy_type";
   private static final String EDITOR            = "editor";
   private static final String PUBLICATION_TITLE = "publication_title";
   private static final String PUBLISHER         = "publisher";
   private static final String PUBLICATION_YEAR  = "publication_year";
   private static final String FOLDER            = "folder";
   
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
    * The prototype is used only for its type. Only the first matching child is removed.
    */
   private <eC extends EditionComponent<?>> void removeReferer(eC prototype) {
      EditionComponent<?> component = getFirstNodeByType(prototype);
      if(component != null)
         removeChild(component);
   }

   /**
    * A referer with no references gives a NullOntologyReference rather than null. When there are
    * several, only the first counts.
    */
   private static OntologyReferenceInterface getOntologyReference(OntologyRefererInterface referer) {
      List<OntologyReference> references = referer.getOntologyReferences();
      OntologyReferenceInterface result;
      if(references.size() == 0)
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
   
   public void setDate(Date date) {
      EditionDate component = getFirstOrAppendNodeByType(new EditionDate());
      // Stored as year-month-day text, so any time of day is dropped.
      component.setValue(DATE_FORMAT.format(date));
   }
   
   public void removeDate() {
      EditionDate date = getFirstNodeByType(new EditionDate());
      if(date != null)
         removeChild(date);
   }

   /**
    * A stored value that does not match the format gives null instead of an exception.
    */
   public Date getDate() {
      EditionDate editionDate = getFirstOrAppendNodeByType(new EditionDate());
      String dateString = editionDate.getValue();
      Date date;
      try {
         date = DATE_FORMAT.parse(dateString);
      } 
      catch (ParseException exc) {
         date = null;
      }
      return date;
   }
   
   public String getPlace() {
     return "***";
   }
   
   /**
    * The enum's toString is what gets stored. getAutographicyType reads it back with valueOf,
    * which expects a constant name.
    */
   public void setAutographicyType(AutographicyType autographicyType) {
      String typeString = autographicyType.toString();
      this.setStringAttribute(AUTOGRAPHICY_TYPE, typeString);
   }
   
   public AutographicyType getAutographicyType() {
      String typeString = this.getStringAttribute(AUTOGRAPHICY_TYPE);
      AutographicyType autographicyType;
      // A missing or unrecognised value falls back to AUTOGRAPH. Catching Exception covers both
      // valueOf's IllegalArgumentException and its NullPointerException on null.
      try {
         autographicyType = AutographicyType.valueOf(typeString);
      }
      catch(Exception e) {
         autographicyType = AutographicyType.AUTOGRAPH;
      }
      return autographicyType;
   }
   
   public void setEditor(String editor) {
      this.setStringAttribute(EDITOR, editor);
   }
   
   public String getEditor() {
      return this.getStringAttribute(EDITOR);
   }
   
   public void setPublicationTitle(String publicationTitle) {
      this.setStringAttribute(PUBLICATION_TITLE, publicationTitle);
   }
   
   public String getPublicationTitle() {
      return this.getStringAttribute(PUBLICATION_TITLE);
   }
   
   public void setPublisher(String publisher) {
      this.setStringAttribute(PUBLISHER, publisher);
   }
   
   public String getPublisher() {
      return this.getStringAttribute(PUBLISHER);
   }
   
   /**
    * The year is kept as a free string, with no numeric check.
    */
   public void setPublicationYear(String publication_year) {
      this.setStringAttribute(PUBLICATION_YEAR, publication_year);
   }
   
   public String getPublicationYear() {
      return this.getStringAttribute(PUBLICATION_YEAR);
   }
   
   public void setFolder(String folder) {
      this.setStringAttribute(FOLDER, folder);
   }
   
   public String getFolder() {
      return this.getStringAttribute(FOLDER);
   }

   /**
    * The Conspectus and References children are created on first access through the same lookup as
    * the title.
    */
   public Conspectus getConspectus() {
      return getFirstOrAppendNodeByType(new Conspectus());
   }
   
   public References getReferences() {
      return getFirstOrAppendNodeByType(new References());
   }

   @Override
   public Header make(Element element) {
      return new Header(element);
   }

   @Override
   public String getElementName() {
      return "header";
   }

   @Override
   public void accept(EditionVisitor visitor) {
      visitor.visit(this);
   }

}
