/*
 * Writes an edition's header as one OWL class element to a PrintWriter. Visiting an Edition goes
 * straight to its Header, and every other override shown here is empty, so no other part of the
 * edition reaches the output. The header visit resolves the author, receiver and place references
 * through ontologies held by EditionManager, formats the date, turns the document type into text,
 * and prints the owl:Class block. setWriter must be called before any visit, because the writer
 * starts out null. OwlExportProcessor also uses escapeXml for its own output.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Author;
import org.lanbenex.pelvadex.scriptorium.ecomponents.AuthorPlace;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Conspectus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Description;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DescriptionItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DocumentType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionDate;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Folium;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Formula;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Identifier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ListItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReferenceInterface;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Publication;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Quadratus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reading;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ReadingReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Receiver;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ReceiverPlace;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Rectangulus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Reference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.References;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Release;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Text;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Title;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.VariantItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Witness;
import org.lanbenex.pelvadex.scriptorium.ecomponents.WitnessId;
import org.lanbenex.pelvadex.scriptorium.ecomponents.WitnessesIds;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.BackgroundImage;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Transform;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.NullEditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.DocumentTypeRenderer;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineDirectionAction;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;

public class OwlEditionVisitor extends NullEditionVisitor {

	/**
	 * Shared by all instances; it formats header dates in the long style with Italian month names.
	 */
	private static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(
	    DateFormat.LONG, Locale.ITALIAN);

	/**
	 * Stays null until setWriter is called, and visit(Header) writes to it without a check.
	 */
	private PrintWriter writer;
	/**
	 * The singleton and its three ontologies are read once, when the visitor is built, and every
	 * later header lookup reuses them.
	 */
	private final EditionManager editionManager = EditionManager.getInstance();
	private final Ontology namesOntology = editionManager.getNamesOntology();
	private final Ontology placesOntology = editionManager.getPlacesOntology();
	private final Ontology publicationsOntology = editionManager
	    .getPublicationsOntology();
	/**
	 * OwlExportProcessor.startProcess calls this with a newly opened file writer for each export.
	 */
	public void setWriter(PrintWriter writer) {
		this.writer = writer;
	}

	/**
	 * This override and the other empty ones write nothing, so an edition adds only its header
	 * class to the file.
	 */
	@Override
	public void visit(AbstractShape<?> abstractShape) {
	}

	@Override
	public void visit(Annotation annotation) {
	}

	@Override
	public void visit(Author author) {
	}

	@Override
	public void visit(AuthorPlace authorPlace) {
	}

	@Override
	public void visit(BackgroundImage backgroundImage) {
	}

	@Override
	public void visit(Citation citation) {
	}

	@Override
	public void visit(Comment comment) {
	}

	@Override
	public void visit(Conspectus conspectus) {
	}

	@Override
	public void visit(Content content) {
	}

	@Override
	public void visit(Crux crux) {
	}

	@Override
	public void visit(DateToken dateToken) {
	}

	@Override
	public void visit(Description description) {
	}

	@Override
	public void visit(DescriptionItem descriptionItem) {
	}

	@Override
	public void visit(Drawing drawing) {
	}

	@Override
	public void visit(Image image) {
	}

	@Override
	public void visit(Edition edition) {
		// Only the header is followed; text, witnesses and drawings below the edition are not
		// traversed.
		Header header = edition.getHeader();
		// Calls the Header overload of this visitor directly rather than asking the header to
		// accept the visitor.
		visit(header);
	}

	@Override
	public void visit(EditionDate editionDate) {
	}

	@Override
	public void visit(Enunciatio enunciatio) {
	}

	@Override
	public void visit(Expunctio expunctio) {
	}

	@Override
	public void visit(Folium folium) {
	}

	@Override
	public void visit(Formula formula) {
	}

	@Override
	public void visit(GlyphGroup glyphGroup) {
	}

	/**
	 * Emits one owl:Class. The title is the rdf:ID, the identifier is the rdfs:label, and the
	 * other header fields are joined with " - " as rdfs:comment. Text and the rdf:ID are escaped
	 * for XML.
	 */
	@Override
	public void visit(Header header) {
		String title = header.getTitle();
		String id = header.getIdentifier();
		OntologyReferenceInterface author = header.getAuthor();
		// Turns the author reference into display text using the names ontology; the same call
		// resolves the receiver below.
		String authName = editionManager.getOntologyValue(namesOntology, author);
		OntologyReferenceInterface authorPlace = header.getAuthorPlace();
		String authPlace = editionManager.getOntologyValue(placesOntology, authorPlace);
		OntologyReferenceInterface receiver = header.getReceiver();
		String recName = editionManager.getOntologyValue(namesOntology, receiver);
		OntologyReferenceInterface receiverPlace = header.getReceiverPlace();
		String recPlace = editionManager.getOntologyValue(placesOntology, receiverPlace);
		// Starts empty so that a header without a date still fills its slot in the comment,
		// leaving two separators with nothing between them.
		String dateValue = "";
		Date date = header.getDate();
		if (date != null) {
			dateValue = DATE_FORMAT.format(date);
		}
		// A new renderer is created for each header and converts the document type into its
		// message text.
		DocumentTypeRenderer autogrRenderer = new DocumentTypeRenderer();
		DocumentType documentType = header.getDocumentType();
		String autogr = autogrRenderer.getMessage(documentType);
		OntologyReferenceInterface publication = header.getPublication();
		String publi = editionManager.getOntologyValue(publicationsOntology, publication);
		// Reads the title a second time, so the rdf:ID and the first field of the comment always
		// hold the same text.
		String label = header.getTitle();
		// Escaping the double quote keeps a title that contains quotes from ending the attribute
		// value early.
		writer.println(new StringBuilder("<owl:Class rdf:ID=\"").append(escapeXml(label)).append("\">").toString());
		writer.println(new StringBuilder("<rdfs:label>").append(escapeXml(id))
		    .append("</rdfs:label>").toString());
		// Eight fields joined by seven " - " separators, for example title A, author B and the
		// rest empty gives "A - B -  -  -  -  -  - ". Because escapeXml passes null through and
		// StringBuilder appends null as the text "null", a lookup that returns null shows up as
		// that word.
		writer.println(new StringBuilder("<rdfs:comment>").append(escapeXml(title))
		    .append(" - ").append(escapeXml(authName)).append(" - ").append(escapeXml(authPlace))
		    .append(" - ").append(escapeXml(recName)).append(" - ").append(escapeXml(recPlace))
		    .append(" - ").append(escapeXml(dateValue)).append(" - ").append(escapeXml(autogr))
		    .append(" - ").append(escapeXml(publi)).append("</rdfs:comment>").toString());
		writer.println("</owl:Class>");
	}

	/**
	 * Package-private and static so that OwlExportProcessor can escape its class ids and comments
	 * the same way.
	 */
	static String escapeXml(String value) {
		if (value == null) {
			// Null goes back unchanged instead of causing an exception, and the callers then
			// append it as "null".
			return null;
		}
		// The ampersand is replaced first. If it came later, the "&lt;" made from "<" would become
		// "&amp;lt;". Single quotes are left alone because every attribute written here is
		// double-quoted.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
		    .replace("\"", "&quot;");
	}

	@Override
	public void visit(TextPart hello) {
	}

	@Override
	public void visit(Identifier identifier) {
	}

	@Override
	public void visit(Integratio integratio) {
	}

	@Override
	public void visit(ListItem listItem) {
	}

	@Override
	public void visit(MathConcept mathConcept) {
	}

	@Override
	public void visit(Name name) {
	}

	@Override
	public void visit(OntologyReference ontologyReference) {
	}

	@Override
	public void visit(Place place) {
	}

	@Override
	public void visit(Publication publication) {
	}

	@Override
	public void visit(Quadratus quadratus) {
	}

	@Override
	public void visit(Reading reading) {
	}

	@Override
	public void visit(ReadingReference readingReference) {
	}

	@Override
	public void visit(Receiver receiver) {
	}

	@Override
	public void visit(ReceiverPlace receiverPlace) {
	}

	@Override
	public void visit(Rectangulus rectangulus) {
	}

	@Override
	public void visit(Reference reference) {
	}

	@Override
	public void visit(References references) {
	}

	@Override
	public void visit(Release release) {
	}

	@Override
	public void visit(ScriptoriumPoint point) {
	}

	@Override
	public void visit(ScriptoriumShape shape) {
	}

	@Override
	public void visit(ScriptoriumStyle scriptoriumStyle) {
	}

	@Override
	public void visit(StyleSetReference styleSet) {
	}

	@Override
	public void visit(Text text) {
	}

	@Override
	public void visit(Title title) {
	}

	@Override
	public void visit(Tongue tongue) {
	}

	@Override
	public void visit(Transform transform) {
	}

	@Override
	public void visit(Unit unit) {
	}

	@Override
	public void visit(Variant variant) {
	}

	@Override
	public void visit(VariantItem variantItem) {
	}

	@Override
	public void visit(Witness witness) {
	}

	@Override
	public void visit(WitnessesIds witnessesIds) {
	}

	@Override
	public void visit(WitnessId witnessId) {
	}

	@Override
	public void visit(Work work) {
	}

	@Override
	public void visit(ComputeAction computeAction) {
	}

	@Override
	public void visit(StraightLineAction straightLineAction) {
	}

	@Override
	public void visit(StraightLineDirectionAction straightLineDirectionAction) {
	}

}
