/*
 * Walks an edition tree as a visitor and prints LaTeX-style markup for each element to a
 * PrintWriter, while collecting header, name, place and work records for later indexes. Container
 * elements print an opening macro, visit their children in order through defaultVisit, and print
 * the closing brace, so the output nests as the tree does; many drawing and metadata elements
 * print nothing. State is carried between visits: the open text-part environment, the reading of
 * the variant item being printed, and counters for headers and index labels. After an Edition has
 * been visited, callers read hasAnnotations and the header and index lists.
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

import org.lanbenex.pelvadex.file.FileSystemTool;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Author;
import org.lanbenex.pelvadex.scriptorium.ecomponents.AuthorPlace;
import org.lanbenex.pelvadex.scriptorium.ecomponents.AutographicyType;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Conspectus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Description;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DescriptionItem;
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.AutographicyTypeRenderer;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;

public class MTeXEditionVisitor implements EditionVisitor
{
    /**
     * Static formatter used for header dates, giving the long Italian form with the month spelled
     * out; every instance shares it.
     */
    private static final DateFormat DATE_FORMAT =
        DateFormat.getDateInstance ( DateFormat.LONG, Locale.ITALIAN );

    /**
     * Prefix for index labels, so the first index entry gets label "lab1" and the second "lab2".
     */
    private static final String LABEL_PREFIX = "lab";

    private PrintWriter writer;

    private Ontology namesOntology;
    private Ontology placesOntology;
    private Ontology variantsOntology;
    private Ontology worksOntology;
    private Ontology partsOntology;

    /**
     * Maps comments of variant ontology classes to markup strings; it is loaded under this class's
     * name for the default locale. A key that is not found falls back to a \DES macro in
     * visit(OntologyReference).
     */
    private MessageCatalog variantsOntologyCatalog;
    /**
     * Reading value of the VariantItem currently being printed. Description and ReadingReference
     * print it, so they depend on visit(VariantItem) having set it first.
     */
    private String variantItemReadingValue;
    /**
     * Text-part type whose environment is currently open, or null when none is open; only
     * closeTextPart closes it and clears it.
     */
    private TextPartType pendingTextPart;
    /**
     * Becomes true once any annotation has been printed, and is never reset.
     */
    private boolean annotations;
    private List<HeaderInfo> headers;
    private List<IndexInfo> names, places, works;
    /**
     * Single counter shared by names, places and works, so index labels stay unique across all
     * three lists.
     */
    private int indexCount;

    /**
     * Running header number; it is incremented before printing, so headers are numbered from 1 in
     * visit order.
     */
    private int headerCount;
    /**
     * Folder against which image URIs are resolved; visit(Edition) sets it before any child is
     * visited.
     */
    private File imageFolder;

    private AutographicyTypeRenderer autogrRenderer;

    /**
     * Folium waiting to be printed; handleFolium prints it and clears it.
     */
    private Folium pendingFolium;

    /**
     * Fetches the five ontologies from the EditionManager singleton, loads the variant catalog,
     * and starts with empty index lists and zero counters; the writer is kept for all later
     * output.
     */
    public MTeXEditionVisitor ( PrintWriter writer )
    {
        this.writer = writer;
        EditionManager editionManager = EditionManager.getInstance ();
        partsOntology = editionManager.getTextPartsOntology ();
        namesOntology = editionManager.getNamesOntology ();
        placesOntology = editionManager.getPlacesOntology ();
        worksOntology = editionManager.getWorksOntology ();
        variantsOntology = editionManager.getVariantsOntology ();
        variantsOntologyCatalog = new MessageCatalog ();
        String className =
            getClass ().getName ();
        Locale defaultLocale = Locale.getDefault ();
        variantsOntologyCatalog.loadCatalog ( className, defaultLocale );

        annotations = false;
        headers = new ArrayList<HeaderInfo> ();
        names = new ArrayList<IndexInfo> ();
        places = new ArrayList<IndexInfo> ();
        works = new ArrayList<IndexInfo> ();
        indexCount = 0;
        headerCount = 0;
        autogrRenderer = new AutographicyTypeRenderer ();
    }

    public void visit ( AbstractShape<?> shape )
    {
    }

    /**
     * Prints the annotation value unescaped inside \Adnotatio and records that the output contains
     * annotations.
     */
    public void visit ( Annotation annotation )
    {
        String value = annotation.getValue ();
        writer.print ( "\\Adnotatio{" + value + "}" );
        annotations = true;
    }

    public void visit ( Author author ) { }

    public void visit ( AuthorPlace authorPlace ) { }
    public void visit ( ReceiverPlace receiverPlace) { }

    public void visit ( BackgroundImage image )
    {
    }

    /**
     * Builds \Cit{{content}{id}}. The content is concatenated through its string form and is not
     * visited, so any markup its children would print is not produced.
     */
    public void visit ( Citation citation )
    {
        writer.print ( "\\Cit{" );
        Content text = citation.getContent ();
        String id = citation.getId ();
        writer.print ( "{" + text + "}" );
        writer.print ( "{" + id + "}" );
        writer.print ( "}" );
    }

    public void visit ( Comment comment )
    {
    }

    public void visit ( Conspectus conspectus )
    {
    }

    public void visit ( Content content )
    {
        defaultVisit ( content );
    }

    public void visit ( Crux crux )
    {
        writer.print ( "\\CRUX{" );
        defaultVisit ( crux );
        writer.print ( "}" );
    }

    /**
     * Wraps the token's children in a double brace group inside \Date.
     */
    public void visit ( DateToken date_token )
    {
        writer.print ( "\\Date{{" );
        defaultVisit ( date_token );
        writer.print ( "}}" );
    }

    /**
     * Prints one description group of the form {witnesses:items:reading}, with the items written
     * back to back. For example, witnesses A and B, no items and reading x give {A/B:x}. When
     * there are no witness ids, a star takes their place.
     */
    public void visit ( Description description )
    {
        writer.print ( "{" );
        WitnessesIds ids = description.getWitnessesIds ();
        if ( ids == null )
        {
            writer.print ( "*" );
        }
        else
        {
            ids.accept ( this );
        }
        List<DescriptionItem> items = description.getItems ();
        if ( items.size () > 0 )
        {
            writer.print ( ":" );
            for ( DescriptionItem item: items )
            {
                item.accept ( this );
            }
        }
        // The reading comes from the enclosing VariantItem, not from the description itself.
        writer.print ( ":" + variantItemReadingValue );
        writer.println ( "}" );
    }

    public void visit ( DescriptionItem descriptionItem )
    {
        defaultVisit ( descriptionItem );
    }

    public void visit ( Drawing drawing )
    {
    }

    /**
     * Sets the image folder before the children are visited so that Image visits can resolve their
     * URIs, then closes any text part still open so the last environment is ended.
     */
    public void visit ( Edition edition )
    {
        EditionManager manager = EditionManager.getInstance ();
        imageFolder =
            manager.getImageDefaultFolder ( edition );
        defaultVisit ( edition );
        closeTextPart ();
    }

    public void visit ( EditionDate editionDate )
    {
    }

    /**
     * Ends the environment without a newline, so what follows is printed on the same line.
     */
    public void visit ( Enunciatio stitle )
    {
        writer.println ( "\\begin{Enunciatio}" );
        defaultVisit ( stitle );
        writer.print ( "\\end{Enunciatio}" );
    }

    public void visit ( Expunctio expunctio )
    {
        writer.print ( "\\EXPU{" );
        defaultVisit ( expunctio );
        writer.print ( "}" );
    }

    /**
     * Queues the folium and prints it right away, so its marker appears at the folium's own place
     * in the child order.
     */
    public void visit ( Folium folium )
    {
        queue ( folium );
        handleFolium ();
    }

    private void queue ( Folium folium )
    {
        pendingFolium = folium;
    }

    /**
     * Prints \Folium{ids:page} followed by a space. The witness ids are written through their
     * string form with no separator, unlike the slash-joined list in visit(WitnessesIds).
     */
    private void handleFolium ()
    {
        if ( pendingFolium != null )
        {
            String page = pendingFolium.getPage ();
            WitnessesIds ids = pendingFolium.getIds ();
            List<WitnessId> witnessIds = ids.getWitnessIds ();
            writer.print ( "\\Folium{" );
            for ( WitnessId witnessId: witnessIds )
            {
                writer.print ( witnessId );
            }
            writer.print ( ":" + page + "} " );
            pendingFolium = null;
        }
    }

    public void visit ( Formula formula )
    {
        defaultVisit ( formula );
    }

    public void visit ( GlyphGroup group )
    {
    }

    /**
     * Prints a centered block containing the bold running number, "author a receiver", the place
     * and date when a date is present, and the identifier with its autography type. It then adds a
     * label derived from the identifier and records a HeaderInfo with the same values.
     */
    public void visit ( Header header )
    {
        writer.println ( "\\begin{center}" );

        headerCount++;

        writer.println ( "\\textbf{(" + headerCount + ")}\\par" );

        OntologyReferenceInterface author = header.getAuthor ();
        String authName =
            getOntologyValue ( namesOntology, author );
        writer.print ( "\\textbf{" );
        writer.print ( authName );
        writer.print ( " a " );
        OntologyReferenceInterface receiver = header.getReceiver ();
        String recName =
            getOntologyValue ( namesOntology, receiver );
        writer.print ( recName );
        writer.println ( "}\\par" );

        Date date = header.getDate ();
        if ( date != null )
        {
            writer.print ( "\\textbf{" );
            String luogo = header.getPlace ();
            writer.print ( luogo );
            writer.print ( ", " );
            String dateValue = DATE_FORMAT.format ( date );
            writer.print ( dateValue );
            writer.println ( "}\\par" );
        }

        writer.print ( "\\textbf{" );
        String id = header.getIdentifier ();
        AutographicyType autogrType = header.getAutographicyType ();
        String autogr = autogrRenderer.getMessage ( autogrType );
        writer.print ( id.trim () + " - " + autogr );
        writer.println ( "}" );
        // The same label goes into the output and into HeaderInfo, so references built from the
        // header list can point back to this block.
        String label = getLabel ( id );
        writer.println ( "\\label{" + label + "}" );
        writer.println ( "\\end{center}" );

        HeaderInfo headerInfo =
            new HeaderInfo ( id, date, authName, recName, label );
        headers.add ( headerInfo );
    }

    /**
     * Removes every non-word character, so an identifier such as "Ep. 12/3" gives the label
     * "Ep123"; two identifiers that differ only in punctuation give the same label.
     */
    private static String getLabel ( String id )
    {
         return id.replaceAll ( "\\W", "" );
    }

    /**
     * A part with no ontology reference closes any open environment. Otherwise the comment of the
     * first reference's class, upper-cased, selects the TextPartType. A collapsible type equal to
     * the one already open adds only \par, so consecutive parts of that type share one
     * environment.
     */
    public void visit ( TextPart text )
    {
        List<OntologyReference> oRefs = text.getOntologyReferences ();
        if ( oRefs.isEmpty () )
        {
            closeTextPart ();
        }
        else
        {
            TextPartType type;
            OntologyReference oRef = oRefs.get ( 0 );
            OntologyClass ontClass =
                partsOntology.getOntologyClass ( oRef );
            String name = ontClass.getComment ();
            try
            {
                // Any failure here, such as a name that is no constant of the enum, falls back to
                // DEFAULT.
                type = TextPartType.valueOf ( name.toUpperCase () );
            }
            catch ( Exception e )
            {
                type = TextPartType.DEFAULT;
            }
            if ( type.isCollapse () && type.equals ( pendingTextPart ) )
            {
                writer.println ( "\\par" );
            }
            else
            {
                closeTextPart ();
                type.open ( writer );
            }
            // Remembered so that the next differing part, a folium followed by a part, or the end
            // of the edition closes it.
            pendingTextPart = type;
        }
    }

    /**
     * A second call does nothing because the field is cleared after closing.
     */
    private void closeTextPart ()
    {
        if ( pendingTextPart != null )
        {
            pendingTextPart.close ( writer );
            pendingTextPart = null;
        }
    }

    public void visit ( Identifier identifier )
    {
    }

    public void visit ( Integratio integratio )
    {
        String value = integratio.getValue ();
        writer.print ( "\\INTE{" + value + "}" );
    }

    public void visit ( ListItem listItem )
    {
    }

    /**
     * Prints only the concept's content, with no surrounding macro.
     */
    public void visit ( MathConcept mathConcept )
    {
        Content content = mathConcept.getContent ();
        content.accept ( this );
    }

    /**
     * Passes the name's comment on, so that a non-empty comment replaces the ontology values in
     * the second brace group.
     */
    public void visit ( Name name )
    {
        Content content = name.getContent ();
        String comment = name.getComment ();
        String diction = "Nome";
        handleOntology ( name, namesOntology, diction, content, comment, names );
    }

    /**
     * Looks up the variant class, maps its comment through the catalog, and prints the mapped
     * markup. When the key is missing, it prints \DES{comment} instead. A non-empty argument is
     * appended as a further \DES group.
     */
    public void visit ( OntologyReference reference )
    {
        OntologyClass ontologyClass =
            variantsOntology.getOntologyClass ( reference );
        String comment = ontologyClass.getComment ();
        try
        {
            String maurotex =
                variantsOntologyCatalog.getString ( comment );
            writer.print ( maurotex );
        }
        catch ( MissingResourceException e )
        {
            writer.print ( "\\DES{" + comment + "}" );
        }
        String argument = reference.getArgument ();
        if ( ! argument.isEmpty () )
        {
            writer.print ( "\\DES{" + argument + "}" );
        }
    }

    public void visit ( Place place )
    {
        Content content = place.getContent ();
        String diction = "Luogo";
        handleOntology ( place, placesOntology, diction, content, null, places );
    }

    public void visit ( PointReference pointReference )
    {
    }

    public void visit ( Quadratus quadratus )
    {
    }

    public void visit ( Reading reading )
    {
        String value = reading.getValue ();
        writer.print ( "\\LEC{" + value + "}" );
    }

    /**
     * Prints the reading of the current variant item; nothing is taken from the reference itself.
     */
    public void visit ( ReadingReference reference )
    {
        writer.print ( "\\LEC{" + variantItemReadingValue + "}" );
    }

    public void visit ( Receiver receiver ) { }

    public void visit ( Rectangulus rectangulus )
    {
    }

    public void visit ( Reference reference )
    {
    }

    public void visit ( References references )
    {
    }

    public void visit ( Release release )
    {
    }

    public void visit ( ScriptoriumPoint point )
    {
    }

    public void visit ( ScriptoriumShape shape )
    {
    }

    public void visit( ScriptoriumStyle scriptoriumStyle )
    {
    }

    public void visit( StyleSetReference styleSet )
    {
    }

    public void visit ( Text text )
    {
        String value = text.getValue ();
        writer.print ( value );
    }

    public void visit ( Title title )
    {
    }

    /**
     * Prints the content in italics inside its own brace group.
     */
    public void visit ( Tongue tongue )
    {
        writer.print ( "{\\it " );
        Content content = tongue.getContent ();
        content.accept ( this );
        writer.print ( "}" );
    }
    public void visit ( Transform transform )
    {
    }

    public void visit ( Unit unit )
    {
        writer.print ( "\\Unit " );
    }

    /**
     * Wraps all of the variant's items in \VV{...}.
     */
    public void visit ( Variant variant )
    {
        writer.print ( "\\VV{" );
        defaultVisit ( variant );
        writer.print ( "}" );
    }

    /**
     * Stores the reading value before the descriptions are visited, because each description
     * prints it. With no descriptions, it prints {*:reading} directly. The Reading itself is never
     * visited here, so no \LEC is produced.
     */
    public void visit ( VariantItem variantItem )
    {
        Reading reading = variantItem.getReading ();
        variantItemReadingValue = reading.getValue ();
        List<Description> descriptions = variantItem.getDescriptions ();
        if ( descriptions.size () != 0 )
        {
            for ( Description description: descriptions )
            {
                description.accept ( this );
            }
        }
        else
        {
            writer.println ( "{*:" + variantItemReadingValue + "}" );
        }
    }

    public void visit ( Witness witness )
    {
    }

    /**
     * Joins the ids with slashes: A, B, C print as A/B/C, and an empty list prints a star.
     */
    public void visit ( WitnessesIds ids )
    {
        List<WitnessId> idsList = ids.getWitnessIds ();
        Iterator<WitnessId> iterator = idsList.iterator ();
        if ( iterator.hasNext () )
        {
            WitnessId id = iterator.next ();
            id.accept ( this );
            while ( iterator.hasNext () )
            {
                writer.print ( "/" );
                id = iterator.next ();
                id.accept ( this );
            }
        }
        else
        {
            writer.print ( "*" );
        }
    }

    public void visit ( WitnessId witnessId )
    {
        String id = witnessId.getId ();
        writer.print ( id );
    }

    public void visit ( Work work )
    {
        Content content = work.getContent ();
        String diction = "Opera";
        handleOntology ( work, worksOntology, diction, content, null, works );
    }

    /**
     * Visits the children in order, looking one child ahead. When a folium is followed directly by
     * a part, it closes the open text part before printing the folium. For the children folium
     * then part, the output is the environment end, then the folium marker, then the new part's
     * opening, so the page marker does not fall inside the old environment.
     */
    private void defaultVisit ( EditionComponent<?> component )
    {
        List<EditionComponent<?>> children = component.getChildren ();
        Iterator<EditionComponent<?>> iterator = children.iterator ();
        if ( iterator.hasNext () )
        {
            EditionComponent<?> previous = iterator.next ();
            while ( iterator.hasNext () )
            {
                EditionComponent<?> current = iterator.next ();
                String pervName = previous.getElementName ();
                String currName = current.getElementName ();
                if ( pervName.equals ( "folium" ) &&
                     currName.equals ( "part" ) )
                {
                    closeTextPart ();
                }
                previous.accept ( this );
                previous = current;
            }
            previous.accept ( this );
        }
    }

    /**
     * Prints \Diction{{content}{values}}. The values are the comment when it is non-empty,
     * otherwise the ontology value of each reference joined with ", ", for example "Roma,
     * Firenze". It then adds an index label and entries when a list is given.
     */
    private void handleOntology ( OntologyReferenceComposite<?> composite,
                                  Ontology ontology,
                                  String diction,
                                  Content content,
                                  String comment,
                                  List<IndexInfo> infos )
    {
        writer.print ( "\\"+ diction + "{{" );
        content.accept ( this );
        writer.print ( "}" );
        List<OntologyReference> references = composite.getOntologyReferences ();
        writer.print ( "{" );
        if ( comment == null || comment.isEmpty () )
        {
            Iterator<OntologyReference> iterator = references.iterator ();
            while ( iterator.hasNext () )
            {
                OntologyReference reference = iterator.next ();
                String value = getOntologyValue ( ontology, reference );
                writer.print ( value );
                if ( iterator.hasNext () )
                {
                    writer.print ( ", " );
                }
            }
        }
        else
        {
            writer.print ( comment );
        }
        writer.print ( "}}" );
        if ( infos != null )
        {
            addInfo ( infos, references, ontology );
        }
    }

    /**
     * Prints one label for this occurrence and adds one IndexInfo per reference whose class is
     * found, all sharing that label; references that are not found are skipped.
     */
    private void addInfo ( List<IndexInfo> list,
                           List<OntologyReference>references,
                           Ontology ontology )
    {
        String label = getNextIndexLabel ();
        writer.println ( "\\label{" + label + "}" );
        for ( OntologyReference reference: references )
        {
            OntologyClass ontologyClass =
                ontology.getOntologyClass ( reference );
            if ( ontologyClass != null )
            {
                String entry = ontologyClass.getComment ();
                IndexInfo info = new IndexInfo ( label, entry );
                list.add ( info );
            }
        }
    }

    /**
     * Increments before building the label, so labels start at lab1.
     */
    private String getNextIndexLabel ()
    {
        indexCount++;
        return new StringBuilder ( LABEL_PREFIX ).append ( indexCount ).toString ();
    }

    /**
     * Returns "unknown" when the reference's class is not found, otherwise the class's string
     * form; the header author and receiver use it too.
     */
    public static String getOntologyValue ( Ontology ontology,
                                            OntologyReferenceInterface reference )
    {
        String ontologyValue;
        OntologyClass ontologyClass =
            ontology.getOntologyClass ( reference );
        if ( ontologyClass == null )
        {
            ontologyValue = "unknown";
        }
        else
        {
            ontologyValue = ontologyClass.toString ();
        }
        return ontologyValue;
    }

    public boolean hasAnnotations ()
    {
        return annotations;
    }

    public List<HeaderInfo> getHeaders ()
    {
        return headers;
    }

    public List<IndexInfo> getNames ()
    {
        return names;
    }

    public List<IndexInfo> getWorks ()
    {
        return works;
    }

    public List<IndexInfo> getPlaces ()
    {
        return places;
    }

    /**
     * Resolves the image URI against the edition's image folder and prints the absolute path
     * inside \Figura.
     */
    public void visit ( Image image )
    {
        URI uri = image.getUri ();
        File file =
            FileSystemTool.getFileFromUri ( imageFolder, uri );
        String value = file.getAbsolutePath ();
        writer.print ( "\\Figura{" + value + "}" );
    }
}
