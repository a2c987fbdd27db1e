/*
 * Runs a Swing desktop editor for a scholarly text edition, with localized menus, an Edition that
 * is created or loaded through the shared EditionManager, and a text panel that sits above a
 * variants panel and below a collapsible metadata summary. Each menu item reports to one
 * actionPerformed, which compares the event source by identity and dispatches to a handler. Those
 * handlers mostly hand a definer to the text panel, which turns the current text position or
 * selection into a token, and then open the frame that edits it. Clicks in the text pane go
 * through the EditionMapper to find the component at the caret offset, then reach registered
 * observers or open its frame. setStub must run before init, and init must finish before the frame
 * is shown. After every action, enableActions recomputes the enabled menu items from whether an
 * edition is open and whether its basic text is locked.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.im.InputContext;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.Caret;
import javax.xml.parsers.ParserConfigurationException;

import org.lanbenex.pelvadex.scriptorium.definers.Definer;
import org.lanbenex.pelvadex.scriptorium.definers.DefinersFactory;
import org.lanbenex.pelvadex.scriptorium.ecomponents.AbstractValuedLeaf;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Conspectus;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionMapper;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Folium;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Formula;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Header;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ListItem;
import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Ontology;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ValuedComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Witness;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionUpgrade;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.exports.ScriptoriumExport;
import org.lanbenex.pelvadex.scriptorium.gui.annotations.AnnotationsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.citations.CitationsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.comments.CommentsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.cruces.CrucesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.datetokens.DateTokensPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DraftExportDirectorFactory;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.expunctiones.ExpunctionesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.folia.FoliaPanel;
import org.lanbenex.pelvadex.scriptorium.gui.images.ImagesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.integrationes.IntegrationesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.mathconcepts.MathConceptsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.metadata.MetadataFrame;
import org.lanbenex.pelvadex.scriptorium.gui.metadata.MetadataPanel;
import org.lanbenex.pelvadex.scriptorium.gui.metadata.MetadataSummaryPanel;
import org.lanbenex.pelvadex.scriptorium.gui.names.NamesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.parts.TextPartsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.places.PlacesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.tongues.TonguesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.units.UnitsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.VariantPanel;
import org.lanbenex.pelvadex.scriptorium.gui.works.WorksPanel;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.Finder;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.lanbenex.pelvadex.ui.UITools;
import org.xml.sax.SAXException;

/**
 * Serves as the director that every definer, component frame and panel receives, and those objects
 * call back into it to open frames, re-render text or report selection changes.
 */
public class IDE extends JFrame implements ScriptoriumDirector, ActionListener {

  public static final long serialVersionUID = 1L;

  /**
   * Chosen as the input method when the Greek language item is picked; picking Latin switches back
   * to the frame's own locale instead.
   */
  public final static Locale GREEK_LOCALE = new Locale("el", "", "org.lanbenex.pelvadex.scriptorium");

  /**
   * Built anew for each edition once it has been upgraded, and used to map a caret offset in the
   * text pane to the component at that offset; it stays null until the first edition is set up.
   */
  private EditionMapper mapper;

  /**
   * Rebuilt by createTextPanel over the styled document of each new text panel, so a search
   * started in one edition does not carry over to the next; findNext reads its last search string.
   */
  private Finder finder;

  /**
   * Component frames are fetched from WindowsFactory once in initFrames. They are disposed in
   * tearDown but not rebuilt, so the same objects serve every later edition; list menu items pass
   * null to their setup, while define actions pass the new token.
   */
  private EditionComponentFrame<Image, ImagesPanel> imagesFrame;

  private EditionComponentFrame<Annotation, AnnotationsPanel> annotationsFrame;
  private EditionComponentFrame<Citation, CitationsPanel> citationsFrame;
  private EditionComponentFrame<Comment, CommentsPanel> commentsFrame;
  private EditionComponentFrame<Witness, ConspectusPanel> conspectusFrame;
  private EditionComponentFrame<Crux, CrucesPanel> crucesFrame;
  private EditionComponentFrame<Enunciatio, EnunciationesPanel> enunciationesFrame;
  private EditionComponentFrame<Expunctio, ExpunctionesPanel> expunctionesFrame;
  private EditionComponentFrame<DateToken, DateTokensPanel> dateTokensFrame;
  private EditionComponentFrame<Drawing, DrawingsPanel> drawingsFrame;
  private EditionComponentFrame<Folium, FoliaPanel> foliaFrame;
  private EditionComponentFrame<Integratio, IntegrationesPanel> integrationesFrame;
  private EditionComponentFrame<MathConcept, MathConceptsPanel> mathConceptsFrame;
  private EditionComponentFrame<Place, PlacesPanel> placesFrame;
  private EditionComponentFrame<Work, WorksPanel> worksFrame;
  private EditionComponentFrame<Tongue, TonguesPanel> tonguesFrame;
  private EditionComponentFrame<TextPart, TextPartsPanel> textPartsFrame;
  private EditionComponentFrame<Name, NamesPanel> namesFrame;
  private EditionComponentFrame<Unit, UnitsPanel> unitsFrame;

  /**
   * Edits a single drawing; the separate drawingsFrame holds the list opened from the Tradition
   * menu.
   */
  private DrawingFrame drawingFrame;

  /**
   * These three are constructed directly here rather than through WindowsFactory, and their setup
   * takes only the director.
   */
  private FindFrame findFrame;
  private MetadataFrame metadataFrame;
  private ReferencesFrame referencesFrame;

  /**
   * Replaced by setupGUI for each edition. tearDown disposes it but leaves the reference set, so
   * enableActions guards its uses with the edition null check rather than testing the panel.
   */
  private TextPanel textPanel;
  /**
   * Hosts the list of variants under the text, and openVariantFrame and valueChanged(VariantPanel)
   * reload it.
   */
  private VariantsPanel variants_panel;

  /**
   * Rebuilt for each edition and refreshed in place by updateSummaryPanel.
   */
  private MetadataSummaryPanel metadataSummaryPanel;

  // MENUBAR

  // FILE

  private JMenuItem newJMI;
  /**
   * Menu items are compared by reference in actionPerformed, so every item that reports to this
   * listener needs its own field and its own branch there.
   */
  private JMenuItem openJMI;
  private JMenuItem saveJMI;
  private JMenuItem nameJMI;
  private JMenuItem importJMI;
  private JMenuItem lockJMI;
  private JMenuItem unlockJMI;
  private JMenuItem exportHtmlJMI;
  private JMenuItem exportTxtJMI;
  private JMenuItem exportLatexJMI;
  private JMenuItem closeJMI;

  // EDIT

  private JMenuItem cutJMI;
  private JMenuItem copyJMI;
  private JMenuItem pasteJMI;
  private JMenuItem deleteJMI;
  private JMenuItem findJMI;
  private JMenuItem findNextJMI;

  // LANGUAGE

  private JRadioButtonMenuItem latinJMI;
  private JRadioButtonMenuItem greekJMI;

  // TRADITION

  private JMenuItem metadataJMI;
  private JMenuItem witnessesJMI;
  private JMenuItem referencesJMI;
  private JMenuItem defineFormulaJMI;
  private JMenuItem defineVariantJMI;
  private JMenuItem insertFoliumJMI;
  private JMenuItem insertDrawingJMI;
  private JMenuItem foliaJMI;
  private JMenuItem drawingsJMI;

  // EDITORS

  private JMenuItem defineCitationJMI;
  private JMenuItem defineCruxJMI;
  private JMenuItem defineDateTokenJMI;
  private JMenuItem defineEnunciatioJMI;
  private JMenuItem defineExpunctioJMI;
  private JMenuItem defineMathConceptJMI;
  private JMenuItem defineNameJMI;
  private JMenuItem definePlaceJMI;
  private JMenuItem defineWorkJMI;
  private JMenuItem defineTongueJMI;
  private JMenuItem insertUnitJMI;
  private JMenuItem insertPartJMI;
  private JMenuItem addIntegratioJMI;
  private JMenuItem addAnnotationJMI;
  private JMenuItem addImageJMI;
  private JMenuItem insertListItemJMI;
  private JMenuItem annotationsJMI;
  private JMenuItem imagesJMI;
  private JMenuItem citationsJMI;
  private JMenuItem crucesJMI;
  private JMenuItem dateTokensJMI;
  private JMenuItem enunciationesJMI;
  private JMenuItem expunctionesJMI;
  private JMenuItem integrationesJMI;
  private JMenuItem mathConceptsJMI;
  private JMenuItem namesJMI;
  private JMenuItem placesJMI;
  private JMenuItem worksJMI;
  private JMenuItem unitsJMI;
  private JMenuItem tonguesJMI;
  private JMenuItem textPartsJMI;

  // TOOLS

  private JMenuItem addCommentJMI;
  private JMenuItem commentsJMI;

  /**
   * Prefixed to the action command in the error dialog that actionPerformed shows for a source it
   * does not recognize.
   */
  private String unexpectedEventString;
  /**
   * Labels filled by initLocale from the message catalog; initMenubar reads them, so initLocale
   * has to run first or the menus would be built with null text.
   */
  private String fileString;
  private String editString;
  private String languageString;
  private String traditionString;
  private String editorString;
  private String toolsString;

  // FILE

  private String newString;
  private String openString;
  private String saveString;
  private String nameString;
  private String importString;
  private String lockString;
  private String unlockString;
  private String exportHtmlString;
  private String exportTxtString;
  private String exportLatexString;
  private String closeString;

  // EDIT

  private String latinString;
  private String greekString;
  private String cutString;
  private String copyString;
  private String pasteString;
  private String deleteString;
  private String findString;
  private String findNextString;

  // TRADITION

  private String metadataString;
  private String witnessesString;
  private String referencesString;
  private String defineFormulaString;
  private String defineVariantString;
  private String insertFoliumString;
  private String insertDrawingString;
  private String foliaString;
  private String drawingsString;

  // EDITORS

  private String defineCitationString;
  private String defineCruxString;
  private String defineDateTokenString;
  private String defineEnunciatioString;
  private String defineExpunctioString;
  private String defineMathConceptString;
  private String defineNameString;
  private String definePlaceString;
  private String defineWorkString;
  private String defineTongueString;
  private String insertUnitString;
  private String insertPartString;
  private String addIntegratioString;
  private String addAnnotationString;
  private String addImageString;
  private String insertListItemString;
  private String namesString;
  private String mathConceptsString;
  private String placesString;
  private String worksString;
  private String tonguesString;
  private String textPartsString;
  private String dateTokensString;
  private String citationsString;
  private String unitsString;
  private String enunciationesString;
  private String expunctionesString;
  private String crucesString;
  private String integrationesString;
  private String annotationsString;
  private String imagesString;
  private String commentsString;
  private String addCommentString;

  private String metadataSummaryTitleString;
  private String variantsTitleString;
  private String newFileString;

  // DEFINERS

  private DateFormat default_format;

  /**
   * Each definer is built by DefinersFactory with this frame as director and is handed to
   * textPanel.defineToken, which returns the new token or null when nothing was defined.
   */
  private Definer<Annotation> annotation_definer;
  private Definer<Image> imageDefiner;
  private Definer<Citation> citation_definer;
  private Definer<Comment> comment_definer;
  private Definer<Crux> crux_definer;
  private Definer<DateToken> dateToken_definer;
  private Definer<Drawing> drawing_definer;
  private Definer<Enunciatio> enunciatio_definer;
  private Definer<Expunctio> expunctio_definer;
  private Definer<Folium> folium_definer;
  private Definer<Formula> formula_definer;
  private Definer<Integratio> integratio_definer;
  private Definer<ListItem> list_item_definer;
  private Definer<MathConcept> mathConceptDefiner;
  private Definer<Name> name_definer;
  private Definer<Place> placeDefiner;
  private Definer<Work> workDefiner;
  private Definer<Unit> unit_definer;
  private Definer<TextPart> part_definer;
  private Definer<Variant> variant_definer;
  private Definer<Tongue> tongueDefiner;

  /**
   * Shared manager, built by init on the code base. The two ontologies below are read from it
   * there, before the frames and panels are built.
   */
  private EditionManager editionManager;
  /**
   * The names ontology feeds the metadata summary panel, and the variants ontology feeds the
   * variants panel; both are built again for every edition.
   */
  private Ontology namesOntology;
  private Ontology variantsOntology;

  /**
   * Gives the code base; main replaces this default one with a stub built on the command line.
   */
  private ScriptoriumStub stub = new ScriptoriumStub(this, new String[0]);

  /**
   * Components told about single clicks in the text; tearDown clears the list so panels of a
   * closed edition no longer receive selections.
   */
  private List<ComponentObserver> observers;
  /**
   * Null whenever no edition is open; most menu items are enabled only while it is set.
   */
  private Edition edition;
  /**
   * Read once at init from the "metadata_summary" preference, and it sets the metadata divider at
   * 0.3 when true or 0 when false.
   */
  private boolean metadataSummaryVisible;

  /**
   * One item per exporter, each with its own listener rather than this frame; enableActions does
   * not change them.
   */
  private List<JMenuItem> exportJMIs;

  /**
   * Calls the steps in a required order. The observer list exists before anything could tear down,
   * preferences exist before they are read, and the edition manager and its ontologies come before
   * frames and panels. Localized labels come before the menus that use them, and enableActions
   * runs last because it touches every menu item.
   */
  public void init() throws SAXException, ParserConfigurationException, IOException {
    observers = new ArrayList<ComponentObserver>();
    initPreferences();
    Preferences preferences = Preferences.getInstance();
    metadataSummaryVisible = preferences.getBoolean("metadata_summary");
    initEditionManager();
    initFrames();
    initDefiners();
    initLocale();
    initMenubar();
    greetings();
    enableActions();
  }

  /**
   * Creates the Preferences instance that every later Preferences.getInstance call in this class
   * reads.
   */
  private static void initPreferences() {
    Preferences.newInstance();
  }

  /**
   * Builds the shared manager on the stub's code base, so a stub set after init would not affect
   * it.
   */
  private void initEditionManager() throws MalformedURLException, SAXException {
    editionManager = EditionManager.initInstance(getCodeBase());
    namesOntology = editionManager.getNamesOntology();
    variantsOntology = editionManager.getVariantsOntology();
  }

  public void setStub(ScriptoriumStub stub) {
    this.stub = stub;
  }

  /**
   * Delegates to the stub, which also locates greetings.html.
   */
  private URL getCodeBase() {
    return stub.getCodeBase();
  }

  /**
   * Runs once from init; later editions reuse these same frame objects.
   */
  private void initFrames() {
    annotationsFrame = WindowsFactory.getAnnotationsFrame();
    imagesFrame = WindowsFactory.getImagesFrame();
    citationsFrame = WindowsFactory.getCitationsFrame();
    commentsFrame = WindowsFactory.getCommentsFrame();
    conspectusFrame = WindowsFactory.getConspectusFrame();
    crucesFrame = WindowsFactory.getCrucesFrame();
    dateTokensFrame = WindowsFactory.getDatesFrame();
    drawingFrame = new DrawingFrame();
    enunciationesFrame = WindowsFactory.getEnunciationesFrame();
    expunctionesFrame = WindowsFactory.getExpunctionesFrame();
    findFrame = new FindFrame();
    drawingsFrame = WindowsFactory.getDrawingsFrame();
    foliaFrame = WindowsFactory.getFoliaFrame();
    integrationesFrame = WindowsFactory.getIntegrationesFrame();
    mathConceptsFrame = WindowsFactory.getMathConceptsFrame();
    metadataFrame = new MetadataFrame();
    namesFrame = WindowsFactory.getNamesFrame();
    textPartsFrame = WindowsFactory.getTextPartsFrame();
    placesFrame = WindowsFactory.getPlacesFrame();
    referencesFrame = new ReferencesFrame();
    unitsFrame = WindowsFactory.getUnitsFrame();
    tonguesFrame = WindowsFactory.getTonguesFrame();
    worksFrame = WindowsFactory.getWorksFrame();
  }

  /**
   * Called only from closeCurrentEdition after the edition is nulled. The null checks cover the
   * case where no edition was ever set up, since the panels do not exist until setupGUI runs.
   */
  private void tearDown() {
    annotationsFrame.dispose();
    imagesFrame.dispose();
    citationsFrame.dispose();
    commentsFrame.dispose();
    conspectusFrame.dispose();
    crucesFrame.dispose();
    dateTokensFrame.dispose();
    drawingFrame.dispose();
    enunciationesFrame.dispose();
    expunctionesFrame.dispose();
    findFrame.dispose();
    drawingsFrame.dispose();
    foliaFrame.dispose();
    integrationesFrame.dispose();
    mathConceptsFrame.dispose();
    metadataFrame.dispose();
    namesFrame.dispose();
    placesFrame.dispose();
    referencesFrame.dispose();
    textPartsFrame.dispose();
    tonguesFrame.dispose();
    unitsFrame.dispose();
    worksFrame.dispose();
    if (variants_panel != null)
      variants_panel.closing();
    if (textPanel != null)
      textPanel.dispose();
    // Dropping observers keeps single clicks in the next edition from reaching panels of the
    // closed one.
    observers.clear();
    // With the edition already null, this resets the content border title to an empty string.
    setContentPaneTitle();
  }

  /**
   * Every definer gets this frame as director, so the tokens it creates can reach the current
   * mapper, text panel and edition.
   */
  private void initDefiners() {
    annotation_definer = DefinersFactory.getAnnotationDefiner(this);
    imageDefiner = DefinersFactory.getImageDefiner(this);
    citation_definer = DefinersFactory.getCitationDefiner(this);
    comment_definer = DefinersFactory.getCommentDefiner(this);
    crux_definer = DefinersFactory.getCruxDefiner(this);
    dateToken_definer = DefinersFactory.getDateTokenDefiner(this);
    drawing_definer = DefinersFactory.getDrawingDefiner(this);
    enunciatio_definer = DefinersFactory.getEnunciatioDefiner(this);
    expunctio_definer = DefinersFactory.getExpunctioDefiner(this);
    folium_definer = DefinersFactory.getFoliumDefiner(this);
    formula_definer = DefinersFactory.getFormulaDefiner(this);
    integratio_definer = DefinersFactory.getIntegratioDefiner(this);
    list_item_definer = DefinersFactory.getListItemDefiner(this);
    mathConceptDefiner = DefinersFactory.getMathConceptDefiner(this);
    name_definer = DefinersFactory.getNameDefiner(this);
    placeDefiner = DefinersFactory.getPlaceDefiner(this);
    part_definer = DefinersFactory.getPartDefiner(this);
    tongueDefiner = DefinersFactory.getTongueDefiner(this);
    unit_definer = DefinersFactory.getUnitDefiner(this);
    variant_definer = DefinersFactory.getVariantDefiner(this);
    workDefiner = DefinersFactory.getWorkDefiner(this);
  }

  /**
   * Loads the catalog named after this class for the "locale" preference. The same string serves
   * as a language code for the date format, so a preference of "it" gives new Locale("it") for
   * both.
   */
  private void initLocale() {
    final MessageCatalog catalog = new MessageCatalog();
    final Preferences preferences = Preferences.getInstance();
    final String locale = preferences.getProperty("locale");
    Class<? extends IDE> classObj = getClass();
    String className = classObj.getName();
    catalog.loadCatalog(className, locale);
    default_format = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale(locale));
    unexpectedEventString = catalog.translate("unexpectedEvent");
    fileString = catalog.translate("file");
    editString = catalog.translate("edit");
    languageString = catalog.translate("language");
    traditionString = catalog.translate("tradition");
    editorString = catalog.translate("editor");
    toolsString = catalog.translate("tools");

    // FILE

    newString = catalog.translate("new");
    openString = catalog.translate("open");
    saveString = catalog.translate("save");
    nameString = catalog.translate("name");
    importString = catalog.translate("import");
    lockString = catalog.translate("lock");
    unlockString = catalog.translate("unlock");
    exportHtmlString = catalog.translate("exportHTML");
    exportTxtString = catalog.translate("exportTXT");
    exportLatexString = catalog.translate("exportLatex");
    closeString = catalog.translate("close");

    // EDIT

    cutString = catalog.translate("cut");
    copyString = catalog.translate("copy");
    pasteString = catalog.translate("paste");
    deleteString = catalog.translate("delete");
    findString = catalog.translate("find");
    findNextString = catalog.translate("findNext");

    // LANGUAGE

    latinString = catalog.translate("latin");
    greekString = catalog.translate("greek");

    // TRADITION

    metadataString = catalog.translate("editionTitle");
    witnessesString = catalog.translate("witnesses");
    referencesString = catalog.translate("references");
    defineFormulaString = catalog.translate("defineFormula");
    defineVariantString = catalog.translate("defineVariant");
    insertFoliumString = catalog.translate("insertFolium");
    insertDrawingString = catalog.translate("insertDrawing");
    foliaString = catalog.translate("folia");
    drawingsString = catalog.translate("drawings");

    // EDITORS

    defineCitationString = catalog.translate("defineCitation");
    defineCruxString = catalog.translate("defineCrux");
    defineDateTokenString = catalog.translate("defineDateToken");
    defineEnunciatioString = catalog.translate("defineEnunciatio");
    defineExpunctioString = catalog.translate("defineExpunctio");
    defineMathConceptString = catalog.translate("defineMathConcept");
    defineNameString = catalog.translate("defineName");
    definePlaceString = catalog.translate("definePlace");
    defineWorkString = catalog.translate("defineWork");
    defineTongueString = catalog.translate("defineTongue");
    insertPartString = catalog.translate("insertPart");
    insertUnitString = catalog.translate("insertUnit");
    insertListItemString = catalog.translate("insertListItem");
    addAnnotationString = catalog.translate("addAnnotation");
    addImageString = catalog.translate("addImage");
    addIntegratioString = catalog.translate("addIntegratio");
    annotationsString = catalog.translate("annotations");
    imagesString = catalog.translate("images");
    citationsString = catalog.translate("citations");
    crucesString = catalog.translate("cruces");
    dateTokensString = catalog.translate("dateTokens");
    enunciationesString = catalog.translate("enunciationes");
    expunctionesString = catalog.translate("expunctiones");
    integrationesString = catalog.translate("integrationes");
    mathConceptsString = catalog.translate("mathConcepts");
    namesString = catalog.translate("names");
    placesString = catalog.translate("places");
    textPartsString = catalog.translate("parts");
    tonguesString = catalog.translate("tongues");
    unitsString = catalog.translate("units");
    worksString = catalog.translate("works");
    commentsString = catalog.translate("comments");
    addCommentString = catalog.translate("addComment");

    // MISC

    variantsTitleString = catalog.translate("variantsTitle");
    metadataSummaryTitleString = catalog.translate("metadataSummaryTitle");
    newFileString = catalog.translate("newFile");
  }

  /**
   * The menus appear in the bar in the order they are added here; the declared exceptions come
   * from building the exporter items in the File menu.
   */
  private void initMenubar() throws SAXException, ParserConfigurationException, IOException {
    final JMenu fileMenu = setupFileMenu();
    final JMenu editMenu = setupEditMenu();
    final JMenu langMenu = setupLangMenu();
    final JMenu tradMenu = setupTraditionMenu();
    final JMenu editorMenu = setupEditorMenu();
    final JMenu toolsMenu = setupToolsMenu();
    final JMenuBar menuBar = new JMenuBar();
    menuBar.add(fileMenu);
    menuBar.add(editMenu);
    menuBar.add(langMenu);
    menuBar.add(tradMenu);
    menuBar.add(editorMenu);
    menuBar.add(toolsMenu);
    setJMenuBar(menuBar);
  }

  /**
   * Ctrl+M opens the comments list; adding a comment has no shortcut.
   */
  private JMenu setupToolsMenu() {
    JMenu toolsMenu = new JMenu(toolsString);
    toolsMenu.setMnemonic(KeyEvent.VK_T);
    addCommentJMI = new JMenuItem(addCommentString);
    commentsJMI = new JMenuItem(commentsString);
    commentsJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK));
    addCommentJMI.addActionListener(this);
    commentsJMI.addActionListener(this);
    toolsMenu.add(commentsJMI);
    toolsMenu.addSeparator();
    toolsMenu.add(addCommentJMI);
    return toolsMenu;
  }

  /**
   * Groups the menu by separators: define actions with Alt shortcuts, then insert and add actions,
   * then one item per list frame.
   */
  private JMenu setupEditorMenu() {
    JMenu editorMenu = new JMenu(editorString);
    editorMenu.setMnemonic(KeyEvent.VK_D);
    defineCitationJMI = new JMenuItem(defineCitationString);
    defineCitationJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));
    defineCruxJMI = new JMenuItem(defineCruxString);
    defineCruxJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.ALT_MASK));
    defineDateTokenJMI = new JMenuItem(defineDateTokenString);
    defineDateTokenJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.ALT_MASK));
    defineEnunciatioJMI = new JMenuItem(defineEnunciatioString);
    defineEnunciatioJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.ALT_MASK));
    defineExpunctioJMI = new JMenuItem(defineExpunctioString);
    defineExpunctioJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.ALT_MASK));
    defineMathConceptJMI = new JMenuItem(defineMathConceptString);
    defineMathConceptJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.ALT_MASK));
    defineNameJMI = new JMenuItem(defineNameString);
    defineNameJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.ALT_MASK));
    definePlaceJMI = new JMenuItem(definePlaceString);
    definePlaceJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.ALT_MASK));
    defineWorkJMI = new JMenuItem(defineWorkString);
    defineWorkJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.ALT_MASK));
    defineTongueJMI = new JMenuItem(defineTongueString);
    defineTongueJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.ALT_MASK));
    insertUnitJMI = new JMenuItem(insertUnitString);
    insertPartJMI = new JMenuItem(insertPartString);
    insertPartJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.ALT_MASK));
    insertListItemJMI = new JMenuItem(insertListItemString);
    addIntegratioJMI = new JMenuItem(addIntegratioString);
    addAnnotationJMI = new JMenuItem(addAnnotationString);
    addImageJMI = new JMenuItem(addImageString);
    annotationsJMI = new JMenuItem(annotationsString);
    imagesJMI = new JMenuItem(imagesString);
    citationsJMI = new JMenuItem(citationsString);
    crucesJMI = new JMenuItem(crucesString);
    dateTokensJMI = new JMenuItem(dateTokensString);
    enunciationesJMI = new JMenuItem(enunciationesString);
    expunctionesJMI = new JMenuItem(expunctionesString);
    integrationesJMI = new JMenuItem(integrationesString);
    mathConceptsJMI = new JMenuItem(mathConceptsString);
    namesJMI = new JMenuItem(namesString);
    placesJMI = new JMenuItem(placesString);
    unitsJMI = new JMenuItem(unitsString);
    worksJMI = new JMenuItem(worksString);
    tonguesJMI = new JMenuItem(tonguesString);
    textPartsJMI = new JMenuItem(textPartsString);

    defineCitationJMI.addActionListener(this);
    defineCruxJMI.addActionListener(this);
    defineDateTokenJMI.addActionListener(this);
    defineEnunciatioJMI.addActionListener(this);
    defineExpunctioJMI.addActionListener(this);
    defineMathConceptJMI.addActionListener(this);
    defineNameJMI.addActionListener(this);
    definePlaceJMI.addActionListener(this);
    defineWorkJMI.addActionListener(this);
    defineTongueJMI.addActionListener(this);
    insertPartJMI.addActionListener(this);
    insertUnitJMI.addActionListener(this);
    // The shortcut is set here, after the listener, rather than where the item is created; the
    // order has no effect on behaviour.
    insertUnitJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.ALT_MASK));
    addAnnotationJMI.addActionListener(this);
    addAnnotationJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.ALT_MASK));
    addImageJMI.addActionListener(this);
    addImageJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.ALT_MASK));
    addIntegratioJMI.addActionListener(this);
    addIntegratioJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.ALT_MASK));
    insertListItemJMI.addActionListener(this);
    insertListItemJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.ALT_MASK));
    annotationsJMI.addActionListener(this);
    imagesJMI.addActionListener(this);
    citationsJMI.addActionListener(this);
    crucesJMI.addActionListener(this);
    dateTokensJMI.addActionListener(this);
    enunciationesJMI.addActionListener(this);
    expunctionesJMI.addActionListener(this);
    integrationesJMI.addActionListener(this);
    mathConceptsJMI.addActionListener(this);
    namesJMI.addActionListener(this);
    placesJMI.addActionListener(this);
    textPartsJMI.addActionListener(this);
    tonguesJMI.addActionListener(this);
    unitsJMI.addActionListener(this);
    worksJMI.addActionListener(this);

    editorMenu.add(defineCitationJMI);
    editorMenu.add(defineCruxJMI);
    editorMenu.add(defineDateTokenJMI);
    editorMenu.add(defineEnunciatioJMI);
    editorMenu.add(defineExpunctioJMI);
    editorMenu.add(defineMathConceptJMI);
    editorMenu.add(defineNameJMI);
    editorMenu.add(definePlaceJMI);
    editorMenu.add(defineWorkJMI);
    editorMenu.add(defineTongueJMI);

    editorMenu.addSeparator();

    editorMenu.add(insertPartJMI);
    editorMenu.add(insertUnitJMI);
    editorMenu.add(insertListItemJMI);
    editorMenu.add(addAnnotationJMI);
    editorMenu.add(addImageJMI);
    editorMenu.add(addIntegratioJMI);

    editorMenu.addSeparator();

    editorMenu.add(annotationsJMI);
    editorMenu.add(imagesJMI);
    editorMenu.add(citationsJMI);
    editorMenu.add(crucesJMI);
    editorMenu.add(dateTokensJMI);
    editorMenu.add(enunciationesJMI);
    editorMenu.add(expunctionesJMI);
    editorMenu.add(integrationesJMI);
    editorMenu.add(mathConceptsJMI);
    editorMenu.add(namesJMI);
    editorMenu.add(placesJMI);
    editorMenu.add(textPartsJMI);
    editorMenu.add(tonguesJMI);
    editorMenu.add(unitsJMI);
    editorMenu.add(worksJMI);
    return editorMenu;
  }

  /**
   * Groups metadata, witnesses and references, then formula, variant, folium and drawing
   * insertion, then the folia and drawings lists; only the define and insert items get Ctrl
   * shortcuts.
   */
  private JMenu setupTraditionMenu() {
    JMenu tradMenu = new JMenu(traditionString);
    tradMenu.setMnemonic(KeyEvent.VK_R);

    metadataJMI = new JMenuItem(metadataString);
    witnessesJMI = new JMenuItem(witnessesString);
    referencesJMI = new JMenuItem(referencesString);
    defineFormulaJMI = new JMenuItem(defineFormulaString);
    // The formula item gets its listener at creation, unlike the others, which are wired further
    // down.
    defineFormulaJMI.addActionListener(this);
    defineFormulaJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
    defineVariantJMI = new JMenuItem(defineVariantString);
    defineVariantJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
    insertFoliumJMI = new JMenuItem(insertFoliumString);
    insertFoliumJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK));
    insertDrawingJMI = new JMenuItem(insertDrawingString);
    drawingsJMI = new JMenuItem(drawingsString);
    foliaJMI = new JMenuItem(foliaString);

    metadataJMI.addActionListener(this);
    witnessesJMI.addActionListener(this);
    referencesJMI.addActionListener(this);
    defineVariantJMI.addActionListener(this);
    insertFoliumJMI.addActionListener(this);
    insertDrawingJMI.addActionListener(this);
    insertDrawingJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
    drawingsJMI.addActionListener(this);
    foliaJMI.addActionListener(this);

    tradMenu.add(metadataJMI);
    tradMenu.add(witnessesJMI);
    tradMenu.add(referencesJMI);

    tradMenu.addSeparator();

    tradMenu.add(defineFormulaJMI);

    tradMenu.addSeparator();

    tradMenu.add(defineVariantJMI);

    tradMenu.addSeparator();

    tradMenu.add(insertFoliumJMI);
    tradMenu.add(insertDrawingJMI);

    tradMenu.addSeparator();

    tradMenu.add(foliaJMI);
    tradMenu.add(drawingsJMI);

    return tradMenu;
  }

  /**
   * Ctrl+N, O and S cover new, open and save, and Ctrl+H, T, L and W cover the three built-in
   * exports and close; name, import, lock and unlock have no shortcut.
   */
  private JMenu setupFileMenu() throws SAXException, ParserConfigurationException, IOException {
    JMenu fileMenu = new JMenu(fileString);
    fileMenu.setMnemonic(KeyEvent.VK_F);

    newJMI = new JMenuItem(newString);
    openJMI = new JMenuItem(openString);
    saveJMI = new JMenuItem(saveString);
    nameJMI = new JMenuItem(nameString);
    importJMI = new JMenuItem(importString);
    lockJMI = new JMenuItem(lockString);
    unlockJMI = new JMenuItem(unlockString);
    exportHtmlJMI = new JMenuItem(exportHtmlString);
    exportTxtJMI = new JMenuItem(exportTxtString);
    exportLatexJMI = new JMenuItem(exportLatexString);
    closeJMI = new JMenuItem(closeString);

    newJMI.addActionListener(this);
    openJMI.addActionListener(this);
    saveJMI.addActionListener(this);
    nameJMI.addActionListener(this);
    importJMI.addActionListener(this);
    lockJMI.addActionListener(this);
    unlockJMI.addActionListener(this);
    exportHtmlJMI.addActionListener(this);
    exportTxtJMI.addActionListener(this);
    exportLatexJMI.addActionListener(this);
    closeJMI.addActionListener(this);

    newJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
    openJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
    saveJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));

    exportHtmlJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK));
    exportTxtJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
    exportLatexJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
    closeJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));

    fileMenu.add(newJMI);
    fileMenu.add(openJMI);
    fileMenu.add(saveJMI);
    fileMenu.add(nameJMI);

    fileMenu.addSeparator();

    fileMenu.add(importJMI);
    fileMenu.add(lockJMI);
    fileMenu.add(unlockJMI);

    fileMenu.addSeparator();

    fileMenu.add(exportHtmlJMI);
    fileMenu.add(exportTxtJMI);
    fileMenu.add(exportLatexJMI);
    // Adds its own separator and one item per exporter after the three built-in export items,
    // ahead of the separator before close.
    addExports(fileMenu);
    
    fileMenu.addSeparator();

    fileMenu.add(closeJMI);
    return fileMenu;
  }

  /**
   * Adds one menu item for each ScriptoriumExport constant, in the enum's declaration order, and
   * keeps each item in exportJMIs.
   */
  private void addExports(JMenu fileMenu) throws SAXException, ParserConfigurationException, IOException {
    exportJMIs = new ArrayList<JMenuItem>();
    fileMenu.addSeparator();
    for (ScriptoriumExport export : ScriptoriumExport.values()) {
      JMenuItem jmi = newJMI(export);
      fileMenu.add(jmi);
      exportJMIs.add(jmi);
    }
  }

  /**
   * Takes the label from the exporter and wires the exporter's own listener, built with this frame
   * as director, so these items never reach actionPerformed.
   */
  private JMenuItem newJMI(ScriptoriumExport export) throws SAXException, ParserConfigurationException, IOException {
    String text = export.getText();
    JMenuItem jmi = new JMenuItem(text);
    ActionListener listener = export.getActionListener(this);
    jmi.addActionListener(listener);
    return jmi;
  }
  
  /**
   * Delete has no keyboard shortcut, unlike cut, copy and paste; Ctrl+K repeats the last search.
   */
  private JMenu setupEditMenu() {
    JMenu editMenu = new JMenu(editString);
    editMenu.setMnemonic(KeyEvent.VK_E);

    cutJMI = new JMenuItem(cutString);
    copyJMI = new JMenuItem(copyString);
    pasteJMI = new JMenuItem(pasteString);
    deleteJMI = new JMenuItem(deleteString);
    findJMI = new JMenuItem(findString);
    findNextJMI = new JMenuItem(findNextString);

    cutJMI.addActionListener(this);
    copyJMI.addActionListener(this);
    pasteJMI.addActionListener(this);
    deleteJMI.addActionListener(this);
    findJMI.addActionListener(this);
    findNextJMI.addActionListener(this);

    cutJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
    copyJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
    pasteJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
    findJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));
    findNextJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.CTRL_MASK));

    editMenu.add(cutJMI);
    editMenu.add(copyJMI);
    editMenu.add(pasteJMI);
    editMenu.add(deleteJMI);

    editMenu.addSeparator();

    editMenu.add(findJMI);
    editMenu.add(findNextJMI);
    return editMenu;
  }

  private JMenu setupLangMenu() {
    JMenu langMenu = new JMenu(languageString);
    langMenu.setMnemonic(KeyEvent.VK_L);
    ButtonGroup langBGroup = new ButtonGroup();

    latinJMI = new JRadioButtonMenuItem(latinString);
    greekJMI = new JRadioButtonMenuItem(greekString);

    langBGroup.add(latinJMI);
    langBGroup.add(greekJMI);

    // Only the radio state is set here; no input method is selected until a language item fires.
    latinJMI.setSelected(true); // default language is Latin

    latinJMI.addActionListener(this);
    greekJMI.addActionListener(this);

    langMenu.add(latinJMI);
    langMenu.add(greekJMI);
    return langMenu;
  }

  /**
   * Shows greetings.html, resolved against the code base, in a read-only HTML pane. If the URL or
   * the page fails, the message goes to standard error and the pane stays empty; setupGUI later
   * replaces this view once closeCurrentEdition has emptied the content pane.
   */
  private void greetings() {
    JEditorPane greetPane = new JEditorPane();
    greetPane.setBorder(new LineBorder(Color.blue));
    greetPane.setEditable(false);
    greetPane.setContentType("text/html"); // Set content type to html
    try {
      URL greetURL = new URL(getCodeBase(), "greetings.html");
      greetPane.setPage(greetURL);
    } catch (Exception e) {
      System.err.println(e.getMessage());
    }
    setLayout(new GridBagLayout());
    UITools.addComponent(this, greetPane, 0, 0, 1, 1, 0, 0, 0, 50);
  }

  /**
   * Recomputes every built-in menu item from two facts: whether an edition is open and whether its
   * basic text is locked. While the text is unlocked, lock and the clipboard commands are on and
   * all markup commands are off; locking reverses this. Each check tests edition before textPanel,
   * so with no edition the text panel is never asked.
   */
  private void enableActions() {
    boolean enabled;
    newJMI.setEnabled(true);
    openJMI.setEnabled(true);
    // checkUnsaved always returns true, so save is on whenever an edition is open.
    saveJMI.setEnabled(edition != null && checkUnsaved());
    nameJMI.setEnabled(edition != null);
    // Import is offered only while the edition has no text yet.
    importJMI.setEnabled(edition != null && edition.isTextNull());
    lockJMI.setEnabled(edition != null && !textPanel.isBasicTextLocked());
    unlockJMI.setEnabled(edition != null && textPanel.isBasicTextLocked());
    exportHtmlJMI.setEnabled(edition != null);
    exportTxtJMI.setEnabled(edition != null);
    exportLatexJMI.setEnabled(edition != null);
    closeJMI.setEnabled(edition != null);

    cutJMI.setEnabled(edition != null && !textPanel.isBasicTextLocked());
    copyJMI.setEnabled(edition != null && !textPanel.isBasicTextLocked());
    pasteJMI.setEnabled(edition != null && !textPanel.isBasicTextLocked());
    deleteJMI.setEnabled(edition != null && !textPanel.isBasicTextLocked());
    findJMI.setEnabled(edition != null);
    findNextJMI.setEnabled(edition != null);

    latinJMI.setEnabled(edition != null);
    greekJMI.setEnabled(edition != null);

    // Markup, tradition and tool commands need locked text, so tokens are defined only on text
    // that can no longer be edited freely.
    enabled = edition != null && textPanel.isBasicTextLocked();
    metadataJMI.setEnabled(enabled);
    witnessesJMI.setEnabled(enabled);
    referencesJMI.setEnabled(enabled);
    defineFormulaJMI.setEnabled(enabled);
    defineVariantJMI.setEnabled(enabled);
    insertFoliumJMI.setEnabled(enabled);
    insertDrawingJMI.setEnabled(enabled);
    foliaJMI.setEnabled(enabled);
    drawingsJMI.setEnabled(enabled);
    defineCitationJMI.setEnabled(enabled);
    defineCruxJMI.setEnabled(enabled);
    defineDateTokenJMI.setEnabled(enabled);
    defineEnunciatioJMI.setEnabled(enabled);
    defineExpunctioJMI.setEnabled(enabled);
    defineMathConceptJMI.setEnabled(enabled);
    defineNameJMI.setEnabled(enabled);
    definePlaceJMI.setEnabled(enabled);
    defineWorkJMI.setEnabled(enabled);
    defineTongueJMI.setEnabled(enabled);
    insertPartJMI.setEnabled(enabled);
    insertUnitJMI.setEnabled(enabled);
    insertListItemJMI.setEnabled(enabled);
    addIntegratioJMI.setEnabled(enabled);
    addAnnotationJMI.setEnabled(enabled);
    addImageJMI.setEnabled(enabled);
    annotationsJMI.setEnabled(enabled);
    imagesJMI.setEnabled(enabled);
    citationsJMI.setEnabled(enabled);
    crucesJMI.setEnabled(enabled);
    dateTokensJMI.setEnabled(enabled);
    enunciationesJMI.setEnabled(enabled);
    expunctionesJMI.setEnabled(enabled);
    integrationesJMI.setEnabled(enabled);
    mathConceptsJMI.setEnabled(enabled);
    namesJMI.setEnabled(enabled);
    placesJMI.setEnabled(enabled);
    textPartsJMI.setEnabled(enabled);
    tonguesJMI.setEnabled(enabled);
    unitsJMI.setEnabled(enabled);
    worksJMI.setEnabled(enabled);
    commentsJMI.setEnabled(enabled);
    addCommentJMI.setEnabled(enabled);
  }

  /**
   * Builds the border title as the header title followed by the file name in brackets. A header
   * titled T saved as ed.xml gives "T ( ed.xml )", an unsaved edition shows the localized new-file
   * label instead of a name, and no edition gives an empty title.
   */
  private void setContentPaneTitle() {
    JComponent contentPane = (JComponent) getContentPane();
    String title;
    if (edition == null) {
      title = "";
    } else {
      Header header = edition.getHeader();
      String edition_title = header.getTitle();
      File document = edition.getFile();
      String filename = document == null ? newFileString : document.getName();
      title = edition_title + " ( " + filename + " )";
    }
    contentPane.setBorder(new TitledBorder(new LineBorder(Color.darkGray), title));
  }

  /**
   * Saves through the manager, passing a draft export director factory. withName is true only from
   * the name item. On success the title is refreshed, because the file may have changed, and the
   * basic text is locked. The caret is read before and restored after, so the user keeps their
   * place in either case.
   */
  private void saveEdition(boolean withName) {
    int position = getTextPanel().getCaretPosition();
    DraftExportDirectorFactory exportDirectorFactory = new DraftExportDirectorFactory();
    boolean ok = editionManager.saveEdition(edition, withName, null, exportDirectorFactory);
    if (ok) {
      setContentPaneTitle();
      textPanel.lockBasicText();
    }
    getTextPanel().setCaretPosition(position);
  }

  @Override
  public void downloadEdition(@SuppressWarnings("unused") URI uuid) {
  }

  /**
   * Closes the current edition, then builds a new one from the witness preferences or asks the
   * manager to load one. When the result is null nothing is set up and the window stays empty. A
   * loaded or new edition is upgraded before the mapper is built, so offsets map onto the upgraded
   * structure.
   */
  public void loadEdition(boolean create) {
    closeCurrentEdition();
    if (create)
      createNewEdition();
    else
      edition = editionManager.loadEdition(null);
    if (edition != null) {
      EditionVisitor visitor = new EditionUpgrade();
      visitor.visit(edition);
      mapper = new EditionMapper(edition);
      setupGUI();
    }
  }

  /**
   * Pre-fills the conspectus from preferences "conspectus_1", "conspectus_2" and so on, stopping
   * at the first missing index. Each value has the form id/title, so "A/Codex" gives id "A" and
   * title "Codex"; anything after a second slash is ignored. The witness built for the missing
   * index is dropped without being added.
   */
  private void createNewEdition() {
    Preferences preferences = Preferences.getInstance();
    edition = new Edition();
    Header header = edition.getHeader();
    Conspectus conspectus = header.getConspectus();
    for (int index = 0; true; ) {
      index++;
      Witness witness = new Witness(conspectus);
      String propertyName = "conspectus_" + index;
      String propertyValue = preferences.getString(propertyName);
      if (propertyValue == null)
        break;
      String[] strings = propertyValue.split("/");
      String id = strings[0];
      String title = strings[1];
      witness.setId(id);
      witness.setTitle(title);
      conspectus.addWitness(witness);
    }
  }

  /**
   * The text panel comes first because the finder is built from its styled document. The text and
   * variants split gives 95 percent of any extra height to the text and starts at 70 percent. The
   * metadata split above it gives no extra height to the summary and starts open or collapsed
   * according to the preference.
   */
  private void setupGUI() {
    setContentPaneTitle();
    createTextPanel();
    createMetadataSummaryPanel();
    createVariantsPanel();
    JSplitPane mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, textPanel, variants_panel);
    mainSplitPane.setOneTouchExpandable(true);
    mainSplitPane.setContinuousLayout(true);
    mainSplitPane.setResizeWeight(0.95);
    mainSplitPane.setDividerLocation(.7);
    JSplitPane metadataSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, metadataSummaryPanel, mainSplitPane);
    metadataSplitPane.setOneTouchExpandable(true);
    metadataSplitPane.setResizeWeight(0);
    metadataSplitPane.setDividerLocation(metadataSummaryVisible ? 0.3 : 0);

    setLayout(new GridBagLayout());
    UITools.addComponent(this, metadataSplitPane, 0, 0, 1, 1, 100, 100, 1, 0);
    // Re-lays out the frame so the new split panes replace the emptied content pane at once.
    validate();
  }

  /**
   * Nulls the edition before tearDown, so the title reset there comes out empty, then empties the
   * content pane, so the next edition's view does not land over this one. When checkUnsaved
   * refuses, it returns false and leaves everything open.
   */
  private boolean closeCurrentEdition() {
    boolean ok = checkUnsaved();
    if (ok) {
      edition = null;
      tearDown();
      getContentPane().removeAll();
    }
    return ok;
  }

  /**
   * The define handlers share one pattern: the text panel applies the definer, and only a non-null
   * token opens its frame, so a refused or cancelled definition leaves the windows as they were.
   */
  private void defineCitation() {
    Citation citation = textPanel.defineToken(citation_definer);
    if (citation != null)
      openCitationsFrame(citation);
  }

  private void defineCrux() {
    Crux crux = textPanel.defineToken(crux_definer);
    if (crux != null)
      openCrucesFrame(crux);
  }

  private void defineEnunciatio() {
    Enunciatio enunciatio = textPanel.defineToken(enunciatio_definer);
    if (enunciatio != null) {
      openEnunciationesFrame(enunciatio);
    }
  }

  private void defineExpunctio() {
    Expunctio expunctio = textPanel.defineToken(expunctio_definer);
    if (expunctio != null) {
      openExpunctionesFrame(expunctio);
    }
  }

  private void defineFormula() {
    textPanel.defineToken(formula_definer);
    // nothing to open
  }

  private void definePlace() {
    Place place = textPanel.defineToken(placeDefiner);
    if (place != null)
      openPlacesFrame(place);
  }

  private void defineWork() {
    Work work = textPanel.defineToken(workDefiner);
    if (work != null) {
      openWorksFrame(work);
    }
  }

  private void defineTongue() {
    Tongue tongue = textPanel.defineToken(tongueDefiner);
    if (tongue != null)
      openTonguesFrame(tongue);
  }

  private void defineMathConcept() {
    MathConcept mathConcept = textPanel.defineToken(mathConceptDefiner);
    if (mathConcept != null)
      openMathConceptsFrame(mathConcept);
  }

  private void defineName() {
    Name name = textPanel.defineToken(name_definer);
    if (name != null)
      openNamesFrame(name);
  }

  private void defineDateToken() {
    DateToken dateToken = textPanel.defineToken(dateToken_definer);
    if (dateToken != null) {
      openDateTokensFrame(dateToken);
    }
  }

  /**
   * Variants open through the variants panel instead of a component frame, see openVariantFrame.
   */
  private void defineVariant() {
    Variant variant = textPanel.defineToken(variant_definer);
    if (variant != null)
      openVariantFrame(variant);
  }

  /**
   * Goes through addToken, so the annotation starts with an empty value before its frame opens.
   */
  private void addAnnotation() {
    Annotation annotation = addToken(annotation_definer);
    if (annotation != null)
      openAnnotationsFrame(annotation);
  }

  private void addImage() {
    Image image = addToken(imageDefiner);
    if (image != null)
      openImagesFrame(image);
  }

  /**
   * Defines a valued leaf token and clears its value to an empty string, so a caller's editor
   * starts blank; it returns null unchanged when the text panel defines nothing.
   */
  public <T extends AbstractValuedLeaf<T>> T addToken(Definer<T> definer) {
    T token = textPanel.defineToken(definer);
    if (token != null)
      token.setValue("");
    return token;
  }

  /**
   * Starts the comment text with today's date in the medium format of the preference locale,
   * followed by a colon and a space, then opens the comments frame on it.
   */
  private void addComment() {
    Comment comment = textPanel.defineToken(comment_definer);
    if (comment != null) {
      String today = default_format.format(new Date());
      comment.setValue(today + ": ");
      openCommentsFrame(comment);
    }
  }

  /**
   * Clears the value as addToken does, but is written out here for Integratio.
   */
  private void addIntegratio() {
    Integratio integratio = textPanel.defineToken(integratio_definer);
    if (integratio != null) {
      integratio.setValue("");
      openIntegrationesFrame(integratio);
    }
  }

  private void insertDrawing() {
    Drawing drawing = textPanel.defineToken(drawing_definer);
    if (drawing != null)
      openDrawingFrame(drawing);
  }

  private void insertFolium() {
    Folium folium = textPanel.defineToken(folium_definer);
    if (folium != null)
      openFoliaFrame(folium);
  }

  /**
   * List items and units open no frame after insertion; units are reached from the units list or
   * by double-clicking in the text.
   */
  private void insertListItem() {
    textPanel.defineToken(list_item_definer);
  }

  private void insertUnit() {
    textPanel.defineToken(unit_definer);
  }

  private void insertPart() {
    TextPart textPart = textPanel.defineToken(part_definer);
    if (textPart != null)
      openTextPartsFrame(textPart);
  }

  /**
   * Built from the current edition and the names ontology; setup fills it, and updateSummaryPanel
   * calls setup again after metadata changes.
   */
  private void createMetadataSummaryPanel() {
    metadataSummaryPanel = new MetadataSummaryPanel(edition, namesOntology);
    metadataSummaryPanel.setBorder(new TitledBorder(new LineBorder(Color.black), metadataSummaryTitleString));
    metadataSummaryPanel.setup();
  }

  /**
   * The finder is bound to this panel's document, so it must be created after the panel and again
   * for every new panel.
   */
  private void createTextPanel() {
    textPanel = new TextPanel(this);
    finder = new Finder(getStyledDocument());
  }

  /**
   * Receives this frame as director and the variants ontology read at init.
   */
  private void createVariantsPanel() {
    variants_panel = new VariantsPanel(this, variantsOntology);
    variants_panel.setBorder(new TitledBorder(new LineBorder(Color.black), variantsTitleString));
  }

  /**
   * The open methods forward the director and the token to the frame's setup; list items in the
   * menus pass null.
   */
  @Override
  public void openAnnotationsFrame(Annotation annotation) {
    annotationsFrame.setup(this, annotation);
  }

  @Override
  public void openImagesFrame(Image image) {
    imagesFrame.setup(this, image);
  }

  @Override
  public void openCitationsFrame(Citation citation) {
    citationsFrame.setup(this, citation);
  }

  @Override
  public void openCommentsFrame(Comment comment) {
    commentsFrame.setup(this, comment);
  }

  /**
   * The witness list takes no token; the frame works on the edition it reaches through the
   * director.
   */
  private void openConspectusFrame() {
    conspectusFrame.setup(this);
  }

  @Override
  public void openCrucesFrame(Crux crux) {
    crucesFrame.setup(this, crux);
  }

  @Override
  public void openDateTokensFrame(DateToken date) {
    dateTokensFrame.setup(this, date);
  }

  @Override
  public void openDrawingFrame(Drawing drawing) {
    drawingFrame.setup(this, drawing);
  }

  @Override
  public void openEnunciationesFrame(Enunciatio enunciatio) {
    enunciationesFrame.setup(this, enunciatio);
  }

  @Override
  public void openExpunctionesFrame(Expunctio expunctio) {
    expunctionesFrame.setup(this, expunctio);
  }

  @Override
  public void openDrawingsFrame(Drawing drawing) {
    drawingsFrame.setup(this, drawing);
  }

  @Override
  public void openFoliaFrame(Folium folium) {
    foliaFrame.setup(this, folium);
  }

  @Override
  public void openIntegrationesFrame(Integratio integratio) {
    integrationesFrame.setup(this, integratio);
  }

  @Override
  public void openMathConceptsFrame(MathConcept mathConcept) {
    mathConceptsFrame.setup(this, mathConcept);
  }

  @Override
  public void openNamesFrame(Name name) {
    namesFrame.setup(this, name);
  }

  @Override
  public void openPlacesFrame(Place place) {
    placesFrame.setup(this, place);
  }

  private void openReferencesFrame() {
    referencesFrame.setup(this);
  }

  @Override
  public void openTextPartsFrame(TextPart textPart) {
    textPartsFrame.setup(this, textPart);
  }

  @Override
  public void openTonguesFrame(Tongue tongue) {
    tonguesFrame.setup(this, tongue);
  }

  @Override
  public void openUnitsFrame(Unit unit) {
    unitsFrame.setup(this, unit);
  }

  /**
   * Reloads the list first so a freshly defined variant is present before it is selected and its
   * frame is opened.
   */
  @Override
  public void openVariantFrame(Variant variant) {
    variants_panel.reload();
    variants_panel.selectVariant(variant);
    variants_panel.openVariantFrame(variant);
  }

  @Override
  public void openWorksFrame(Work work) {
    worksFrame.setup(this, work);
  }

  /**
   * Unlike the other frames, this one is made visible here after setup.
   */
  private void openEditionTitleFrame() {
    metadataFrame.setup(this);
    metadataFrame.setVisible(true);
  }

  private void openFindFrame() {
    findFrame.setup(this);
  }

  /**
   * Unsaved changes are not tracked yet, so this always allows saving and closing.
   */
  private static boolean checkUnsaved() {
    return true;
  }

  /**
   * The caret's dot is the offset where the click placed it, which the mapper turns into a
   * component.
   */
  private static int getFocusedOffset(ScriptoriumTextPane pane) {
    Caret caret = pane.getCaret();
    return caret.getDot();
  }

  /**
   * Dispatches on the source object's identity. Every branch, including the unexpected-event
   * dialog, falls through to enableActions, validate and repaint, so menu states always reflect
   * the result of the action just taken.
   */
  @Override
  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();
    if (source == newJMI)
      loadEdition(true);
    else if (source == openJMI)
      loadEdition(false);
    else if (source == saveJMI || source == nameJMI)
      saveEdition(source == nameJMI);
    else if (source == importJMI)
      editionManager.importBasicText(this);
    else if (source == lockJMI)
      textPanel.lockBasicText();
    else if (source == unlockJMI)
      textPanel.unlockBasicText();
    else if (source == exportHtmlJMI)
      editionManager.exportHTML(edition);
    else if (source == exportTxtJMI)
      editionManager.exportTXT(edition);
    else if (source == exportLatexJMI)
      editionManager.exportLatex(edition);
    else if (source == closeJMI)
      closeCurrentEdition();

    else if (source == cutJMI)
      textPanel.cut();
    else if (source == copyJMI)
      textPanel.copy();
    else if (source == pasteJMI)
      textPanel.paste();
    else if (source == deleteJMI)
      textPanel.delete();
    else if (source == findJMI)
      openFindFrame();
    else if (source == findNextJMI)
      findNext();

    else if (handleLangMenu(source))
    ;
    else if (source == metadataJMI) {
      openEditionTitleFrame();
    } else if (source == witnessesJMI) {
      openConspectusFrame();
    } else if (source == referencesJMI) {
      openReferencesFrame();
    } else if (source == defineFormulaJMI) {
      defineFormula();
    } else if (source == defineVariantJMI) {
      defineVariant();
    } else if (source == insertFoliumJMI) {
      insertFolium();
    } else if (source == insertDrawingJMI) {
      insertDrawing();
    } else if (source == foliaJMI) {
      openFoliaFrame(null);
    } else if (source == drawingsJMI) {
      openDrawingsFrame(null);
    } else if (source == defineCitationJMI) {
      defineCitation();
    } else if (source == defineCruxJMI) {
      defineCrux();
    } else if (source == defineDateTokenJMI) {
      defineDateToken();
    } else if (source == defineEnunciatioJMI) {
      defineEnunciatio();
    } else if (source == defineExpunctioJMI) {
      defineExpunctio();
    } else if (source == defineMathConceptJMI) {
      defineMathConcept();
    } else if (source == defineNameJMI) {
      defineName();
    } else if (source == definePlaceJMI) {
      definePlace();
    } else if (source == defineWorkJMI) {
      defineWork();
    } else if (source == defineTongueJMI) {
      defineTongue();
    } else if (source == insertPartJMI) {
      insertPart();
    } else if (source == insertUnitJMI) {
      insertUnit();
    } else if (source == insertListItemJMI) {
      insertListItem();
    } else if (source == addIntegratioJMI) {
      addIntegratio();
    } else if (source == addAnnotationJMI) {
      addAnnotation();
    } else if (source == addImageJMI) {
      addImage();
    } else if (source == annotationsJMI) {
      openAnnotationsFrame(null);
    } else if (source == imagesJMI) {
      openImagesFrame(null);
    } else if (source == citationsJMI) {
      openCitationsFrame(null);
    } else if (source == crucesJMI) {
      openCrucesFrame(null);
    } else if (source == dateTokensJMI) {
      openDateTokensFrame(null);
    } else if (source == enunciationesJMI) {
      openEnunciationesFrame(null);
    } else if (source == expunctionesJMI) {
      openExpunctionesFrame(null);
    } else if (source == integrationesJMI) {
      openIntegrationesFrame(null);
    } else if (source == mathConceptsJMI) {
      openMathConceptsFrame(null);
    } else if (source == namesJMI) {
      openNamesFrame(null);
    } else if (source == placesJMI) {
      openPlacesFrame(null);
    } else if (source == textPartsJMI) {
      openTextPartsFrame(null);
    } else if (source == tonguesJMI) {
      openTonguesFrame(null);
    } else if (source == unitsJMI) {
      openUnitsFrame(null);
    } else if (source == worksJMI) {
      openWorksFrame(null);
    } else if (source == commentsJMI) {
      openCommentsFrame(null);
    } else if (source == addCommentJMI) {
      addComment();
    } else
      JOptionPane.showMessageDialog(null, unexpectedEventString + ": " + evt.getActionCommand(),
          UIConstants.getInstance().errorString, JOptionPane.ERROR_MESSAGE);
    enableActions();
    validate();
    repaint();
  }

  /**
   * Returns true when the source was a language item and it switched the input method. Input
   * methods are enabled on every call that gets this far, including calls for sources it does not
   * handle.
   */
  private boolean handleLangMenu(Object source) {
    boolean handled = true;
    enableInputMethods(true);
    InputContext inputContext = getInputContext();
    if (source == latinJMI) {
      // Latin reverts to the frame's own locale rather than a fixed Latin locale.
      inputContext.selectInputMethod(getLocale()); // Latin
      latinJMI.setSelected(true);
    } else if (source == greekJMI) { // Greek keyboard
      greekJMI.setSelected(true);
      inputContext.selectInputMethod(IDE.GREEK_LOCALE);
    } else
      handled = false;
    return handled;
  }

  /**
   * Repeats the finder's last search. A negative position means no match, so nothing is
   * highlighted; otherwise the match length sets the highlight, and "regula" found at 120
   * highlights offsets 120 to 125.
   */
  private void findNext() {
    String match = finder.getLastSearch();
    int position = finder.find(match);
    if (position >= 0)
      highlightText(position, match.length());
  }

  @Override
  public EditionMapper getMapper() {
    return mapper;
  }

  @Override
  public Finder getFinder() {
    return finder;
  }

  @Override
  public TextPanel getTextPanel() {
    return textPanel;
  }

  @Override
  public ScriptoriumStyledDocument getStyledDocument() {
    // Goes through the current text panel, so it fails before setupGUI has created one.
    ScriptoriumTextPane pane = textPanel.getScriptoriumTextPane();
    return pane.getScriptoriumStyledDocument();
  }

  @Override
  public void addComponentObserver(ComponentObserver observer) {
    // The list accepts the same observer twice, and removal takes out only the first copy.
    observers.add(observer);
  }

  @Override
  public void removeComponentObserver(ComponentObserver observer) {
    observers.remove(observer);
  }

  /**
   * Shows the caret, finds the component at the click offset and passes it to every observer
   * except the clicked pane, which would otherwise re-select what it already shows. A click
   * outside any component notifies no one.
   */
  @Override
  public void singleClickOn(ScriptoriumTextPane pane) {
    pane.getCaret().setVisible(true);
    int offset = getFocusedOffset(pane);
    EditionComponent<?> component = mapper.getComponentByOffset(offset);
    if (component == null)
      return;
    for (ComponentObserver observer : observers) {
      if (observer == pane)
        continue;
      observer.selectComponent(component);
    }
  }

  /**
   * A visitor picks the frame that matches the clicked component's type; a click outside any
   * component does nothing.
   */
  @Override
  public void doubleClickOn(ScriptoriumTextPane pane) {
    int offset = getFocusedOffset(pane);
    EditionComponent<?> component = mapper.getComponentByOffset(offset);
    if (component == null)
      return;
    EditionVisitor openFrameVisitor = new OpenFrameVisitor(this);
    component.accept(openFrameVisitor);
  }

  /**
   * Asks the parent to downgrade the composite in place, unlike the overload below, which removes
   * the component from its parent. Either way the parent is normalized and the text re-rendered,
   * so the pane matches the changed tree.
   */
  @Override
  public <C extends ValuedComposite<?>> void downgradeComponent(C composite) {
    EditionComposite<?> parent = composite.getParent();
    parent.downgradeComponent(composite);
    parent.normalize();
    getTextPanel().updateText();
  }

  @Override
  public <E extends EditionComponent<?>> void downgradeComponent(E component) {
    EditionComposite<?> parent = component.getParent();
    parent.removeChild(component);
    parent.normalize();
    getTextPanel().updateText();
  }

  /**
   * Mirrors the variant selected in the variants panel into the text pane.
   */
  @Override
  public void valueChanged(VariantsPanel panel) {
    ScriptoriumTextPane pane = textPanel.getScriptoriumTextPane();
    Variant variant = panel.getSelectedVariant();
    pane.selectComponent(variant);
  }

  /**
   * Re-renders the text first, then selects the chosen component in the pane only when it is
   * non-null and the pane can show it.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T extends EditionComponent<?>> void valueChanged(ScriptoriumSelector<T> selector) {
    T component = selector.getSelectedItem();
    textPanel.updateText();
    if (component != null && ScriptoriumTextPane.canShow(component)) {
      ScriptoriumTextPane pane = textPanel.getScriptoriumTextPane();
      pane.selectComponent(component);
    }
  }

  /**
   * A single variant changed, so the whole variants list is reloaded to show it.
   */
  @Override
  public void valueChanged(VariantPanel panel) {
    variants_panel.reload();
  }

  /**
   * Metadata edits can change the header title, which the content border shows.
   */
  @Override
  public void valueChanged(MetadataPanel panel) {
    setContentPaneTitle();
  }

  @Override
  public void updateSummaryPanel() {
    metadataSummaryPanel.setup();
  }

  @Override
  public void updateText() {
    getTextPanel().updateText();
  }

  @Override
  public void highlightText(int offset, int length) {
    getTextPanel().highlightText(offset, length);
  }

  /**
   * Starts the editor, which is its own frame. The stub built on the command line gives the code
   * base before init runs; the frame is sized and shown after it.
   */
  public static void main(String[] argv) throws SAXException, ParserConfigurationException, IOException {
    IDE applet = new IDE();
    // The window title is fixed; the edition's title appears on the content pane border instead.
    applet.setTitle("ScriptoriumFrame");
    applet.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    applet.setStub(new ScriptoriumStub(applet, argv));
    applet.init();
    applet.setSize(800, 600);
    applet.setVisible(true);
  }

  /**
   * Returns null whenever no edition is open, including between closing one edition and loading
   * the next.
   */
  @Override
  public Edition getEdition() {
    return edition;
  }
}
