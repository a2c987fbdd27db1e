/*
 * Provides a drawing window that holds one edition and edits its first drawing, with a File menu
 * for new, open, save and save-as. Before it replaces the edition or closes, it asks the user
 * whether to save unsaved styleset and drawing changes. Saving writes the edition through
 * EditionManager with an SVG export factory and then exports a .dia diagram. The window title
 * shows the edition and styleset file names, with stars for unsaved changes, and is rebuilt on
 * drawingChanged, stylesetChanged, setup and save. The many ScriptoriumDirector callbacks meant
 * for text editing have empty bodies or return null.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.URI;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionMapper;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Folium;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Image;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio;
import org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Name;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Place;
import org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Unit;
import org.lanbenex.pelvadex.scriptorium.ecomponents.ValuedComposite;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Variant;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Work;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.BackgroundImage;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionUpgrade;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.ComponentObserver;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumSelector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumStyledDocument;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumTextPane;
import org.lanbenex.pelvadex.scriptorium.gui.TextPanel;
import org.lanbenex.pelvadex.scriptorium.gui.VariantsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.metadata.MetadataPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.VariantPanel;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.Finder;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UIConstants;

public class DiagramsDrawingFrame extends DrawingFrame implements
		ScriptoriumDirector, WindowListener,
		DrawingTitleListener {
	
	private static final long serialVersionUID = 1L;
	
	//	================================
	//	==   STRINGHE DI INTERFACCIA  ==
	//	================================
	
	private String fileMenuLabel;
	/**
	 * Menu and dialog texts taken from the catalog; initMenubar and checkDrawingSaved read them.
	 */
	private String newLabel;
	private String openLabel;
	private String saveExportLabel;
	private String saveasLabel;
	
	//	================
	//	==  MESSAGGGI ==
	//	================
	
	private String newFileTitleString;
	private String newStylesetTitleString;
	/**
	 * Shown at the start of the title; set by newDrawing, openDrawing and exportDiaDiagram.
	 */
	private String editionFileName;
	/**
	 * Name of the current styleset file. While it is null, the title shows the new-styleset label
	 * instead.
	 */
	private String stylesetFileName;
	private String theresADrawingString;
	private String wantSaveString;
	
	//	======================
	//	==  GLI ELEMENTI GUI ==
	//	======================
	
	private JMenuItem newJMI;
	private JMenuItem openJMI;
	private JMenuItem saveExportJMI;
	private JMenuItem saveasJMI;
	
	//	============
	//	==  DATI  ==
	//	============
	
	private Edition edition;
	
	//	==================
	//	==  COSTRUTTORI ==
	//	==================
	
	public DiagramsDrawingFrame() {
		super();
		// With the default close action disabled, a close request reaches windowClosing, which
		// disposes the window only after checkSaved agrees.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
		DefaultDrawingDirector drawingDirector = getDrawingDirector();
		// Registers the frame for styleset notices so that stylesetChanged can refresh the title.
		drawingDirector.addStyleListener(this);
	}
	
	//	===================================
	//	==	INTERNAZIONALIZZAZIONE       ==
	//	===================================

	@Override
	protected void initLocale() {
		super.initLocale();
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty(
				"locale");
		// The catalog is keyed by the runtime class name, so a subclass would load its own
		// catalog.
		catalog.loadCatalog(getClass().getName(), locale);
		fileMenuLabel = catalog.translate("fileMenu");
		newLabel = catalog.translate("newItem");
		openLabel = catalog.translate("openItem");
		saveExportLabel = catalog.translate("save_exportItem");
		saveasLabel = catalog.translate("saveasItem");
		newFileTitleString = catalog.translate("newFileTitle");
		newStylesetTitleString = catalog.translate("newStyleset");
		theresADrawingString = catalog.translate("theresADrawing");
		wantSaveString = catalog.translate("wantSave");
	}
	
	//	====================================
	//	==	INIZIALIZZAZIONE DELLE         ==
	//	==  COMPONENTI GUI                 ==
	//	== -----------------------------   ==
	//	==  MENUBAR                        ==
	//	====================================

	@Override
	protected void initMenubar() {
		super.initMenubar();
		JMenuBar menuBar = getJMenuBar();
		
		JMenu fileMenu = new JMenu(fileMenuLabel);
		
		newJMI = new JMenuItem(newLabel);
		newJMI.addActionListener(this);
		fileMenu.add(newJMI);
		
		openJMI = new JMenuItem(openLabel);
		openJMI.addActionListener(this);
		fileMenu.add(openJMI);
		
		saveExportJMI = new JMenuItem(saveExportLabel);
		saveExportJMI.addActionListener(this);
		fileMenu.add(saveExportJMI);
		
		saveasJMI = new JMenuItem(saveasLabel);
		saveasJMI.addActionListener(this);
		fileMenu.add(saveasJMI);
		
		// Index 0 puts the File menu before any menus the parent frame has already added.
		menuBar.add(fileMenu, 0);
	}
		
	//	============================
	//	==	IMPLEMENTAZIONE METODI
	//	==  DALL'INTERFACCIA
	//	==  ACTION LISTENER         
	//	============================
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// New and open go ahead only if checkSaved returns true; resetOptions runs before the
		// edition is replaced.
		if(source == newJMI) {
			if (checkSaved()) {
				resetOptions();
				newDrawing();
			}
		}
		else if(source == openJMI) {
			if (checkSaved()) {
				resetOptions();
				openDrawing();
			}
		}
		else if(source == saveExportJMI) {
			saveDrawing(false);
		}
		else if(source == saveasJMI) {
			saveDrawing(true);
		}
		else {
			// Every other source, including menu items built by the parent, is handled by
			// DrawingFrame.
			super.actionPerformed(e);
		}
	}

	//	==================================
	//	==	IMPLEMENTAZIONE METODI
	//	==  DALL'INTERFACCIA
	//  ==  DrawingTitleListener           
	//	==================================

	@Override
	public void drawingChanged() {
		// Rebuilds the title so that its stars match the director's changed flags.
		setWindowTitle();
	}
	
	//	================================================
	//	==	METODI AUSILIARI      
	//	================================================
	
	private void setWindowTitle() {
		// Builds the name, an optional star, then the styleset in parentheses. E.g. edition file
		// map.xml with unsaved edits and no styleset file gives "map.xml * (" followed by the
		// new-styleset label and ")".
		DefaultDrawingDirector drawingDirector = getDrawingDirector();
		String title = editionFileName;
		if (drawingDirector.isEditionChanged()) {
			title += " *";
		}
		title += " (";
		if (stylesetFileName == null) {
			title += newStylesetTitleString;
		}
		else {
		title += stylesetFileName;
		}
		if (drawingDirector.isStylesetChanged()) {
			title += " *";
		}
		title += ")";
		setTitle(title);
	}

	public boolean checkSaved() {
		// The styleset is checked first; if the user cancels there, the drawing question is never
		// asked.
		boolean ok = checkStylesetSaved();
		if (ok) {
			ok = checkDrawingSaved();
		}
		return ok;
	}
	
	private boolean checkDrawingSaved() {
		boolean modify = true;
		DefaultDrawingDirector director = getDrawingDirector();
		if (director.isEditionChanged()) {
			// YES saves, then proceeds only if the save succeeded. NO proceeds without saving.
			// CANCEL, or closing the dialog (CLOSED_OPTION), returns false.
			int option = JOptionPane.showConfirmDialog(null, theresADrawingString + " " + wantSaveString, UIConstants.getInstance().warningString, JOptionPane.YES_NO_CANCEL_OPTION );
			if (option == JOptionPane.YES_OPTION) {
				saveDrawing(false);
				// Proceeds only if the changed flag is now clear, which saveDrawing does only
				// after a successful save.
				modify = !director.isEditionChanged();
			} else {
				modify = option == JOptionPane.NO_OPTION;
			}
		}
		return modify;
	}

	private void setDrawingFrame(boolean show) {
		// New drawings enable conversions; opened drawings disable them.
		setConversionsEnabled(show);
	}

	public void newDrawing() {
		// Replaces the edition without asking, so callers run checkSaved first; the title base
		// becomes the new-file label.
		this.edition = new Edition();
		editionFileName = newFileTitleString;
		setupEdition(edition);
		setDrawingFrame(true);
	}
	
	private void openDrawing() {
		try {
			EditionManager editionManager = EditionManager.getInstance();
			// A null result leaves the current edition and title untouched.
			Edition newEdition = editionManager.loadEdition(null);
			if(newEdition != null) {
				edition = newEdition;
				File file = edition.getFile();
				editionFileName = file.getName();
				setupEdition(edition);
				setDrawingFrame(false);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			UIConstants uiConstants = UIConstants.getInstance();
			JOptionPane.showMessageDialog(null, uiConstants.errorOccurredString + " " + e.getMessage(), uiConstants.errorString, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void setupEdition(Edition edition) {
		// The edition passes through EditionUpgrade before its drawings are read.
		EditionVisitor visitor = new EditionUpgrade();
		visitor.visit(edition);
		DefaultDrawingDirector drawingDirector = getDrawingDirector();
		Content content = edition.getContent();
		List<Drawing> drawings = content.getDrawings();
		Drawing drawing;
		// An edition without drawings gets a fresh drawing added to its content. Otherwise only
		// the first drawing is edited, and the director becomes its listener.
		if (drawings.size() ==0) {
			drawing = new Drawing(content, drawingDirector);
			content.addChild(drawing);
		}
		else {
			drawing = drawings.get(0);
			drawing.setListener(drawingDirector);
		}
		setup(this, drawing);
		// Cleared after setup so that creating or loading the edition does not count as an unsaved
		// change.
		drawingDirector.resetEditionChanged();
		setWindowTitle();
		repaint();
	}

	/**
	 * Expects newDrawing or openDrawing to have run, since it reads the edition's first drawing;
	 * withName is passed through to saveEdition.
	 */
	public void saveDrawing(boolean withName) {
		DrawingPanel panel = getPanel();
		// Commits pending edits in the panel before anything is written.
		panel.okAction();
		String suggestedFileName = null;

		//	usiamo la procedura standard di salvataggio con suggestedFileName = nome del file
		//	immagine con estensione .xml
		EditionManager editionManager = EditionManager.getInstance();
		Content content = edition.getContent();
		List<Drawing> drawings = content.getDrawings();
		// Uses the first drawing, the same one that setupEdition set up.
		Drawing drawing = drawings.get(0);
		BackgroundImage backgroundImage = drawing.getBackgroundImage();
		if (backgroundImage != null) {
			URI imageUri = backgroundImage.getUri();
			File backgroundFile = editionManager.getImageFile(imageUri, edition);
			String backgroundFileName = backgroundFile.getAbsolutePath();
			// The suggested name swaps the image's extension for .xml, e.g. /scans/f12.png becomes
			// /scans/f12.xml; with no dot, .xml is appended to the whole path.
			int index = backgroundFileName.lastIndexOf(".");
			if (index < 0) {
				index = backgroundFileName.length();
			}
			suggestedFileName = backgroundFileName.substring(0, index) + ".xml";
		}
		DraftExportDirectorFactory exportDirectorFactory = new DraftExportDirectorFactory();
		// The factory adds an SVG export of the drawing. The .dia export and the reset of the
		// changed flag follow only if saveEdition reports success.
		boolean ok = editionManager.saveEdition(edition, withName, suggestedFileName, exportDirectorFactory);
		if (ok) {
			exportDiaDiagram();
			DefaultDrawingDirector drawingDirector = getDrawingDirector();
			drawingDirector.resetEditionChanged();
			setWindowTitle();
		}
	}
	
	private void exportDiaDiagram() {
		//	commit
		DrawingPanel panel = getPanel();
		panel.okAction();
		// The file name is read again here because a save-as may have moved the edition to a new
		// file.
		File file = edition.getFile();
		editionFileName = file.getName();
		setWindowTitle();
		EditionManager editionManager = EditionManager.getInstance();
		editionManager.export(edition, "diagrams.xst", ".dia");
	}
	
	//	==========================================
	//	==	IMPLEMENTAZIONE METODI
	//	==  DALL'INTERFACCIA
	//  ==  StylesetListener                       
	//	==========================================
	
	@Override
	public void stylesetChanged(StyleSetReference styleSet) {
		// The styleset file is resolved against the edition's default styleset folder; a null file
		// sets the name to null.
		File ssDefaultFolder = EditionManager.getStylesetDefaultFolder(edition);
		File stylesetFile = styleSet.getFile(ssDefaultFolder);
		stylesetFileName = stylesetFile == null ? null : stylesetFile.getName();
		setWindowTitle();
	}	

	/**
	 * The edition last created or opened, or null before either has happened.
	 */
	@Override
	public Edition getEdition() {
		return edition;
	}

	/**
	 * This callback and the other text-edition callbacks below return null or do nothing in this
	 * frame, so panels that call them through ScriptoriumDirector get no effect.
	 */
	@Override
	public EditionMapper getMapper() {
		return null;
	}

	@Override
	public Finder getFinder() {
		return null;
	}

	@Override
	public ScriptoriumStyledDocument getStyledDocument() {
		return null;
	}

	@Override
	public TextPanel getTextPanel() {
		return null;
	}

	@Override
	public void singleClickOn(ScriptoriumTextPane linkTextPane) {}

	@Override
	public void doubleClickOn(ScriptoriumTextPane linkTextPane) {}

	@Override
	public void valueChanged(VariantsPanel apparatusPanel) {}

	@Override
	public void valueChanged(VariantPanel variantPanel) {}

	@Override
	public void valueChanged(MetadataPanel metadataPanel) {}

	@Override
	public <T extends EditionComponent<?>> void valueChanged(
			ScriptoriumSelector<T> componentSelector) {}

	@Override
	public void updateText() {}

	@Override
	public void highlightText(int startOffset, int endOffset) {}

	

	@Override
	public <E extends EditionComponent<?>> void downgradeComponent(E component) {}

	@Override
	public <V extends ValuedComposite<?>> void downgradeComponent(V composite) {}

	@Override
	public void downloadEdition(URI uuid) {}

	@Override
	public void addComponentObserver(ComponentObserver observer) {}

	@Override
	public void removeComponentObserver(ComponentObserver observer) {}

	public File getCurrentDirectory() {
		return null;
	}

	@Override
	public void windowOpened(WindowEvent e) {}

	@Override
	public void windowClosing(WindowEvent e) {
		// Closing is vetoed whenever checkSaved returns false.
		if(checkSaved()) {
			dispose();
		}
	}

	@Override
	public void windowClosed(WindowEvent e) {}

	@Override
	public void windowIconified(WindowEvent e) {}

	@Override
	public void windowDeiconified(WindowEvent e) {}

	@Override
	public void windowActivated(WindowEvent e) {}

	@Override
	public void windowDeactivated(WindowEvent e) {}

	/**
	 * updateSummaryPanel and every open...Frame callback below also have empty bodies here.
	 */
	@Override
	public void updateSummaryPanel() {}

	@Override
	public void openAnnotationsFrame(Annotation annotation) {}

	@Override
	public void openCitationsFrame(Citation citation) {}

	@Override
	public void openCommentsFrame(Comment comment) {}

	@Override
	public void openCrucesFrame(Crux crux) {}

	@Override
	public void openDateTokensFrame(DateToken dateToken) {}
	
	@Override
	public void openDrawingFrame(Drawing drawing) {}

	@Override
	public void openEnunciationesFrame(Enunciatio enunciatio) {}

	@Override
	public void openExpunctionesFrame(Expunctio expunctio) {}

	@Override
	public void openFoliaFrame(Folium folium) {}

	@Override
	public void openIntegrationesFrame(Integratio integratio) {}

	@Override
	public void openMathConceptsFrame(MathConcept mathConcept) {}

	@Override
	public void openNamesFrame(Name name) {}

	@Override
	public void openPlacesFrame(Place place) {}

	@Override
	public void openTextPartsFrame(TextPart textPart) {}

	@Override
	public void openTonguesFrame(Tongue tongue) {}

	@Override
	public void openUnitsFrame(Unit unit) {}

	@Override
	public void openVariantFrame(Variant variant) {}

	@Override
	public void openWorksFrame(Work work) {}

	@Override
	public void openImagesFrame(Image image) {}

	@Override
	public void openDrawingsFrame(Drawing drawing) {}
}
