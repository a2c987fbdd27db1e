/*
 * Runs a Swing applet that edits scholarly editions: it loads or creates an Edition, shows its
 * text in a TextPanel with a metadata summary and a variants panel, and lets the user mark up the
 * text through menus. Menu clicks arrive at actionPerformed, which passes them to helpers that
 * create tokens with a Definer and then open the editing frame for that token type. The class also
 * acts as the director that panels, frames and definers call back into, reaching the shared
 * edition, mapper, finder and text panel. init must run after the applet stub is set, since
 * preferences, the edition manager and the greeting page all read the code base.
 */
package org.lanbenex.pelvadex.scriptorium.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.im.InputContext;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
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
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingFrame;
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

@SuppressWarnings("serial")
public class IDE extends JApplet implements ScriptoriumDirector, ActionListener {
	public static final long serialVersionUID = 1L;
	/**
	 * Locale selected for the input method when the Greek language item is chosen: language "el",
	 * no country, and the package name as its variant.
	 */
	private static final Locale GREEK_LOCALE = new Locale("el", "", "org.lanbenex.pelvadex.scriptorium");

	/**
	 * Maps text offsets to edition components; rebuilt each time an edition is loaded or created,
	 * and read by the click handlers to find the component under the caret.
	 */
	private EditionMapper mapper;
	/**
	 * Search helper bound to the styled document of the current text panel; a new one is made
	 * whenever the text panel is recreated.
	 */
	private Finder finder;
	/**
	 * Editing frames, one per component type, built once in initFrames and reused for every
	 * edition; tearDown disposes them when an edition closes, and later setup calls reuse the same
	 * objects.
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
	private EditionComponentFrame<Folium, FoliaPanel> foliaFrame;
	private EditionComponentFrame<Integratio, IntegrationesPanel> integrationesFrame;
	private EditionComponentFrame<MathConcept, MathConceptsPanel> mathConceptsFrame;
	private EditionComponentFrame<Place, PlacesPanel> placesFrame;
	private EditionComponentFrame<Work, WorksPanel> worksFrame;
	private EditionComponentFrame<Tongue, TonguesPanel> tonguesFrame;
	private EditionComponentFrame<TextPart, TextPartsPanel> textPartsFrame;
	private EditionComponentFrame<Name, NamesPanel> namesFrame;
	private EditionComponentFrame<Unit, UnitsPanel> unitsFrame;
	private DrawingFrame drawingFrame;
	private FindFrame findFrame;
	private MetadataFrame metadataFrame;
	private ReferencesFrame referencesFrame;
	
	/**
	 * Null until the first edition is opened; enableActions only reads its lock state once an
	 * edition is present, relying on the short-circuit of "edition != null &&".
	 */
	private TextPanel textPanel;
	private VariantsPanel variants_panel;
	private MetadataSummaryPanel metadataSummaryPanel;

	private JMenuItem newJMI;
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

	private JMenuItem cutJMI;
	private JMenuItem copyJMI;
	private JMenuItem pasteJMI;
	private JMenuItem deleteJMI;
	private JMenuItem findJMI;
	private JMenuItem findNextJMI;

	private JRadioButtonMenuItem latinJMI;
	private JRadioButtonMenuItem greekJMI;

	private JMenuItem metadataJMI;
	private JMenuItem witnessesJMI;
	private JMenuItem referencesJMI;
	private JMenuItem defineFormulaJMI;
	private JMenuItem defineVariantJMI;
	private JMenuItem insertFoliumJMI;
	private JMenuItem insertDrawingJMI;
	private JMenuItem foliaJMI;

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
	
	private JMenuItem addCommentJMI;
	private JMenuItem commentsJMI;

	private String fileString;
	private String editString;
	private String languageString;
	private String traditionString;
	private String editorString;
	private String toolsString;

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

	private String cutString;
	private String copyString;
	private String pasteString;
	private String deleteString;
	private String findString;
	private String findNextString;

	private String latinString;
	private String greekString;

	private String metadataString;
	private String witnessesString;
	private String referencesString;
	private String defineFormulaString;
	private String defineVariantString;
	private String insertFoliumString;
	private String insertDrawingString;
	private String foliaString;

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

	/**
	 * Medium date style in the preferred locale, used to stamp the start of each new comment.
	 */
	private DateFormat default_format;
	/**
	 * Definers for every markup type, all obtained from DefinersFactory with this applet as their
	 * director; each is passed to textPanel.defineToken to create a component of its type.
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

	private String unexpectedEventString;
	/**
	 * Components notified by singleClickOn when the user clicks a component in the text; cleared
	 * in tearDown so observers from a closed edition aren't called again.
	 */
	private List<ComponentObserver> observers;
	/**
	 * The edition being edited, or null when none is open; nearly all menu enabling in
	 * enableActions hangs on this being non-null.
	 */
	private Edition edition;
	/**
	 * Read once from the "metadata_summary" preference; decides whether the summary pane starts
	 * open (30% divider) or collapsed (divider at 0).
	 */
	private boolean metadataSummaryVisible;

	
	@Override
	public void init() {
		// The observer list is created first because tearDown and the click handlers use it even
		// before any edition is loaded.
		observers = new ArrayList<ComponentObserver>();

		// Order matters: preferences must exist before they are read here and in initLocale, and
		// the locale strings must be loaded before initMenubar uses them as menu labels.
		initPreferences();
		Preferences preferences = Preferences.getInstance();
		metadataSummaryVisible = preferences.getBoolean("metadata_summary");
		initEditionManager();
		initFrames();
		initDefiners();
		initLocale();
		initMenubar();

		// Shows the greeting page, then enableActions switches everything off except New and Open,
		// because no edition is loaded yet.
		greetings();
		enableActions();
	}

	private void initPreferences() {
		// Creates the preferences singleton from the applet code base; every later
		// Preferences.getInstance call depends on this having run.
		Preferences.newInstance(getCodeBase());
	}

	private void initEditionManager() {
		// A failure here is shown to the user in an error dialog and init continues, so the menus
		// still appear even if the manager could not be set up.
		try {
			URL codeBase = getCodeBase();
			EditionManager.initInstance(codeBase);
		} catch (Exception e) {
			String errorString = UIConstants.getInstance().errorString;
			String message = e.getLocalizedMessage();
			JOptionPane.showMessageDialog(null, message, errorString, JOptionPane.ERROR_MESSAGE);
		}
	}

	private void initFrames() {
		// Most frames come from the shared WindowsFactory; the drawing, find, metadata and
		// references frames are built directly because they are not generic EditionComponentFrame
		// instances.
		WindowsFactory windowFactory = WindowsFactory.getFactory();
		annotationsFrame = windowFactory.getAnnotationsFrame();
		imagesFrame = windowFactory.getImagesFrame();
		citationsFrame = windowFactory.getCitationsFrame();
		commentsFrame = windowFactory.getCommentsFrame();
		conspectusFrame = windowFactory.getConspectusFrame();
		crucesFrame = windowFactory.getCrucesFrame();
		dateTokensFrame = windowFactory.getDatesFrame();
		drawingFrame = new DrawingFrame();
		enunciationesFrame = windowFactory.getEnunciationesFrame();
		expunctionesFrame = windowFactory.getExpunctionesFrame();
		findFrame = new FindFrame();
		foliaFrame = windowFactory.getFoliaFrame();
		integrationesFrame = windowFactory.getIntegrationesFrame();
		mathConceptsFrame = windowFactory.getMathConceptsFrame();
		metadataFrame = new MetadataFrame();
		namesFrame = windowFactory.getNamesFrame();
		textPartsFrame = windowFactory.getTextPartsFrame();
		placesFrame = windowFactory.getPlacesFrame();
		referencesFrame = new ReferencesFrame();
		unitsFrame = windowFactory.getUnitsFrame();
		tonguesFrame = windowFactory.getTonguesFrame();
		worksFrame = windowFactory.getWorksFrame();
	}

	/**
	 * Releases everything tied to the closing edition. The variants and text panels are guarded
	 * because they are null until the first edition has been shown.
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
		if (variants_panel != null) variants_panel.closing();
		if (textPanel != null) textPanel.dispose();
		observers.clear();
		// closeCurrentEdition sets edition to null before calling this, so the title computed here
		// is the empty string.
		setContentPaneTitle();
	}

	/**
	 * Each definer receives this applet, so components it creates can reach the current edition
	 * and text panel through the director.
	 */
	private void initDefiners() {
		DefinersFactory definerFactory = DefinersFactory.getFactory();
		annotation_definer = definerFactory.getAnnotationDefiner(this);
		imageDefiner = definerFactory.getImageDefiner(this);
		citation_definer = definerFactory.getCitationDefiner(this);
		comment_definer = definerFactory.getCommentDefiner(this);
		crux_definer = definerFactory.getCruxDefiner(this);
		dateToken_definer = definerFactory.getDateTokenDefiner(this);
		drawing_definer = definerFactory.getDrawingDefiner(this);
		enunciatio_definer = definerFactory.getEnunciatioDefiner(this);
		expunctio_definer = definerFactory.getExpunctioDefiner(this);
		folium_definer = definerFactory.getFoliumDefiner(this);
		formula_definer = definerFactory.getFormulaDefiner(this);
		integratio_definer = definerFactory.getIntegratioDefiner(this);
		list_item_definer = definerFactory.getListItemDefiner(this);
		mathConceptDefiner = definerFactory.getMathConceptDefiner(this);
		name_definer = definerFactory.getNameDefiner(this);
		placeDefiner = definerFactory.getPlaceDefiner(this);
		part_definer = definerFactory.getPartDefiner(this);
		tongueDefiner = definerFactory.getTongueDefiner(this);
		unit_definer = definerFactory.getUnitDefiner(this);
		variant_definer = definerFactory.getVariantDefiner(this);
		workDefiner = definerFactory.getWorkDefiner(this);
	}

	private void initLocale() {
		MessageCatalog             catalog;
		String                     locale;
		String                     className;
		Class<? extends IDE>  classObj;
		Preferences                preferences;

		// The catalog is loaded under this class's fully qualified name and the locale from
		// preferences, so translations are looked up per class; the same locale string also drives
		// default_format.
		catalog = new MessageCatalog();
		preferences = Preferences.getInstance();
		locale = preferences.getProperty("locale");
		classObj = getClass();
		className = classObj.getName();
		catalog.loadCatalog(className, locale);
		default_format = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale(locale));
		unexpectedEventString = catalog.translate("unexpectedEvent");
		fileString = catalog.translate("file");
		editString = catalog.translate("edit");
		languageString = catalog.translate("language");
		traditionString = catalog.translate("tradition");
		editorString = catalog.translate("editor");
		toolsString = catalog.translate("tools");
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
		cutString = catalog.translate("cut");
		copyString = catalog.translate("copy");
		pasteString = catalog.translate("paste");
		deleteString = catalog.translate("delete");
		findString = catalog.translate("find");
		findNextString = catalog.translate("findNext");
		latinString = catalog.translate("latin");
		greekString = catalog.translate("greek");
		metadataString = catalog.translate("editionTitle");
		witnessesString = catalog.translate("witnesses");
		referencesString = catalog.translate("references");
		defineFormulaString = catalog.translate("defineFormula");
		defineVariantString = catalog.translate("defineVariant");
		insertFoliumString = catalog.translate("insertFolium");
		insertDrawingString = catalog.translate("insertDrawing");
		foliaString = catalog.translate("folia");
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
		variantsTitleString = catalog.translate("variantsTitle");
		metadataSummaryTitleString = catalog.translate("metadataSummaryTitle");
		newFileString = catalog.translate("newFile");
	}

	/**
	 * Builds the six menus in left-to-right order: File, Edit, Language, Tradition, Editor, Tools.
	 */
	private void initMenubar() {
		JMenu     fileMenu;
		JMenu     editMenu;
		JMenu     langMenu;
		JMenu     tradMenu;
		JMenu     editorMenu;
		JMenu     toolsMenu;
		JMenuBar  menuBar;

		fileMenu = setupFileMenu();
		editMenu = setupEditMenu();
		langMenu = setupLangMenu();
		tradMenu = setupTraditionMenu();
		editorMenu = setupEditorMenu();
		toolsMenu = setupToolsMenu();
		menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(langMenu);
		menuBar.add(tradMenu);
		menuBar.add(editorMenu);
		menuBar.add(toolsMenu);
		setJMenuBar(menuBar);
	}

	private JMenu setupToolsMenu() {
		JMenu toolsMenu = new JMenu(toolsString);
		toolsMenu.setMnemonic(KeyEvent.VK_T);
		addCommentJMI = new JMenuItem(addCommentString);
		commentsJMI = new JMenuItem(commentsString);
		// Ctrl+M opens the comments frame without a selected comment; adding a comment has no
		// accelerator.
		commentsJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Event.CTRL_MASK));
		addCommentJMI.addActionListener(this);
		commentsJMI.addActionListener(this);
		toolsMenu.add(commentsJMI);
		toolsMenu.addSeparator();
		toolsMenu.add(addCommentJMI);
		return toolsMenu;
	}

	private JMenu setupEditorMenu() {
		JMenu editorMenu;
		KeyStroke unitKeyStroke;

		editorMenu = new JMenu(editorString);
		// The editor menu holds three groups split by separators: define-token items bound to Alt
		// plus a letter, insert/add items, and list items that open each component frame with no
		// selection.
		editorMenu.setMnemonic(KeyEvent.VK_D);
		defineCitationJMI = new JMenuItem(defineCitationString);
		defineCitationJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.ALT_MASK));
		defineCruxJMI = new JMenuItem(defineCruxString);
		defineCruxJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, Event.ALT_MASK));
		defineDateTokenJMI = new JMenuItem(defineDateTokenString);
		defineDateTokenJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, Event.ALT_MASK));
		defineEnunciatioJMI = new JMenuItem(defineEnunciatioString);
		defineEnunciatioJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.ALT_MASK));
		defineExpunctioJMI = new JMenuItem(defineExpunctioString);
		defineExpunctioJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.ALT_MASK));
		defineMathConceptJMI = new JMenuItem(defineMathConceptString);
		defineMathConceptJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Event.ALT_MASK));
		defineNameJMI = new JMenuItem(defineNameString);
		defineNameJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.ALT_MASK));
		definePlaceJMI = new JMenuItem(definePlaceString);
		defineWorkJMI = new JMenuItem(defineWorkString);
		defineTongueJMI = new JMenuItem(defineTongueString);
		insertUnitJMI = new JMenuItem(insertUnitString);
		insertPartJMI = new JMenuItem(insertPartString);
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
		// Alt+U is kept in a local variable before being set on the insert-unit item; other items
		// set their keystroke inline.
		unitKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_U, Event.ALT_MASK);
		insertUnitJMI.setAccelerator(unitKeyStroke);
		addAnnotationJMI.addActionListener(this);
		addAnnotationJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, Event.ALT_MASK));
		addImageJMI.addActionListener(this);
		addImageJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Event.ALT_MASK));
		addIntegratioJMI.addActionListener(this);
		addIntegratioJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, Event.ALT_MASK));
		insertListItemJMI.addActionListener(this);
		insertListItemJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, Event.ALT_MASK));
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
	 * The tradition menu covers edition-wide data (metadata, witnesses, references) and markup
	 * such as formulas, variants, folia and drawings.
	 */
	private JMenu setupTraditionMenu() {
		JMenu tradMenu;

		tradMenu = new JMenu(traditionString);
		tradMenu.setMnemonic(KeyEvent.VK_R);
		metadataJMI = new JMenuItem(metadataString);
		witnessesJMI = new JMenuItem(witnessesString);
		referencesJMI = new JMenuItem(referencesString);
		defineFormulaJMI = new JMenuItem(defineFormulaString);
		defineFormulaJMI.addActionListener(this);
		// Ctrl+R defines a formula, Ctrl+A a variant, and Ctrl+D, set below, inserts a drawing.
		defineFormulaJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, Event.CTRL_MASK));
		defineVariantJMI = new JMenuItem(defineVariantString);
		defineVariantJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, Event.CTRL_MASK));
		insertFoliumJMI = new JMenuItem(insertFoliumString);
		insertDrawingJMI = new JMenuItem(insertDrawingString);
		foliaJMI = new JMenuItem(foliaString);
		metadataJMI.addActionListener(this);
		witnessesJMI.addActionListener(this);
		referencesJMI.addActionListener(this);
		defineVariantJMI.addActionListener(this);
		insertFoliumJMI.addActionListener(this);
		insertDrawingJMI.addActionListener(this);
		insertDrawingJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, Event.CTRL_MASK));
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
		return tradMenu;
	}

	private JMenu setupFileMenu() {
		JMenu fileMenu;

		fileMenu = new JMenu(fileString);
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
		newJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK));
		openJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,Event.CTRL_MASK));
		saveJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,Event.CTRL_MASK));
		exportHtmlJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, Event.CTRL_MASK));
		exportTxtJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, Event.CTRL_MASK));
		exportLatexJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, Event.CTRL_MASK));
		closeJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,Event.CTRL_MASK));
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
        // Extra export items are appended after the three built-in exports, still above the
        // separator before Close.
        addExports(fileMenu);
		fileMenu.addSeparator();
		fileMenu.add(closeJMI);
		return fileMenu;
	}

	private List<JMenuItem> exportJMIs;

	/**
	 * Adds one menu item for each ScriptoriumExport constant and keeps them in exportJMIs; these
	 * items use the export's own listener, so they never reach actionPerformed and enableActions
	 * leaves their enabled state untouched.
	 */
	private void addExports(JMenu fileMenu) {
		JMenuItem jmi;

		exportJMIs = new ArrayList<JMenuItem>();
		fileMenu.addSeparator();
		for (ScriptoriumExport export: ScriptoriumExport.values()) {
			jmi = newJMI(export);
			fileMenu.add(jmi);
        	exportJMIs.add(jmi);
		}
	}

	/**
	 * Label and listener both come from the export constant; the listener receives this applet so
	 * the export can reach the current edition.
	 */
	private JMenuItem newJMI(ScriptoriumExport export) {
		String            text;
		JMenuItem         jmi;
		ActionListener    listener;

		text = export.getText();
		jmi = new JMenuItem(text);
		listener = export.getActionListener(this);
		jmi.addActionListener(listener);
		return jmi;
	}

	private JMenu setupEditMenu() {
		JMenu editMenu;

		editMenu = new JMenu(editString);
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
		cutJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Event.CTRL_MASK));
		copyJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK));
		pasteJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Event.CTRL_MASK));
		findJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Event.CTRL_MASK));
		findNextJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, Event.CTRL_MASK));
		editMenu.add(cutJMI);
		editMenu.add(copyJMI);
		editMenu.add(pasteJMI);
		editMenu.add(deleteJMI);
		editMenu.addSeparator();
		editMenu.add(findJMI);
		editMenu.add(findNextJMI);
		return editMenu;
	}

	/**
	 * Latin and Greek sit in one ButtonGroup so selecting one clears the other; Latin starts
	 * selected, matching the applet's default input method.
	 */
	private JMenu setupLangMenu() {
		JMenu langMenu = new JMenu(languageString);
		langMenu.setMnemonic(KeyEvent.VK_L);
		ButtonGroup langBGroup = new ButtonGroup();
		latinJMI = new JRadioButtonMenuItem(latinString);
		greekJMI = new JRadioButtonMenuItem(greekString);
		langBGroup.add(latinJMI);
		langBGroup.add(greekJMI);
		latinJMI.setSelected(true);
		latinJMI.addActionListener(this);
		greekJMI.addActionListener(this);
		langMenu.add(latinJMI);
		langMenu.add(greekJMI);
		return langMenu;
	}

	/**
	 * Fills the content pane with a read-only HTML pane showing greetings.html from the code base.
	 */
	private void greetings() {
		JEditorPane              greetPane;
		URL                      greetURL;
		Container                contentPane;
		greetPane = new JEditorPane();
		greetPane.setBorder(new LineBorder(Color.blue));
		greetPane.setEditable(false);
		greetPane.setContentType("text/html");
		try {
			// If the page cannot be loaded, the message goes to standard error and the empty pane
			// is still shown.
			greetURL = new URL(getCodeBase(), "greetings.html");
			greetPane.setPage(greetURL);
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
		contentPane = getContentPane();
		// Everything previously in the content pane, such as a closed edition's split panes, is
		// removed before the greeting is added.
		contentPane.removeAll();
		contentPane.setLayout(new GridBagLayout());
		UITools.addComponent(contentPane, greetPane, 0, 0, 1, 1, 0, 0, 0, 50);
	}

	/**
	 * Recomputes every menu item's state from two facts: whether an edition is open and whether
	 * its basic text is locked.
	 */
	private void enableActions() {
		boolean            enabled;

		newJMI.setEnabled(true);
		openJMI.setEnabled(true);
		// checkUnsaved always returns true, so Save is enabled exactly when an edition is open.
		saveJMI.setEnabled(edition != null && checkUnsaved());
		nameJMI.setEnabled(edition != null);
		// Import is allowed only while the open edition has no text yet.
		importJMI.setEnabled(edition != null && edition.isTextNull());
		// Lock and Unlock are mutually exclusive; at most one of them is enabled at a time.
		lockJMI.setEnabled(edition != null && !textPanel.isBasicTextLocked());
		unlockJMI.setEnabled(edition != null && textPanel.isBasicTextLocked());
		exportHtmlJMI.setEnabled(edition != null);
		exportTxtJMI.setEnabled(edition != null);
		exportLatexJMI.setEnabled(edition != null);
		closeJMI.setEnabled(edition != null);
		// Cut, copy, paste and delete act on the basic text, so they work only while it is
		// unlocked.
		cutJMI.setEnabled(edition != null && !textPanel.isBasicTextLocked());
		copyJMI.setEnabled(edition != null && !textPanel.isBasicTextLocked());
		pasteJMI.setEnabled(edition != null && !textPanel.isBasicTextLocked());
		deleteJMI.setEnabled(edition != null && !textPanel.isBasicTextLocked());
		findJMI.setEnabled(edition != null);
		findNextJMI.setEnabled(edition != null);
		latinJMI.setEnabled(edition != null);
		greekJMI.setEnabled(edition != null);
		// Every markup, tradition and tool item needs an open edition with locked basic text.
		// Unlocked means text editing, locked means markup, and the two menu groups are never
		// enabled at once.
		enabled = edition != null && textPanel.isBasicTextLocked();
		metadataJMI.setEnabled(enabled);
		witnessesJMI.setEnabled(enabled);
		referencesJMI.setEnabled(enabled);
		defineFormulaJMI.setEnabled(enabled);
		defineVariantJMI.setEnabled(enabled);
		insertFoliumJMI.setEnabled(enabled);
		insertDrawingJMI.setEnabled(enabled);
		foliaJMI.setEnabled(enabled);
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
	 * With no edition the border title is empty; otherwise it is the header title followed by the
	 * file name in parentheses, for example "Elements ( ed.xml )". A never-saved edition shows the
	 * translated newFile string instead of a file name.
	 */
	private void setContentPaneTitle() {
		JComponent contentPane;
		String title;

		contentPane = (JComponent) getContentPane();
		if (edition == null) {
			title = "";
		} else {
			Header header;
			String edition_title;
			File document;
			String filename;

			header = edition.getHeader();
			edition_title = header.getTitle();
			document = edition.getFile();
			filename = (document == null)? newFileString: document.getName();
			title = edition_title + " ( " + filename + " )" ;
		}
		contentPane.setBorder(new TitledBorder(new LineBorder(Color.darkGray), title));
	}

	/**
	 * withName is true for the Name item and false for Save; both go through the edition manager.
	 */
	private void saveEdition(boolean withName) {
		EditionManager editionManager;
		int position;
		boolean ok;

		// The caret offset is recorded before saving and restored afterwards, so a successful
		// save, which also refreshes the title and locks the basic text, leaves the caret where
		// the user had it.
		position = getTextPanel().getCaretPosition();
		editionManager = EditionManager.getInstance();
		ok = editionManager.saveEdition(edition, withName, null);
		if (ok) {
			setContentPaneTitle();
			// A successful save always leaves the basic text locked, which in turn enables the
			// markup menus through enableActions.
			textPanel.lockBasicText();
		}
		getTextPanel().setCaretPosition(position);
	}

	@Override
	public void downloadEdition(URI uuid) {
		//empty body
	}

	/**
	 * Replaces the current edition. create=true builds a fresh edition from preferences; otherwise
	 * the edition manager loads one.
	 */
	public void loadEdition(boolean create) {
		// The return value is ignored; since checkUnsaved returns true, the previous edition is
		// always cleared and its frames disposed.
		closeCurrentEdition();
		if (create) {
			createNewEdition();
		} else {
			EditionManager editionManager = EditionManager.getInstance();
			edition = editionManager.loadEdition(null);
		}
		// If loading yields null, the GUI isn't rebuilt and the content pane stays empty after the
		// close.
		if (edition != null) {
			// The upgrade visitor runs before the mapper is built, so offsets are mapped over the
			// upgraded component tree.
			EditionVisitor visitor = new EditionUpgrade();
	        visitor.visit(edition);
			mapper = new EditionMapper(edition);
			setupGUI();
		}
	}

	/**
	 * Seeds a new edition's conspectus from the numbered preferences conspectus_1, conspectus_2
	 * and so on, each of the form "id/title".
	 */
	private void createNewEdition() {
		Preferences preferences;
		String propertyName;
		String propertyValue;
		Header header;
		Conspectus conspectus;
		Witness witness;
		String id;
		String title;
		String[] strings;
		int index = 0;

		preferences = Preferences.getInstance();
		edition = new Edition();
		header = edition.getHeader();
		conspectus = header.getConspectus();
		// Stops at the first missing index, so with conspectus_1 and conspectus_3 set only the
		// first is read. The witness built on the final pass is not added by this loop.
		while (true) {
			index++;
			witness = new Witness(conspectus);
			propertyName = "conspectus_" + index;
			propertyValue = preferences.getString(propertyName);
			if (propertyValue == null) break;
			// Each value must contain a "/": "A/Codex" gives id "A" and title "Codex". With no
			// slash, strings[1] is out of range and an exception is thrown.
			strings = propertyValue.split("/");
			id = strings[0];
			title = strings[1];
			witness.setId(id);
			witness.setTitle(title);
			conspectus.addWitness(witness);
		}
	}

	/**
	 * Builds the editing layout: the metadata summary on top, and below it a split of the text
	 * panel over the variants panel.
	 */
	private void setupGUI() {
		Container   contentPane;
		JSplitPane  mainSplitPane;
		JSplitPane  metadataSplitPane;

		setContentPaneTitle();
		// The text panel must be created before the variants panel and before the finder, since
		// the finder is bound to the text panel's styled document.
		createTextPanel();
		createMetadataSummaryPanel();
		createVariantsPanel();
		contentPane = getContentPane();
		mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, textPanel, variants_panel);
		mainSplitPane.setOneTouchExpandable(true);
		mainSplitPane.setContinuousLayout(true);
		// With resize weight .95, 95% of any extra height goes to the text panel; the divider
		// starts at 70% of the height.
		mainSplitPane.setResizeWeight(.95);
		mainSplitPane.setDividerLocation(.7);
		metadataSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, metadataSummaryPanel, mainSplitPane);
		metadataSplitPane.setOneTouchExpandable(true);
		metadataSplitPane.setResizeWeight(0);
		// The summary pane gets 30% of the height when the preference asks for it, or 0 to start
		// it collapsed; weight 0 sends all later resizing to the lower pane.
		metadataSplitPane.setDividerLocation(metadataSummaryVisible? .3: 0);
		contentPane.setLayout(new GridBagLayout());
		UITools.addComponent(contentPane, metadataSplitPane, 0, 0, 1, 1, 100, 100, GridBagConstraints.BOTH, 0);
		validate();
	}

	/**
	 * Returns whether the edition was closed. Setting edition to null before tearDown makes the
	 * title reset to empty.
	 */
	private boolean closeCurrentEdition() {
		boolean ok;
		Container contentPane;

		ok = checkUnsaved();
		if (ok) {
			edition = null;
			tearDown();
			contentPane = getContentPane();
			contentPane.removeAll();
		}
		return ok;
	}

	/**
	 * Pattern shared by the define methods: the text panel creates a token with the matching
	 * definer at the current selection, and only a non-null result opens its editing frame, so a
	 * cancelled or failed definition opens nothing.
	 */
	private void defineCitation() {
		Citation citation;
		citation = textPanel.defineToken(citation_definer);
		if (citation != null) {
			openCitationsFrame(citation);
		}
	}

	private void defineCrux() {
		Crux crux;
		crux = textPanel.defineToken(crux_definer);
		if (crux != null) {
			openCrucesFrame(crux);
		}
	}

	private void defineEnunciatio() {
	    Enunciatio enunciatio;
		enunciatio = textPanel.defineToken(enunciatio_definer);
		if (enunciatio != null) {
			openEnunciationesFrame(enunciatio);
		}
	}

	private void defineExpunctio() {
		Expunctio expunctio;
		expunctio = textPanel.defineToken(expunctio_definer);
		if (expunctio != null) {
			openExpunctionesFrame(expunctio);
		}
	}

	/**
	 * Formulas, list items and units are created without opening a frame afterward.
	 */
	private void defineFormula() {
		textPanel.defineToken(formula_definer);
	}

	private void definePlace() {
		Place place;
		place = textPanel.defineToken(placeDefiner);
		if (place != null) {
			openPlacesFrame(place);
		}
	}

	private void defineWork() {
		Work work;
		work = textPanel.defineToken(workDefiner);
		if (work != null) {
			openWorksFrame(work);
		}
	}

	private void defineTongue() {
		Tongue tongue;
		tongue = textPanel.defineToken(tongueDefiner);
		if (tongue != null) {
			openTonguesFrame(tongue);
		}
	}

	private void defineMathConcept() {
		MathConcept mathConcept;
		mathConcept = textPanel.defineToken(mathConceptDefiner);
		if (mathConcept != null) {
			openMathConceptsFrame(mathConcept);
		}
	}

	private void defineName() {
		Name name;
		name = textPanel.defineToken(name_definer);
		if (name != null) {
			openNamesFrame(name);
		}
	}

	private void defineDateToken() {
		DateToken date;
		date = textPanel.defineToken(dateToken_definer);
		if (date != null) {
			openDateTokensFrame(date);
		}
	}

	/**
	 * Variants are edited through the variants panel, not a separate component frame.
	 */
	private void defineVariant() {
		Variant variant;
		variant = textPanel.defineToken(variant_definer);
		if (variant != null) {
			openVariantFrame(variant);
		}
	}

	private void addAnnotation() {
		Annotation annotation;
		annotation = addToken(annotation_definer);
		if (annotation != null) {
			openAnnotationsFrame(annotation);
		}
	}

	private void addImage() {
		Image image;
		image = addToken(imageDefiner);
		if (image != null) {
			openImagesFrame(image);
		}
	}

	/**
	 * Creates a token and sets its value to the empty string, so annotations and images start with
	 * empty content; returns null when nothing was defined.
	 */
	public <T extends AbstractValuedLeaf<T>> T addToken(Definer<T> definer) {
		T token;
		token = textPanel.defineToken(definer);
		if (token != null) {
			token.setValue("");
		}
		return token;
	}

	/**
	 * A new comment starts with the current date in the medium style of the preferred locale
	 * followed by ": ", ready for the user to type after it.
	 */
	private void addComment() {
		Comment comment;
		comment = textPanel.defineToken(comment_definer);
		if (comment != null) {
			String today;
			today = default_format.format(new Date());
			comment.setValue(today + ": ");
			openCommentsFrame(comment);
		}
	}

	/**
	 * Like addToken, but written out in full for the integratio type; the value is cleared before
	 * its frame opens.
	 */
	private void addIntegratio() {
		Integratio integratio;
		integratio = textPanel.defineToken(integratio_definer);
		if (integratio != null) {
			integratio.setValue("");
			openIntegrationesFrame(integratio);
		}
	}

	private void insertDrawing() {
		Drawing drawing;
		drawing = textPanel.defineToken(drawing_definer);
		if (drawing != null) {
			openDrawingFrame(drawing);
		}
	}

	private void insertFolium() {
		Folium folium;
		folium = textPanel.defineToken(folium_definer);
		if (folium != null) {
			openFoliaFrame(folium);
		}
	}

	/**
	 * Returns nothing, so no frame opens after a list item is inserted.
	 */
	private void insertListItem() {
		textPanel.defineToken(list_item_definer);
	}

	private void insertUnit() {
		textPanel.defineToken(unit_definer);
	}

	private void insertPart() {
		TextPart textPart;
		textPart = textPanel.defineToken(part_definer);
		if (textPart != null) {
			openTextPartsFrame(textPart);
		}
	}

	/**
	 * The summary panel reads the current edition, so it must be created after edition is set;
	 * updateSummaryPanel calls setup again to refresh it.
	 */
	private void createMetadataSummaryPanel() {
		metadataSummaryPanel = new MetadataSummaryPanel(edition);
		metadataSummaryPanel.setBorder(new TitledBorder(new LineBorder(Color.black), metadataSummaryTitleString));
		metadataSummaryPanel.setup();
	}

	/**
	 * The finder takes the document through getStyledDocument, which reads textPanel, so the
	 * assignment order here is required.
	 */
	private void createTextPanel() {
		textPanel = new TextPanel(this);
		finder = new Finder(getStyledDocument());
	}

	private void createVariantsPanel() {
		variants_panel = new VariantsPanel(this);
		variants_panel.setBorder(new TitledBorder(new LineBorder(Color.black), variantsTitleString));
	}

	/**
	 * The frame-opening methods pass this director and the component to select; the menu list
	 * items pass null, which opens the frame with no component chosen.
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
	 * The conspectus frame lists witnesses of the whole edition, so it takes no component
	 * argument.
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
	public void openDrawingFrame(Drawing in) {
		drawingFrame.setup(this, in);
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
	 * Reloads the variants list first so a newly defined variant is present, then selects it and
	 * opens its editor through the panel.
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
     * The metadata frame is shown explicitly here after setup, unlike the other frames.
     */
    private void openEditionTitleFrame() {
    	metadataFrame.setup(this);
    	metadataFrame.setVisible(true);
    }

    private void openFindFrame() {
		findFrame.setup(this);
	}

	/**
	 * Always returns true, so save and close proceed without any unsaved-changes check.
	 */
	private static boolean checkUnsaved() {
		return true;
	}

	/**
	 * Uses the caret's dot, the end where the caret sits, rather than the mark, so with a
	 * selection the offset is where the user finished selecting.
	 */
	private static int getFocusedOffset(ScriptoriumTextPane pane) {
		Caret      caret;
		int        offset;

		caret = pane.getCaret();
		offset = caret.getDot();
		return offset;
	}

	/**
	 * Dispatches on object identity of the menu item that fired. Export items have their own
	 * listeners and never arrive here.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		Object source;
		EditionManager editionManager;

		source = evt.getSource();
		// The manager is fetched for every event, though only the import and export branches use
		// it.
		editionManager = EditionManager.getInstance();
		if (source == newJMI) {
			loadEdition(true);
		} else if (source == openJMI) {
			loadEdition(false);
		} else if (source == saveJMI || source == nameJMI) {
			saveEdition(source == nameJMI);
		} else if (source == importJMI) {
			editionManager.importBasicText(this);
		} else if (source == lockJMI) {
			textPanel.lockBasicText();
		} else if (source == unlockJMI) {
			textPanel.unlockBasicText();
		} else if (source == exportHtmlJMI) {
			editionManager.exportHTML(edition);
		} else if (source == exportTxtJMI) {
			editionManager.exportTXT(edition);
		} else if (source == exportLatexJMI) {
			editionManager.exportLatex(edition);
		} else if (source == closeJMI) {
			closeCurrentEdition();
		} else if (source == cutJMI) {
			textPanel.cut();
		} else if (source == copyJMI) {
			textPanel.copy();
		} else if (source == pasteJMI) {
			textPanel.paste();
		} else if (source == deleteJMI) {
			textPanel.delete();
		} else if (source == findJMI) {
			openFindFrame();
		} else if (source == findNextJMI) {
			findNext();
		} else if (handleLangMenu(source)) {
			/* empty */
		} else if (source == metadataJMI) {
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
			// Opening the folia list with null shows all folia with none selected.
			openFoliaFrame(null);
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
		}else if (source == addCommentJMI) {
			addComment();
		} else {
			JOptionPane.showMessageDialog(null, unexpectedEventString + ": " + evt.getActionCommand(), UIConstants.getInstance().errorString, JOptionPane.ERROR_MESSAGE);
		}
		// Every handled event refreshes menu states and redraws, so opening, closing, locking or
		// saving immediately changes which items are usable.
		enableActions();
		validate();
		repaint();
	}

	/**
	 * Switches the keyboard input method: Latin uses the applet's own locale, Greek uses
	 * GREEK_LOCALE, and the matching radio item is selected. Returns false for any other source so
	 * dispatch continues.
	 */
	private boolean handleLangMenu(Object source) {
		boolean handled = true;
		InputContext inputContext;

		enableInputMethods(true);
		inputContext = getInputContext();
		if (source == latinJMI) {
			inputContext.selectInputMethod(getLocale());
			latinJMI.setSelected(true);
		} else if (source == greekJMI) {
			greekJMI.setSelected(true);
			inputContext.selectInputMethod(GREEK_LOCALE);
		} else {
			handled = false;
		}
		return handled;
	}

	/**
	 * Repeats the finder's last search; on a match it highlights match.length() characters
	 * starting at the returned position, and a negative result leaves the text unchanged.
	 */
	private void findNext() {
		String match;
		int position;

		match = finder.getLastSearch();
		position = finder.find(match);
		if (position >= 0) {
			highlightText(position, match.length());
		}
	}

	public EditionMapper  getMapper() {
		return mapper;
	}

	public Finder  getFinder() {
		return finder;
	}

	public TextPanel  getTextPanel() {
		return textPanel;
	}

	/**
	 * Reaches the document through the text panel's pane, so it needs textPanel to be set.
	 */
	public ScriptoriumStyledDocument  getStyledDocument() {
		ScriptoriumStyledDocument  document;
		ScriptoriumTextPane        pane;

		pane = textPanel.getScriptoriumTextPane();
		document = pane.getScriptoriumStyledDocument();
		return document;
	}

	/**
	 * Observers receive selectComponent from singleClickOn; tearDown empties this list.
	 */
	@Override
	public void addComponentObserver(ComponentObserver observer) {
		observers.add(observer);
	}

	@Override
	public void removeComponentObserver(ComponentObserver observer) {
		observers.remove(observer);
	}

	/**
	 * Makes the caret visible, finds the component at the caret, and tells every observer except
	 * the clicked pane to select it, so the pane that raised the click is not asked to reselect
	 * itself.
	 */
	@Override
	public void singleClickOn(ScriptoriumTextPane pane) {
		Caret          caret;
		int            offset;
		EditionComponent<?>  component;

		caret = pane.getCaret();
		caret.setVisible(true);
		offset = getFocusedOffset(pane);
		component = mapper.getComponentByOffset(offset);
		if (component != null) {
			for (ComponentObserver observer: observers) {
				if (observer != pane) {
					observer.selectComponent(component);
				}
			}
			return;
		}
	}

	/**
	 * Opens the editing frame for the component under the caret; OpenFrameVisitor chooses the
	 * frame by the component's type. Clicks on plain text do nothing.
	 */
	@Override
	public void doubleClickOn(ScriptoriumTextPane pane) {
		int               offset;
		EditionComponent<?>     component;
		EditionVisitor    openFrameVisitor;

		offset = getFocusedOffset(pane);
		component = mapper.getComponentByOffset(offset);
		if (component != null) {
		    openFrameVisitor = new OpenFrameVisitor(this);
			component.accept(openFrameVisitor);
		}
	}

	/**
	 * For a valued composite, the parent is asked to downgrade it; the overload below removes a
	 * plain component from its parent instead. Both normalize the parent and then redraw the text
	 * so the display matches the tree.
	 */
	@Override
	public <vC extends ValuedComposite<?>> void downgradeComponent(vC composite) {
		EditionComposite<?> parent;

		parent = composite.getParent();
		parent.downgradeComponent(composite);
		parent.normalize();
		getTextPanel().updateText();
	}

	@Override
	public <eN extends EditionComponent<?>> void downgradeComponent(eN  component) {
		EditionComposite<?> parent;
		parent = component.getParent();
		parent.removeChild(component);
		parent.normalize();
		getTextPanel().updateText();
	}

	/**
	 * Mirrors the selection made in the variants panel into the text pane.
	 */
	@Override
	public void valueChanged(VariantsPanel panel) {
		ScriptoriumTextPane  pane;
		Variant              variant;

		pane = textPanel.getScriptoriumTextPane();
		variant = panel.getSelectedVariant();
		pane.selectComponent(variant);
	}

	/**
	 * The text is refreshed before selecting, so the pane reflects any change the selector made;
	 * the component is selected only if the pane can show it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends EditionComponent<?>> void valueChanged(ScriptoriumSelector<T> selector) {
		T                            component;
		ScriptoriumTextPane          pane;

		component = (T) selector.getSelectedItem();
		textPanel.updateText();
    	pane = textPanel.getScriptoriumTextPane();
		if ((component != null) && pane.canShow(component)) {
			pane.selectComponent(component);
		}
	}

	/**
	 * A change made in a single-variant editor reloads the whole variants list.
	 */
	@Override
	public void valueChanged(VariantPanel panel) {
		variants_panel.reload();
	}

	/**
	 * Metadata edits can change the header title, so the border title is recomputed.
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

	/**
	 * Offset and length are in document characters; the finder's position and match length are
	 * passed in these units.
	 */
	@Override
	public void highlightText(int offset, int length) {
		getTextPanel().highlightText(offset, length);
	}

	/**
	 * Runs the applet outside a browser inside an 800 by 600 window that exits the program when
	 * closed.
	 */
	public static void main(String[] argv) {
		JApplet applet;
		JFrame frame;

		applet = new IDE();
		frame = new JFrame("ScriptoriumFrame");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(applet);
		// The stub must be set before init, because init reads getCodeBase for preferences, the
		// edition manager and the greeting page.
		applet.setStub(new ScriptoriumStub(applet, argv));
		applet.init();
		applet.start();
		frame.setSize(800, 600);
		frame.setVisible(true);
	}

	/**
	 * Returns null when no edition is open.
	 */
	@Override
	public Edition getEdition() {
		return edition;
	}
}
