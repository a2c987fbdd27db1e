/*
 * Walks an edition tree and prints LaTeX markup for each component to a PrintWriter, which must be
 * set through setWriter before any visit. Container components go through defaultVisit, which
 * visits their children in order. Several fields pass state between visits. The latest Header
 * supplies the letter number and label used by later images, units and index entries. A
 * VariantItem stores its reading for the Description and ReadingReference visits that follow it.
 * The currently open text-part environment stays open until a different part, a folium-to-part
 * boundary or the end of the edition closes it. Header data, name, place and work index entries
 * and an annotations flag build up across visits and are read back through the getters afterwards.
 */
package org.lanbenex.pelvadex.scriptorium.exports;

import java.io.File;
import java.io.PrintWriter;
import java.net.URI;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import org.lanbenex.pelvadex.file.FileSystemTools;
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyClass;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.OntologyReferenceComposite;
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
import org.lanbenex.pelvadex.tools.MessageCatalog;

public class MTeXEditionVisitor extends NullEditionVisitor {
	/**
	 * Ontology value compared against place and publication names so that unknown ones are left
	 * out of the header.
	 */
	private static final String SCONOSCIUTO = "sconosciuto";
	/**
	 * Used only when a header has no date comment, so every date it formats comes out as an
	 * Italian long-style date.
	 */
	private static final DateFormat DATE_FORMAT = DateFormat.getDateInstance(
			DateFormat.LONG, Locale.ITALIAN);
	/**
	 * Combined with indexCount to make index labels such as lab1, lab2 and so on.
	 */
	private static final String LABEL_PREFIX = "lab";
	
	private PrintWriter writer;
	private Ontology namesOntology;
	private Ontology placesOntology;
	private Ontology variantsOntology;
	private Ontology worksOntology;
	private Ontology partsOntology;
	private Ontology publicationsOntology;
	private MessageCatalog variantsOntologyCatalog;
	/**
	 * Set by each VariantItem before its descriptions are visited, then read by Description and
	 * ReadingReference while that item is being printed.
	 */
	private String variantItemReadingValue;
	/**
	 * Text-part type whose environment is currently open, or null when none is open; closeTextPart
	 * prints its closing and resets it.
	 */
	private TextPartType pendingTextPart;
	/**
	 * Becomes true at the first Annotation visited and is never reset, so callers can tell whether
	 * any annotation markup was written.
	 */
	private boolean annotations;
	private List<HeaderInfo> headers;
	private List<IndexInfo> names;
	private List<IndexInfo> places;
	private List<IndexInfo> works;
	/**
	 * Never reset, so index labels stay unique across everything this instance visits.
	 */
	private int indexCount;
	/**
	 * Never reset, not even in visit(Edition), so letter numbers keep rising across editions
	 * visited by the same instance.
	 */
	private int headerCount;
	/**
	 * Reset per edition rather than per header, so figure numbers continue across letters: one
	 * image in letter 1 and one in letter 2 print as 1.1 and 2.2.
	 */
	private int imageCount;
	private File imageFolder;
	private DocumentTypeRenderer autogrRenderer;
	private Folium pendingFolium;
	/**
	 * Title of the latest header; it prefixes Unit labels and is printed in \letterlabel.
	 */
	private String letterLabel;
	/**
	 * Counts text parts since the last header; it decides which of them get \noindent.
	 */
	private int nPar;
	/**
	 * Most recent header's data; Image and handleInfos read its letter number, so they depend on a
	 * Header having been visited first.
	 */
	private HeaderInfo headerInfo;
	private final EditionManager editionManager;
	
	/**
	 * Takes the ontologies from the shared EditionManager and loads a message catalog keyed by the
	 * runtime class name and the default locale; visit(OntologyReference) uses that catalog to
	 * turn variant ontology comments into markup.
	 */
	public MTeXEditionVisitor() {
		editionManager = EditionManager.getInstance();
		
		partsOntology = editionManager.getTextPartsOntology();
		namesOntology = editionManager.getNamesOntology();
		placesOntology = editionManager.getPlacesOntology();
		worksOntology = editionManager.getWorksOntology();
		publicationsOntology = editionManager.getPublicationsOntology();
		variantsOntology = editionManager.getVariantsOntology();
		variantsOntologyCatalog = new MessageCatalog();
		
		Class<? extends MTeXEditionVisitor> thisClass = getClass();
		String className = thisClass.getName();
		Locale defaultLocale = Locale.getDefault();
		
		variantsOntologyCatalog.loadCatalog(className, defaultLocale);

		annotations = false;
		headers = new ArrayList<HeaderInfo>();
		names = new ArrayList<IndexInfo>();
		places = new ArrayList<IndexInfo>();
		works = new ArrayList<IndexInfo>();
		indexCount = 0;
		headerCount = 0;
		autogrRenderer = new DocumentTypeRenderer();
	}

	public void setWriter(PrintWriter writer) {
		this.writer = writer;
	}

	/**
	 * Empty overrides such as this one print nothing and do not descend, so none of the
	 * component's children reach the output.
	 */
	@Override
	public void visit(AbstractShape<?> shape) {

	}

	@Override
	public void visit(Annotation annotation) {
		String value = annotation.getValue();
		
		writer.print("\\Adnotatio{" + value + "}");
		// Lets callers know after the visit that annotation markup appeared.
		annotations = true;
	}

	@Override
	public void visit(Author author) {

	}

	@Override
	public void visit(AuthorPlace authorPlace) {

	}

	@Override
	public void visit(ReceiverPlace receiverPlace) {

	}

	@Override
	public void visit(BackgroundImage image) {

	}

	@Override
	public void visit(Citation citation) {
		writer.print("\\Cit{");
		
		Content text = citation.getContent();
		String id = citation.getId();

		// The content is concatenated through its string form rather than visited, so its children
		// do not pass through this visitor.
		writer.print("{" + text + "}");
		writer.print("{" + id + "}");
		writer.print("}");
	}

	@Override
	public void visit(Comment comment) {

	}

	@Override
	public void visit(Conspectus conspectus) {

	}

	@Override
	public void visit(Content content) {
		defaultVisit(content);
	}

	@Override
	public void visit(Crux crux) {
		writer.print("\\CRUX{");
		defaultVisit(crux);
		writer.print("}");
	}

	@Override
	public void visit(DateToken dateToken) {
		writer.print("\\Date{{");
		defaultVisit(dateToken);
		writer.print("}}");
	}

	/**
	 * Prints one group per description as {witnesses:items:reading}; for witnesses A and B, no
	 * items and reading x the output is {A/B:x}, and missing witness ids print as *.
	 */
	@Override
	public void visit(Description description) {
		writer.print("{");
		
		WitnessesIds ids = description.getWitnessesIds();
		
		if (ids == null) {
			writer.print("*");
		} else {
			ids.accept(this);
		}
		
		List<DescriptionItem> items = description.getItems();
		
		// The colon before the items is printed only when there are items, so an empty list leaves
		// just the witnesses and the reading.
		if (items.size() > 0) {
			writer.print(":");
			
			for (DescriptionItem item : items) {
				item.accept(this);
			}
		}
		
		writer.print(":" + variantItemReadingValue);
		writer.println("}");
	}

	@Override
	public void visit(DescriptionItem descriptionItem) {
		defaultVisit(descriptionItem);
	}

	@Override
	public void visit(Drawing drawing) {

	}

	@Override
	public void visit(Edition edition) {
		// The image folder and counter are set per edition; Image resolves each file against this
		// folder.
		imageFolder = EditionManager.getImageDefaultFolder(edition);
		imageCount = 0;
		writer.println("\\inizioepistola");
		defaultVisit(edition);
		// Closes whatever text part the last children left open, before the edition's closing
		// macro is printed.
		closeTextPart();
		writer.println("\\fineepistola");
	}

	@Override
	public void visit(EditionDate editionDate) {

	}

	@Override
	public void visit(Enunciatio enunciatio) {
		writer.println("\\begin{Enunciatio}");
		defaultVisit(enunciatio);
		writer.print("\\end{Enunciatio}");
	}

	@Override
	public void visit(Expunctio expunctio) {
		writer.print("\\EXPU{");
		defaultVisit(expunctio);
		writer.print("}");
	}

	@Override
	public void visit(Folium folium) {
		// The folium is queued and then printed at once, so handleFolium runs on every visit and
		// clears the slot.
		queue(folium);
		handleFolium();
	}

	private void queue(Folium folium) {
		pendingFolium = folium;
	}

	private void handleFolium() {
		if (pendingFolium != null) {
			String page = pendingFolium.getPage();

			writer.print("\\Folium{");
			writer.print(page + "} ");

			pendingFolium = null;
		}
	}

	@Override
	public void visit(Formula formula) {
		writer.print("$");
		defaultVisit(formula);
		writer.print("$");
	}

	/**
	 * A non-empty date comment takes precedence over the date; with no comment and a null date the
	 * result is an empty string.
	 */
	private static String getDateValue(Date date, String dateComment) {
		String dateValue = "";

		if (!dateComment.equals("")) {
			dateValue = dateComment;
		} else if (date != null) {
			dateValue = DATE_FORMAT.format(date);
		}

		return dateValue;
	}

	@Override
	public void visit(GlyphGroup group) {

	}

	@Override
	public void visit(Header header) {
		// Resetting the counter makes the first two text parts of this letter start with
		// \noindent.
		nPar = 0;
		writer.println("\\par");
		writer.println("\\vspace{1cm}");
		writer.println("\\begin{center}");

		// Incremented before printing, so the first header is numbered 1; the same number goes
		// into \letterlabel and HeaderInfo.
		headerCount++;

		writer.println("\\textbf{" + headerCount + "}\\par");

		OntologyReferenceInterface author = header.getAuthor();
		String authName = editionManager.getOntologyValue(namesOntology, author);

		// Uncertain authors and receivers are wrapped in \Bibrif, and that wrapped form is also
		// stored in HeaderInfo.
		if (header.isAuthorIncerto()) {
			authName = "\\Bibrif{" + authName + "}";
		}

		writer.print("\\textbf{");
		writer.print(authName);
		writer.print(" a ");

		OntologyReferenceInterface receiver = header.getReceiver();
		String recName = editionManager.getOntologyValue(namesOntology,
				receiver);

		if (header.isReceiverIncerto()) {
			recName = "\\Bibrif{" + recName + "}";
		}

		writer.print(recName);
		writer.println("}\\par");

		OntologyReferenceInterface authorPlace = header.getAuthorPlace();
		String authorPlaceName = editionManager.getOntologyValue(placesOntology,
				authorPlace);

		writer.print("\\textbf{");

		// An unknown place is dropped together with its comma, so only the date is printed.
		if (!authorPlaceName.equals(SCONOSCIUTO)) {
			writer.print(authorPlaceName);
			writer.print(", ");
		}

		Date date = header.getDate();
		String dateComment = header.getDateComment();
		String dateValue = getDateValue(date, dateComment);

		writer.print(dateValue);
		writer.println("}\\par");

		String id = header.getIdentifier();
		DocumentType documentType = header.getDocumentType();
		String autogr = autogrRenderer.getMessage(documentType);

		writer.print(id.trim() + "; " + autogr);

		letterLabel = header.getTitle();

		writer.print("\\letterlabel{" + letterLabel + "}{" + headerCount + "}");

		OntologyReferenceInterface publi = header.getPublication();
		String publication = editionManager.getOntologyValue(
				publicationsOntology, publi);

		// Square brackets in the publication become \Bibrif groups, so "see [X]" prints as "see
		// \Bibrif{X}" inside the footnote.
		if (!publication.isEmpty() && !publication.equals(SCONOSCIUTO)) {
			publication = publication.replaceAll("\\[", "\\\\Bibrif{");
			publication = publication.replaceAll("\\]", "}");
			writer.print("\\footnote{" + publication + "}");
		}

		writer.println();
		writer.println("\\end{center}");
		writer.println("\\vspace{5mm}");
		writer.println("\\par");

		// Becomes the current header for the images and index entries that follow, and is kept for
		// the header list.
		headerInfo = new HeaderInfo(headerCount, id, date, dateComment,
				authName, recName, letterLabel, publication, documentType);

		headers.add(headerInfo);
	}

	@Override
	public void visit(TextPart text) {
		List<OntologyReference> oRefs = text.getOntologyReferences();
		
		// A part with no ontology reference closes the open part without opening another one.
		if (oRefs.isEmpty()) {
			closeTextPart();
		} else {
			OntologyReference oRef = oRefs.get(0);
			OntologyClass ontClass = partsOntology.getOntologyClass(oRef);
			
			TextPartType type;
			
			// Any failure here, whether a null class, a null comment or a name that is no enum
			// constant, falls back to DEFAULT.
			try {
				String name = ontClass.getComment();
				type = TextPartType.valueOf(name.toUpperCase(Locale.ROOT));
			} catch (Exception e) {
				type = TextPartType.DEFAULT;
			}

			// Consecutive parts of the same collapsible type stay in one environment, separated
			// only by \par.
			if (type.isCollapse() && type.equals(pendingTextPart)) {
				writer.println("\\par");
			} else {
				closeTextPart();
				type.open(writer);
			}

			nPar++;

			// Part 1 gets \noindent, part 2 gets a medium skip and then \noindent, and parts 3 and
			// later get neither.
			if (nPar < 3) {
				if (nPar == 2) {
					writer.println("\\vspace{\\medskipamount}");
				}

				writer.println("\\noindent");
			}

			pendingTextPart = type;
		}
	}

	/**
	 * Safe to call repeatedly: after the first call the field is null and nothing more is printed.
	 */
	private void closeTextPart() {
		if (pendingTextPart != null) {
			pendingTextPart.close(writer);
			pendingTextPart = null;
		}
	}

	@Override
	public void visit(Identifier identifier) {

	}

	@Override
	public void visit(Image image) {
		imageCount++;
		
		URI uri = image.getUri();
		File file = FileSystemTools.getFileFromUri(imageFolder, uri);
		String value = file.getAbsolutePath();
		int letterNumber = headerInfo.getLetterNumber();
		String description = image.getCaption();

		writer.print("\\Figura");
		// Caption is Figura letter.image, for example Figura 3.2 for the second image in this
		// edition while letter 3 is current, with " - caption" added when the caption is
		// non-empty.
		writer.print("[Figura " + letterNumber + "." + imageCount);
		
		if (!description.isEmpty()) {
			writer.print(" - " + description);
		}

		writer.print("]");
		writer.print("{" + value + "}");
	}

	@Override
	public void visit(Integratio integratio) {
		String value = integratio.getValue();
		
		writer.print("\\INTE{" + value + "}");
	}

	@Override
	public void visit(ListItem listItem) {

	}

	@Override
	public void visit(MathConcept mathConcept) {
		Content content = mathConcept.getContent();
		
		content.accept(this);
	}

	@Override
	public void visit(Name name) {
		Content content = name.getContent();
		String comment = name.getComment();

		// Without a comment the name is printed inline; with one it becomes
		// \Nome{{content}{comment}}. In both cases an index entry carrying the name's uncertainty
		// flag follows.
		if (comment.isEmpty()) {
			content.accept(this);
		} else {
			writer.print("\\Nome{{");
			content.accept(this);
			writer.print("}{" + comment + "}}");
		}

		List<OntologyReference> references = name.getOntologyReferences();
		boolean incerto = name.isIncerto();

		handleInfos(names, namesOntology, references, incerto);
	}

	@Override
	public void visit(OntologyReference reference) {
		OntologyClass ontologyClass = variantsOntology
				.getOntologyClass(reference);
		String comment = ontologyClass.getComment();
		
		try {
			// The class comment is used as a catalog key; with no matching entry the raw comment
			// is printed inside \DES.
			String maurotex = variantsOntologyCatalog.getString(comment);
			writer.print(maurotex);
		} catch (MissingResourceException e) {
			writer.print("\\DES{" + comment + "}");
		}
		
		String argument = reference.getArgument();

		// A non-empty argument is appended as a separate \DES group after the mapped text.
		if (!argument.isEmpty()) {
			writer.print("\\DES{" + argument + "}");
		}
	}

	@Override
	public void visit(Place place) {
		Content content = place.getContent();

		handleOntologyToken(place, "Luogo", null, content, placesOntology,
				places);
	}

	@Override
	public void visit(Publication publication) {

	}

	@Override
	public void visit(Quadratus quadratus) {

	}

	@Override
	public void visit(Reading reading) {
		String value = reading.getValue();

		writer.print("\\LEC{" + value + "}");
	}
	
	@Override
	public void visit(ReadingReference reference) {
		// Repeats the reading of the variant item currently being printed, not a value held by the
		// reference.
		writer.print("\\LEC{" + variantItemReadingValue + "}");
	}

	@Override
	public void visit(Receiver receiver) {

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
		String value = text.getValue();
		writer.print(value);
	}

	@Override
	public void visit(Title title) {

	}

	@Override
	public void visit(Tongue tongue) {
		writer.print("{\\it ");
		
		Content content = tongue.getContent();
		
		content.accept(this);
		
		writer.print("}");
	}

	@Override
	public void visit(Transform transform) {

	}

	@Override
	public void visit(Unit unit) {
		String label = unit.getLabel();
		String note = unit.getNote();
		
		writer.print("\\Unit");

		// A label is qualified by the current letter label: letter label L5 and unit label a print
		// \Unit[L5_a]; the trailing tilde is always printed.
		if (!label.isEmpty()) {
			writer.print("[" + letterLabel + "_" + label + "]");
		}

		if (!note.isEmpty()) {
			writer.print("\\marginpar{\\footnotesize{" + note + "}}");
		}

		writer.print("~");
	}

	@Override
	public void visit(Variant variant) {
		writer.print("\\VV{");
		defaultVisit(variant);
		writer.print("}");
	}

	@Override
	public void visit(VariantItem variantItem) {
		Reading reading = variantItem.getReading();
		
		// Stored before the descriptions are visited because each Description prints this reading
		// at its end.
		variantItemReadingValue = reading.getValue();

		List<Description> descriptions = variantItem.getDescriptions();

		// With no descriptions, one group with unknown witnesses is printed, for example {*:x}.
		if (descriptions.size() == 0) {
			writer.println("{*:" + variantItemReadingValue + "}");
			
			return;
		}
		
		for (Description description : descriptions) {
			description.accept(this);
		}
	}

	@Override
	public void visit(Witness witness) {

	}

	@Override
	public void visit(WitnessesIds ids) {
		// Ids are joined with slashes, so A, B and C print A/B/C, and an empty list prints *.
		List<WitnessId> ORefs = ids.getWitnessIds();
		Iterator<WitnessId> iterator = ORefs.iterator();

		if (iterator.hasNext()) {
			WitnessId id = iterator.next();
			id.accept(this);

			while (iterator.hasNext()) {
				writer.print("/");
				id = iterator.next();
				id.accept(this);
			}
		} else {
			writer.print("*");
		}
	}

	@Override
	public void visit(WitnessId witnessId) {
		String id = witnessId.getId();

		writer.print(id);
	}

	@Override
	public void visit(Work work) {
		Content content = work.getContent();

		String style;
		
		// Italic works get their content wrapped in \textit inside the Opera macro.
		if (work.isItalic()) {
			style = "textit";
		} else {
			style = null;
		}

		handleOntologyToken(work, "Opera", style, content, worksOntology, works);
	}

	/**
	 * Visits the children in order while lagging one step behind, so each child can be compared
	 * with the next. When a folium is directly followed by a part, the open part is closed before
	 * the folium is printed. For children [part, folium, part] the output is: first part, close,
	 * folium, then the second part, which opens a new environment.
	 */
	private void defaultVisit(EditionComponent<?> component) {
		List<EditionComponent<?>> children = component.getChildren();
		Iterator<EditionComponent<?>> iterator = children.iterator();
		
		if (iterator.hasNext()) {
			EditionComponent<?> previous = iterator.next();
			
			while (iterator.hasNext()) {
				EditionComponent<?> current = iterator.next();
				String prevName = previous.getElementName();
				String currName = current.getElementName();
				
				if (prevName.equals("folium") && currName.equals("part")) {
					closeTextPart();
				}
				
				previous.accept(this);
				previous = current;
			}
			
			previous.accept(this);
		}
	}

	/**
	 * Prints \token{{content}{v1, v2}}, with one ontology value for each reference joined by
	 * commas and an empty second group when there are no references, then records index entries.
	 */
	private void handleOntologyToken(OntologyReferenceComposite<?> composite,
			String token, String style, Content content, Ontology ontology,
			List<IndexInfo> infos) {
		writer.print("\\" + token + "{{");

		boolean styleNotNull = style != null;

		if (styleNotNull) {
			writer.print("\\" + style + "{");
		}

		content.accept(this);

		if (styleNotNull) {
			writer.print("}");
		}

		writer.print("}{");

		List<OntologyReference> references = composite.getOntologyReferences();
		Iterator<OntologyReference> iterator = references.iterator();

		if (iterator.hasNext()) {
			while (true) {
				OntologyReference reference = iterator.next();
				String value = editionManager.getOntologyValue(ontology,
						reference);

				writer.print(value);

				if (iterator.hasNext()) {
					writer.print(", ");
				} else {
					break;
				}
			}
		}

		writer.print("}}");

		// Places and works are always indexed as certain.
		handleInfos(infos, ontology, references, false);
	}

	/**
	 * Prints one label per token that is shared by all of its references; for example, a name with
	 * two references prints a single \label{lab7} and adds two entries that both carry lab7.
	 * References without an ontology class add no entry, but the label is still printed.
	 */
	private void handleInfos(List<IndexInfo> infos, Ontology ontology,
			List<OntologyReference> references, boolean incerto) {
		if (infos != null) {
			String label = getNextIndexLabel();

			writer.print("\\label{" + label + "}");

			for (OntologyReference reference : references) {
				OntologyClass ontologyClass = ontology
						.getOntologyClass(reference);

				if (ontologyClass != null) {
					String entry = ontologyClass.getOrderString();
					int letterNumber = headerInfo.getLetterNumber();

					IndexInfo info = new IndexInfo(label, entry, letterNumber,
							incerto);
					infos.add(info);
				}
			}
		}
	}

	private String getNextIndexLabel() {
		// Incremented before use, so the first label is lab1.
		indexCount++;
		
		return LABEL_PREFIX + indexCount;
	}

	public boolean hasAnnotations() {
		return annotations;
	}

	/**
	 * Returns the live list, which keeps growing if this instance visits more components.
	 */
	public List<HeaderInfo> getHeaders() {
		return headers;
	}

	public List<IndexInfo> getNames() {
		return names;
	}

	public List<IndexInfo> getPlaces() {
		return places;
	}

	public List<IndexInfo> getWorks() {
		return works;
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
