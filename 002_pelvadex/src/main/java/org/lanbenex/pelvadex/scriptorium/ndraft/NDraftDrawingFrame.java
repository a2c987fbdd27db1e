/*
 * Runs the NDraft drawing editor window: a frame around an NDraftDrawingPanel whose director holds
 * the current drawing, the point selection, the compute actions and the undo history. Menu clicks
 * reach actionPerformed, which dispatches by source item to new, open, save, save-as and styleset
 * commands, and asks first whether unsaved drawing or styleset changes should be saved. Every new
 * or loaded edition goes through setupEdition, which upgrades it and binds its first drawing to
 * the panel and director. Geometric constructions share one route: a selection check, then a
 * dialog or option pane, then a builder that wraps an inner action in a keyed ComputeAction and
 * hands it to appendAction, which applies it and records an undoable edit.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.undo.UndoableEdit;

import org.lanbenex.pelvadex.arrays.Condition;
import org.lanbenex.pelvadex.arrays.Filter;
import org.lanbenex.pelvadex.exceptions.InvalidValueException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Citation;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Comment;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Content;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Crux;
import org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionUpgrade;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.EditionVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.ComponentObserver;
import org.lanbenex.pelvadex.scriptorium.gui.EditionComponentFrame;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumSelector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumStyledDocument;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumTextPane;
import org.lanbenex.pelvadex.scriptorium.gui.TextPanel;
import org.lanbenex.pelvadex.scriptorium.gui.VariantsPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingTitleListener;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.operations.ExportDirectorFactory;
import org.lanbenex.pelvadex.scriptorium.gui.metadata.MetadataPanel;
import org.lanbenex.pelvadex.scriptorium.gui.variants.VariantPanel;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.AbstractAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ActionPoint;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.AxisAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.DraftProjection;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.EllipseAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.EqualToAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.HyperbolaAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ParabolaAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.SnapAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.StraightLineDirectionAction;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.TangentAction;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.Finder;
import org.lanbenex.pelvadex.scriptorium.utils.Version;
import org.lanbenex.pelvadex.structures.StructuresHelper;
import org.lanbenex.pelvadex.structures.extractors.KeyExtractor;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UIConstants;

/**
 * The frame serves as its own ScriptoriumDirector, window listener and title listener; the
 * ScriptoriumDirector methods that concern text, variants or other component frames are left empty
 * or return null here.
 */
public class NDraftDrawingFrame extends 
			EditionComponentFrame<Drawing, NDraftDrawingPanel> 
			implements ScriptoriumDirector, WindowListener,
			DrawingTitleListener {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Translated texts, filled once by initLocale from the message catalog; the menu builders, the
	 * save prompts and the window title read them.
	 */
	private String fileMenuLabel;
	private String newLabel;
	private String openLabel;
	private String saveExportLabel;
	private String saveasLabel;
	private String newFileTitleString;
	private String newStylesetTitleString;
	/**
	 * File name shown in the title: the new-file label after newDrawing, or the edition file's
	 * name after a load or a save; it stays null until one of these runs.
	 */
	private String editionFileName;
	private String editMenuLabel;
	private String undoLabel;
	private String redoLabel;
	private String drawMenuLabel;
	private String straightLabel;
	private String axisLabel;
	private String equalToLabel;
	private String parabolaLabel;
	private String ellipseLabel;
	private String hyperbolaLabel;
	private String snapLabel;
	private String tangentLabel;
	/**
	 * Null makes the title show the new-styleset label instead of a file name.
	 */
	private String stylesetFileName;
	private String theresADrawingString;
	private String wantSaveString;
	private String theresAStylesetString;
	private String stylesLabel;
	private String loadStylesLabel;
	private String editStylesLabel;
	private String saveStylesLabel;
	private String toggleOriginalLabel;
	/**
	 * Kept as fields because actionPerformed identifies the clicked item by comparing the event
	 * source with them by reference.
	 */
	private JMenuItem newJMI;
	private JMenuItem openJMI;
	private JMenuItem saveExportJMI;
	private JMenuItem saveasJMI;
	private JMenuItem loadStylesJMI;
	private JMenuItem editStylesJMI;
	private JMenuItem saveStylesJMI;
	private JMenuItem toggleOriginalJMI;
	/**
	 * Current edition; newDrawing and a successful openDrawing replace it, and saveDrawing and
	 * exportDiaDiagram read it, so it is null until one of the first two has run.
	 */
	private Edition edition;
	
	public NDraftDrawingFrame() {
		super(new NDraftDrawingPanel());
		setSize(1200, 1000);
		// Labels must be loaded before initMenubar, because the menus are built from these fields
		// and would otherwise get null texts.
		initLocale();
		initMenubar();
		// closing is handled in windowClosing, after asking to save
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
		// The frame implements DrawingTitleListener and registers with the panel's director here;
		// its callbacks drawingChanged and stylesetChanged rebuild the window title.
		DrawingDirector drawingDirector = getDrawingDirector();
		drawingDirector.addStyleListener(this);
	}
	
	private void initLocale() {
		// The catalog is looked up by this class's fully qualified name and the locale stored in
		// the preferences, and each field is filled from one catalog key.
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		catalog.loadCatalog(this.getClass().getName(),
				locale);
		fileMenuLabel = catalog.translate("fileMenu");
		newLabel = catalog.translate("newItem");
		openLabel = catalog.translate("openItem");
		saveExportLabel = catalog.translate("save_exportItem");
		saveasLabel = catalog.translate("saveasItem");
		newFileTitleString = catalog.translate("newFileTitle");
		newStylesetTitleString = catalog.translate("newStyleset");
		theresADrawingString = catalog.translate("theresADrawing");
		wantSaveString = catalog.translate("wantSave");
		theresAStylesetString = catalog.translate("theresAStyleset");
		editMenuLabel = catalog.translate("edit");
		undoLabel = catalog.translate("undo");
		redoLabel = catalog.translate("redo");
		drawMenuLabel = catalog.translate("drawMenu");
		straightLabel = catalog.translate("straightItem");
		axisLabel = catalog.translate("axisItem");
		equalToLabel = catalog.translate("equalToItem");
		parabolaLabel = catalog.translate("parabolaItem");
		ellipseLabel = catalog.translate("ellipseItem");
		hyperbolaLabel = catalog.translate("hyperbolaItem");
		snapLabel = catalog.translate("snapItem");
		tangentLabel = catalog.translate("tangentItem");
		stylesLabel = catalog.translate("styles");
		loadStylesLabel = catalog.translate("loadStyles");
		editStylesLabel = catalog.translate("editStyles");
		saveStylesLabel = catalog.translate("saveStyles");
		toggleOriginalLabel = catalog.translate("toggleOriginal");
	}

	private void initMenubar() {
		Preferences prefer = Preferences.getInstance();
		// Display flags come from the user preferences, except that showDrawing and
		// showPointRectangles are always switched on below.
		boolean magnetic = prefer.getBoolean("snap_to_grid");
		boolean showInvisibles = prefer.getBoolean("show_invisibles");
		boolean showBackground = prefer.getBoolean("show_background_image");
		boolean showLabels = prefer.getBoolean("show_labels");
		boolean shading = prefer.getBoolean("shading");
		boolean showGrid = prefer.getBoolean("show_grid");
		JMenuBar menuBar = new JMenuBar();
		// Menus are added in the order File, Edit, Draw, Styles, which is the order they appear in
		// the menu bar.
		JMenu fileMenu = initFileMenu();
		menuBar.add(fileMenu);
		JMenu editMenu = initEditMenu();
		menuBar.add(editMenu);
		JMenu drawMenu = initDrawMenu();
		menuBar.add(drawMenu);
		JMenu styleMenu = initStyleMenu();
		menuBar.add(styleMenu);
		setJMenuBar(menuBar);
		// The styleset items are created inside initStyleMenu, so their listeners can only be
		// attached after that call; registering them earlier would hit null fields.
		loadStylesJMI.addActionListener(this);
		editStylesJMI.addActionListener(this);
		saveStylesJMI.addActionListener(this);
		toggleOriginalJMI.addActionListener(this);
		NDraftDrawingPanel panel = getPanel();
		panel.setShowInvisibles(showInvisibles);
		panel.setShowBackground(showBackground);
		panel.setShowDrawing(true);
		panel.setShowLabels(showLabels);
		panel.setShowPointRectangles(true);
		panel.setShading(shading);
		panel.setShowGrid(showGrid);
		panel.setMagnetic(magnetic);
	}
	
	/**
	 * @return the menu
	 */
	private JMenu initFileMenu() {
		// Each item's listener is the frame itself, so actionPerformed must recognise every item
		// stored in these fields.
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
		return fileMenu;
	}
	
	/**
	 * @return the menu
	 */
	private JMenu initEditMenu() {
		// The undo and redo listeners keep the director obtained at construction time, not the
		// frame.
		NDraftDrawingDirector director = getDrawingDirector();
		JMenu editMenu = new JMenu(editMenuLabel);
		JMenuItem undoJMI = new JMenuItem(undoLabel);
		undoJMI.addActionListener(
				new UndoActionListener(director));
		// Ctrl+Z triggers undo and Ctrl+Y redo, even while the menu is closed.
		undoJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
		editMenu.add(undoJMI);
		JMenuItem redoJMI = new JMenuItem(redoLabel);
		redoJMI.addActionListener(
				new RedoActionListener(director));
		redoJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
		editMenu.add(redoJMI);
		return editMenu;
	}
	
	/**
	 * @return the menu
	 */
	private JMenu initDrawMenu() {
		// Each drawing item gets its own listener object that holds this frame; these listeners
		// are not stored, so actionPerformed never receives their events.
		JMenu drawMenu = new JMenu(drawMenuLabel);
		JMenuItem straightJMI = new JMenuItem(straightLabel);
		StraightMenuListener straightMenuListener = 
				new StraightMenuListener(this);
		straightJMI.addActionListener(straightMenuListener);
		drawMenu.add(straightJMI);
		JMenuItem axisJMI = new JMenuItem(axisLabel);
		AxisMenuListener axisMenuListener = new AxisMenuListener(this);
		axisJMI.addActionListener(axisMenuListener);
		drawMenu.add(axisJMI);
		JMenuItem equalToJMI = new JMenuItem(equalToLabel);
		EqualToMenuListener equalToMenuListener = new EqualToMenuListener(this);
		equalToJMI.addActionListener(equalToMenuListener);
		drawMenu.add(equalToJMI);
		JMenuItem parabolaJMI = new JMenuItem(parabolaLabel);
		ParabolaMenuListener parabolaMenuListener = new ParabolaMenuListener(this);
		parabolaJMI.addActionListener(parabolaMenuListener);
		drawMenu.add(parabolaJMI);
		JMenuItem ellipseJMI = new JMenuItem(ellipseLabel);
		EllipseMenuListener ellipseMenuListener = new EllipseMenuListener(this);
		ellipseJMI.addActionListener(ellipseMenuListener);
		drawMenu.add(ellipseJMI);
		JMenuItem hyperbolaJMI = new JMenuItem(hyperbolaLabel);
		HyperbolaMenuListener hyperbolaMenuListener = new HyperbolaMenuListener(this);
		hyperbolaJMI.addActionListener(hyperbolaMenuListener);
		drawMenu.add(hyperbolaJMI);
		JMenuItem snapJMI = new JMenuItem(snapLabel);
		SnapMenuListener snapMenuListener = new SnapMenuListener(this);
		snapJMI.addActionListener(snapMenuListener);
		drawMenu.add(snapJMI);
		JMenuItem tangentJMI = new JMenuItem(tangentLabel);
		TangentMenuListener tangentMenuListener = new TangentMenuListener(this);
		tangentJMI.addActionListener(tangentMenuListener);
		drawMenu.add(tangentJMI);
		return drawMenu;
	}
	
	private JMenu initStyleMenu() {
		JMenu styles = new JMenu(stylesLabel);
		loadStylesJMI = new JMenuItem(loadStylesLabel);
		editStylesJMI = new JMenuItem(editStylesLabel);
		saveStylesJMI = new JMenuItem(saveStylesLabel);
		styles.add(loadStylesJMI);
		styles.add(editStylesJMI);
		styles.add(saveStylesJMI);
		// A separator sets the toggle item apart from the three styleset file commands above it.
		styles.add(new JSeparator());
		toggleOriginalJMI = new JMenuItem(toggleOriginalLabel);
		styles.add(toggleOriginalJMI);
		return styles;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatch compares the source with the stored items by reference; any other source sets
		// doFurther and goes to the superclass handler.
		Object source = event.getSource();
		NDraftDrawingDirector director = getDrawingDirector();
		NDraftDrawingPanel panel = getPanel();
		boolean doFurther = false;
		if(source == newJMI) {
			// New and Open discard the current drawing, so they run only when checkSaved allows
			// it; resetOptions then makes the drawing and background visible again before the
			// replacement is shown.
			if(checkSaved()) {
				resetOptions();
				newDrawing();
			}
		} else if(source == openJMI) {
			if(checkSaved()) {
				resetOptions();
				openDrawing();
			}
		} else if(source == saveStylesJMI) {
			director.saveStyleset();
		} else if(source == toggleOriginalJMI) {
			director.toggleOriginal();
		} else if(source == saveExportJMI) {
			// Plain save passes false and save-as passes true; saveDrawing forwards this flag to
			// EditionManager.saveEdition.
			saveDrawing(false);
		} else if(source == loadStylesJMI) {
			// Loading a styleset replaces the current one, so unsaved styleset changes are offered
			// for saving first.
			if(checkStylesetSaved()) {
				panel.loadStyleset();
			}
		} else if(source == editStylesJMI) {
			panel.openStylesFrame();
		} else if(source == saveasJMI) {
			saveDrawing(true);
		} else {
			doFurther = true;
		}
		if(doFurther) {
			super.actionPerformed(event);
		}
	}

	public boolean checkStylesetSaved() {
		// With no styleset changes no dialog appears and true is returned. Otherwise Yes saves the
		// styleset and returns true, No returns true, and Cancel or closing the dialog returns
		// false, which cancels the load in actionPerformed.
		boolean save = true; 
		NDraftDrawingDirector director = getDrawingDirector();
		if(director.isStylesetChanged()) {
			int option = JOptionPane.showConfirmDialog(null, theresAStylesetString + " " + wantSaveString,
					UIConstants.getInstance().warningString, JOptionPane.YES_NO_CANCEL_OPTION);
			if(option == JOptionPane.YES_OPTION) {
				director.saveStyleset();
			} else {
				save = option == JOptionPane.NO_OPTION;
			} 
		}
		return save;
	}

	public void resetOptions() {
		NDraftDrawingPanel panel = getPanel();
		// Forces the drawing and background layers on, whatever the preferences or earlier toggles
		// had set.
		panel.setShowDrawing(true);
		panel.setShowBackground(true);
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingTitleListener#drawingChanged()
	 */
	@Override
	public void drawingChanged() {
		setWindowTitle();
	}

	private void setWindowTitle() {
		Version version = Version.getInstance();
		String relNumber = version.getReleaseNumber();
		String relDate = version.getReleaseDate();
		DrawingDirector drawingDirector = getDrawingDirector();
		// Title layout, for example "NDraft <release> - <date> - plan.xml * (<styleset file>)",
		// where each asterisk appears only while the director reports unsaved drawing or styleset
		// changes.
		String title = "NDraft " + relNumber + " - " + relDate + " - " + editionFileName;
		if(drawingDirector.isEditionChanged()) {
			title += " *";
		}
		title += " (";
		// A styleset without a file shows the translated new-styleset label inside the
		// parentheses.
		if(stylesetFileName == null) {
			title += newStylesetTitleString;
		} else {
			title += stylesetFileName;
		}
		if(drawingDirector.isStylesetChanged()) {
			title += " *";
		}
		title += ")";
		setTitle(title);
	}
	
	public boolean checkSaved() {
		return checkDrawingSaved();
	}
	
	private boolean checkDrawingSaved() {
		// If the drawing changed, the user is asked whether to save it. Yes saves and returns
		// true only when the drawing was actually saved, and No returns true. Cancel or closing
		// the dialog (CLOSED_OPTION) returns false.
		boolean modify = true;
		DrawingDirector director = getDrawingDirector();
		if(director.isEditionChanged()) {
			int option = JOptionPane.showConfirmDialog(null, theresADrawingString + " " + wantSaveString,
					UIConstants.getInstance().warningString, JOptionPane.YES_NO_CANCEL_OPTION);
			if(option == JOptionPane.YES_OPTION) {
				saveDrawing(false);
				// The changed flag is read again because saveDrawing clears it only when
				// saveEdition reports success; a save that does not complete leaves the flag set,
				// and the caller then aborts.
				modify = !director.isEditionChanged();
			} else {
				modify = option == JOptionPane.NO_OPTION;
			}
		}
		return modify;
	}
	
	public void newDrawing() {
		edition = new Edition();
		// The title shows the translated new-file label until the drawing is first saved, when
		// exportDiaDiagram replaces it with the real file name.
		editionFileName = newFileTitleString;
		setupEdition(edition);
	}
	
	
	private void openDrawing() {
		try {
			EditionManager editionManager = EditionManager.getInstance();
			// A null result leaves the edition, file name and title as they were; resetOptions has
			// already run in actionPerformed at that point.
			Edition newEdition = editionManager.loadEdition(null);
			if(newEdition != null) {
				edition = newEdition;
				File file = edition.getFile();
				editionFileName = file.getName();
				setupEdition(edition);
			} 
		} catch (RuntimeException e) {
			e.printStackTrace();
			UIConstants uiConstants = UIConstants.getInstance();
			JOptionPane.showMessageDialog(null, 
				uiConstants.errorOccurredString + " " + e.getMessage(),
				uiConstants.errorString, JOptionPane.ERROR_MESSAGE);
		}
	}

	private void setupEdition(Edition edition) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		// The upgrade visitor runs before the content is read, so the drawing list and everything
		// after it see the upgraded form of the edition.
		EditionVisitor visitor = new EditionUpgrade(); 
		visitor.visit(edition);
		Content content = edition.getContent();
		List<Drawing> drawings = content.getDrawings();
		Drawing drawing = null;
		// Only the first drawing is edited. An edition with no drawings gets a new one bound to
		// the director and added to the content, which is why saveDrawing can always read index 0;
		// an existing drawing is given the director as its listener instead.
		if(drawings.size() == 0) {
			drawing = new Drawing(content, drawingDirector);
			content.addChild(drawing);
		} else {
			drawing = drawings.get(0);
			drawing.setListener(drawingDirector);
		}
		// Hands the frame and the drawing to the superclass setup; the title and repaint follow so
		// the new file name and content are shown at once.
		setup(this, drawing);
		setWindowTitle();
		repaint();
	}

	/**
	 * @param withName 
	 */
	public void saveDrawing(boolean withName) {
		NDraftDrawingDirector director = getDrawingDirector();
		// Nothing is saved, and the changed flag is kept, when handleHistorySave returns false.
		if(director.handleHistorySave()) {
			NDraftDrawingPanel panel = getPanel();
			// Pending panel input is committed before the edition is written, so the saved file
			// includes it.
			panel.okAction();
			String suggestedFileName = null;
			EditionManager editionManager = EditionManager.getInstance();
			Content content = edition.getContent();
			List<Drawing> drawings = content.getDrawings();
			// Relies on setupEdition having run, since that step makes sure a drawing exists at
			// index 0.
			Drawing drawing = drawings.get(0);
			BackgroundImage backgroundImage = drawing.getBackgroundImage();
			if(backgroundImage != null) {
				URI imageUri = backgroundImage.getUri();
				File backgroundFile = editionManager.getImageFile(imageUri, edition);
				String backgroundFileName = backgroundFile.getAbsolutePath();
				// The suggested name is the background image path with its extension replaced by
				// .xml, for example /scans/page12.png gives /scans/page12.xml; a path with no dot
				// has .xml appended to the whole path.
				int index = backgroundFileName.lastIndexOf(".");
				if(index < 0) {
					index = backgroundFileName.length();
				}
				suggestedFileName = backgroundFileName.substring(0, index) + ".xml";
			}
			ExportDirectorFactory exportDirectorFactory = 
				new NDraftExportDirectoryFactory();
			// Whether a file chooser appears depends on withName and on saveEdition; a false
			// result means nothing was written, so the export, the flag reset and the title update
			// are skipped.
			boolean ok = editionManager.saveEdition(edition, withName, 
				suggestedFileName, exportDirectorFactory);
			if(ok) {
				// The export runs before resetEditionChanged, so the title it sets still shows the
				// asterisk; the setWindowTitle call after the reset removes it.
				exportDiaDiagram();
				DrawingDirector drawingDirector = getDrawingDirector();
				drawingDirector.resetEditionChanged();
				setWindowTitle();
			}
		}
	}
	
	private void exportDiaDiagram() {
		NDraftDrawingPanel panel = getPanel();
		// Commits pending panel input again before the export reads the edition.
		panel.okAction();
		File file = edition.getFile();
		// After a save-as the edition holds the new file, so the title takes the name from the
		// edition rather than from the field's earlier value.
		editionFileName = file.getName();
		setWindowTitle();
		EditionManager editionManager = EditionManager.getInstance();
		// Exports the edition with the diagrams.xst template to a file with the .dia extension.
		editionManager.export(edition, "diagrams.xst", ".dia");
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingTitleListener#stylesetChanged(org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference)
	 */
	@Override
	public void stylesetChanged(StyleSetReference styleSet) {
		// The styleset file is resolved against the edition's default styleset folder; a null file
		// means the styleset has not been saved yet, and the title then shows the new-styleset
		// label.
		File ssDefaultFolder = EditionManager.getStylesetDefaultFolder(edition);
		File stylesetFile = styleSet.getFile(ssDefaultFolder);
		if(stylesetFile == null) {
			stylesetFileName = null;
		} else {
			stylesetFileName = stylesetFile.getName();
		}
		setWindowTitle();
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#getEdition()
	 */
	@Override
	public Edition getEdition() {
		return edition;
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#getMapper()
	 */
	@Override
	public EditionMapper getMapper() {
		// The frame has no mapper, finder, styled document or text panel, so these
		// ScriptoriumDirector getters return null to any caller.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#getFinder()
	 */
	@Override
	public Finder getFinder() {
		return null;
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#getStyledDocument()
	 */
	@Override
	public ScriptoriumStyledDocument getStyledDocument() {
		return null;
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#getTextPanel()
	 */
	@Override
	public TextPanel getTextPanel() {
		return null;
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#singleClickOn(org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumTextPane)
	 */
	@Override
	public void singleClickOn(ScriptoriumTextPane pane) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#doubleClickOn(org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumTextPane)
	 */
	@Override
	public void doubleClickOn(ScriptoriumTextPane pane) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#valueChanged(org.lanbenex.pelvadex.scriptorium.gui.VariantsPanel)
	 */
	@Override
	public void valueChanged(VariantsPanel panel) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#valueChanged(org.lanbenex.pelvadex.scriptorium.gui.variants.VariantPanel)
	 */
	@Override
	public void valueChanged(VariantPanel panel) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#valueChanged(org.lanbenex.pelvadex.scriptorium.gui.metadata.MetadataPanel)
	 */
	@Override
	public void valueChanged(MetadataPanel panel) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#valueChanged(org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumSelector)
	 */
	@Override
	public <T extends EditionComponent<?>> void valueChanged(ScriptoriumSelector<T> panel) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#updateText()
	 */
	@Override
	public void updateText() {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#highlightText(int, int)
	 */
	@Override
	public void highlightText(int offset, int length) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#downgradeComponent(org.lanbenex.pelvadex.scriptorium.ecomponents.EditionComponent)
	 */
	@Override
	public <C extends EditionComponent<?>> void downgradeComponent(C component) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#downgradeComponent(org.lanbenex.pelvadex.scriptorium.ecomponents.ValuedComposite)
	 */
	@Override
	public <V extends ValuedComposite<?>> void downgradeComponent(V composite) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#downloadEdition(java.net.URI)
	 */
	@Override
	public void downloadEdition(URI uuid) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#addComponentObserver(org.lanbenex.pelvadex.scriptorium.gui.ComponentObserver)
	 */
	@Override
	public void addComponentObserver(ComponentObserver observer) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#removeComponentObserver(org.lanbenex.pelvadex.scriptorium.gui.ComponentObserver)
	 */
	@Override
	public void removeComponentObserver(ComponentObserver observer) {
	}

	public File getCurrentDirectory() {
		// Always returns null.
		return null;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowOpened(WindowEvent event) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowClosing(WindowEvent event) {
		// Since the default close operation does nothing, the window stays open when the user
		// cancels the save prompt or a requested save does not complete; it is disposed only when
		// checkSaved returns true.
		if(checkSaved()) {
			dispose();
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowClosed(WindowEvent event) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowIconified(WindowEvent event) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowDeiconified(WindowEvent event) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowActivated(WindowEvent event) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowDeactivated(WindowEvent event) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#updateSummaryPanel()
	 */
	@Override
	public void updateSummaryPanel() {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openAnnotationsFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Annotation)
	 */
	@Override
	public void openAnnotationsFrame(Annotation annotation) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openCitationsFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Citation)
	 */
	@Override
	public void openCitationsFrame(Citation citation) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openCommentsFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Comment)
	 */
	@Override
	public void openCommentsFrame(Comment comment) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openCrucesFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Crux)
	 */
	@Override
	public void openCrucesFrame(Crux crux) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openDateTokensFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.DateToken)
	 */
	@Override
	public void openDateTokensFrame(DateToken dateToken) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openDrawingFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing)
	 */
	@Override
	public void openDrawingFrame(Drawing drawing) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openEnunciationesFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Enunciatio)
	 */
	@Override
	public void openEnunciationesFrame(Enunciatio enunciatio) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openExpunctionesFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Expunctio)
	 */
	@Override
	public void openExpunctionesFrame(Expunctio expunctio) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openFoliaFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Folium)
	 */
	@Override
	public void openFoliaFrame(Folium folium) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openIntegrationesFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Integratio)
	 */
	@Override
	public void openIntegrationesFrame(Integratio integratio) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openMathConceptsFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.MathConcept)
	 */
	@Override
	public void openMathConceptsFrame(MathConcept mathConcept) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openNamesFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Name)
	 */
	@Override
	public void openNamesFrame(Name name) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openPlacesFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Place)
	 */
	@Override
	public void openPlacesFrame(Place place) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openTextPartsFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.TextPart)
	 */
	@Override
	public void openTextPartsFrame(TextPart textPart) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openTonguesFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Tongue)
	 */
	@Override
	public void openTonguesFrame(Tongue tongue) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openUnitsFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Unit)
	 */
	@Override
	public void openUnitsFrame(Unit unit) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openVariantFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Variant)
	 */
	@Override
	public void openVariantFrame(Variant variant) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openWorksFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Work)
	 */
	@Override
	public void openWorksFrame(Work work) {
	}
	
	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openImagesFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.Image)
	 */
	@Override
	public void openImagesFrame(Image image) {
	}

	/* (non-Javadoc)
	 * @see org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector#openDrawingsFrame(org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing)
	 */
	@Override
	public void openDrawingsFrame(Drawing drawing) {
	}

	private NDraftDrawingDirector getDrawingDirector() {
		// The director belongs to the panel, and every method here fetches it through the panel
		// instead of keeping its own reference.
		NDraftDrawingPanel panel = getPanel();
		return panel.getDrawingDirector();
	}

	/**
	 * 
	 * @throws InvalidValueException
	 */
	public void addAxisAction() throws InvalidValueException {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		List<ScriptoriumPoint> selectedPoints = drawingDirector.getSelectedPoints();
		// Exactly three points must be selected; any other count throws before a dialog is shown.
		if(selectedPoints.size() != 3) {
			throw new InvalidValueException("at least 3 points have to be selected");
		}
		// The user picks the moving point by index in the selection; closing the dialog returns
		// -1, and the range check then ends the method without a change.
		int option = choosePoint(selectedPoints, "choose the point to move", "point");
		if(option >= 0 && option < selectedPoints.size()) {
			ScriptoriumPoint mobilePoint = selectedPoints.get(option);
			// A null projection means the projection dialog was closed, and no action is added.
			DraftProjection projection = chooseProjection();
			if(projection != null){
				AxisAction innerAction = new AxisAction();
				// createAction takes the next key now, but the inner action is filled in after
				// this call; appendAction comes last because it applies all actions at once and
				// needs a complete action.
				ComputeAction action = createAction(innerAction);
				// The moving point becomes the single action point, using the chosen projection.
				List<ActionPoint> actionPoints = buildActionPoints(
					mobilePoint, projection, drawingDirector);
				innerAction.setActionPoints(actionPoints);
				// The other two selected points become the fixed points of the axis.
				List<ScriptoriumPoint> fixedPoints = getFixedPoints(selectedPoints, mobilePoint);
				innerAction.setFixedPoints(fixedPoints);
				appendAction(action);
			}
		}
	}

	/**
	 * @param selectedPoints
	 * @param mobilePoint
	 * @return the selected points other than the mobile one
	 */
	private static List<ScriptoriumPoint> getFixedPoints(
			List<ScriptoriumPoint> selectedPoints, final ScriptoriumPoint mobilePoint) {
		// Kept items are those not equal to the moving point, so any selected entry equal to it is
		// dropped as well. Example: selection [A, B, C] with moving point B gives [A, C].
		Condition<ScriptoriumPoint> condition = new Condition<ScriptoriumPoint>() {
			@Override
			public boolean check(ScriptoriumPoint item) {
				return !item.equals(mobilePoint);
			}
		};
		Filter<ScriptoriumPoint> filter = new Filter<ScriptoriumPoint>(condition);
		List<ScriptoriumPoint> fixedPoints = filter.filter(selectedPoints); 
		return fixedPoints;
	}
	
	/**
	 * 
	 * @throws InvalidValueException
	 */
	public void addEqualToAction() throws InvalidValueException {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		List<ScriptoriumPoint> selectedPoints = drawingDirector.getSelectedPoints();
		// Exactly two points must be selected; the equal-to dialog then handles the remaining
		// choices.
		if(selectedPoints.size() == 2) {
			addEqualToAction(selectedPoints);
		} else {
			throw new InvalidValueException("exactly 2 points have to be selected");
		}
	}
	
	/**
	 * 
	 * @throws InvalidValueException
	 */
	public void addParabolaAction() throws InvalidValueException {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		List<ScriptoriumPoint> selectedPoints = drawingDirector.getSelectedPoints();
		// Exactly two selected points are required before the parabola dialog opens.
		if(selectedPoints.size() == 2) {
			addParabolaAction(selectedPoints);
		} else {
			throw new InvalidValueException("exactly 2 points have to be selected");
		}
	}
	
	/**
	 * 
	 * @throws InvalidValueException
	 */
	public void addEllipseAction() throws InvalidValueException {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		List<ScriptoriumPoint> selectedPoints = drawingDirector.getSelectedPoints();
		int size = selectedPoints.size();
		// Both ellipse and hyperbola accept two or three selected points; any other count throws.
		if(size != 2 && size != 3) {
			throw new InvalidValueException("2 or 3 points have to be selected");
		} 
		addEllipseAction(selectedPoints);
	}
	
	/**
	 * 
	 * @throws InvalidValueException
	 */
	public void addHyperbolaAction() throws InvalidValueException {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		List<ScriptoriumPoint> selectedPoints = drawingDirector.getSelectedPoints();
		int size = selectedPoints.size();
		if(size != 2 && size != 3) {
			throw new InvalidValueException("2 or 3 points have to be selected");
		} 
		addHyperbolaAction(selectedPoints);
	}
	
	/**
	 * 
	 * @throws InvalidValueException
	 */
	public void addSnapAction() throws InvalidValueException {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		List<ScriptoriumPoint> selectedPoints = 
				drawingDirector.getSelectedPoints();
		// Snapping needs selected points and an existing compute action to snap to, so either
		// empty list throws before the dialog opens.
		if(selectedPoints.isEmpty()) {
			throw new InvalidValueException("some points have to be selected");
		}
		Drawing drawing = drawingDirector.getDrawing();
		List<ComputeAction> actions = drawing.getComputeActions();
		if(actions.isEmpty()) {
			throw new InvalidValueException("no computed action is defined");
		}
		addSnapAction(selectedPoints, actions);
	}
	
	/**
	 * 
	 * @param points
	 */
	private void addEqualToAction(List<ScriptoriumPoint> points) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		Iterable<ScriptoriumPoint> drawingPoints = drawingDirector.getPointsModel();
		// The dialog receives the selected points, all points of the drawing and this frame as its
		// owner.
		JDialog dialog = new EqualToActionDialog(this, points, drawingPoints);
		dialog.setVisible(true);
	}
	
	/**
	 * 
	 * @throws InvalidValueException
	 */
	public void addTangentAction() throws InvalidValueException {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		List<ScriptoriumPoint> selectedPoints = drawingDirector.getSelectedPoints();
		// At least one selected point is needed; the dialog is also given the drawing's compute
		// actions so a curve can be chosen.
		if(selectedPoints.size() < 1) {
			throw new InvalidValueException("some point have to be selected");
		} 
		Drawing drawing = drawingDirector.getDrawing();
		Iterable<ScriptoriumPoint> drawingPoints = drawingDirector.getPointsModel();
		List<ComputeAction> drawingActions = drawing.getComputeActions();
		JDialog dialog = new TangentActionDialog(this, selectedPoints,
				drawingPoints, drawingActions);
		dialog.setVisible(true);
	}

	/**
	 * 
	 * @param points
	 */
	private void addParabolaAction(List<ScriptoriumPoint> points) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		Iterable<ScriptoriumPoint> drawingPoints = drawingDirector.getPointsModel();
		JDialog dialog = new ParabolaActionDialog(this, points, drawingPoints);
		dialog.setVisible(true);
	}

	/**
	 * 
	 * @param points
	 */
	private void addEllipseAction(List<ScriptoriumPoint> points) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		Iterable<ScriptoriumPoint> drawingPoints = drawingDirector.getPointsModel();
		JDialog dialog = new EllipseActionDialog(this, points, drawingPoints);
		dialog.setVisible(true);
	}
	
	/**
	 * 
	 * @param points
	 */
	private void addHyperbolaAction(List<ScriptoriumPoint> points) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		Iterable<ScriptoriumPoint> drawingPoints = drawingDirector.getPointsModel();
		JDialog dialog = new HyperbolaActionDialog(this, points, drawingPoints);
		dialog.setVisible(true);
	}

	/**
	 * 
	 * @param points
	 * @param actions 
	 */
	private void addSnapAction(List<ScriptoriumPoint> points, 
			List<ComputeAction> actions) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		Iterable<ScriptoriumPoint> drawingPoints = drawingDirector.getPointsModel();
		JDialog dialog = new SnapActionDialog(this, points, actions, drawingPoints);
		dialog.setVisible(true);		
	}

	/**
	 * 
	 * @throws InvalidValueException
	 */
	public void addStraightLine() throws InvalidValueException {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		List<ScriptoriumPoint> selectedPoints = drawingDirector.getSelectedPoints();
		// At least two selected points are needed for either kind of straight line.
		if(selectedPoints.size() < 2) {
			throw new InvalidValueException("at least 2 points have to be selected");
		}
		int option = JOptionPane.showOptionDialog(null, "choose an option",  
				"type of straight line", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, new String[]{"some fixed points", "one point fixed and direction"}, null);
		// Option 0 opens the dialog for a line through several points, option 1 the dialog for a
		// fixed point and a direction; closing the dialog returns -1 and does nothing.
		switch (option) {
		case 0:
			addManyPointsLine(selectedPoints);
			break;
		case 1:
			addDirectionLine(selectedPoints);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param points
	 */
	private void addDirectionLine(List<ScriptoriumPoint> points) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		// The dialog gets the existing compute actions, so a point can be linked to an action, and
		// the drawing points, so a point can be picked from the whole drawing.
		Iterable<ComputeAction> actions = drawingDirector.getComputeActions();
		Iterable<ScriptoriumPoint> drawingPoints = drawingDirector.getPointsModel();
		JDialog dialog = new DirectionLineDialog(this, points, actions, drawingPoints);
		dialog.setVisible(true);
	}
	
	/**
	 * @param fixedPoint
	 * @param movingPoint
	 * @param firstPoint
	 * @param secondPoint
	 * 
	 */
	public void addEqualToAction(PointReference fixedPoint,
			PointReference movingPoint,
			PointReference firstPoint, PointReference secondPoint) {
		// Like all builders below, this one calls createAction first to get a keyed wrapper, sets
		// the inner action's references, and calls appendAction last, so the action is complete
		// when it is applied.
		EqualToAction innerAction = new EqualToAction();
		ComputeAction action = createAction(innerAction);
		innerAction.setFixedPoint(fixedPoint);
		innerAction.setMovingPoint(movingPoint);
		innerAction.setFirstDistancePoint(firstPoint);
		innerAction.setSecondDistancePoint(secondPoint);
		appendAction(action);
	}
	
	/**
	 * 
	 * @param vertex 
	 * @param passingByPoint 
	 * @param diameterDirection 
	 * @param tangentDirection 
	 * @param startPoint 
	 * @param endPoint 
	 */
	public void addParabolaAction(ScriptoriumPoint vertex, ScriptoriumPoint passingByPoint,
			LineDirection diameterDirection, LineDirection tangentDirection, 
			ScriptoriumPoint startPoint, ScriptoriumPoint endPoint) {
		// Vertex, passing-by point and the two directions define the parabola; the start and end
		// points are passed on unchanged.
		ParabolaAction innerAction = new ParabolaAction();
		ComputeAction action = createAction(innerAction);
		innerAction.setVertex(vertex);
		innerAction.setPassingByPoint(passingByPoint);
		innerAction.setDiameterDirection(diameterDirection);
		innerAction.setTangentDirection(tangentDirection);
		innerAction.setStartPoint(startPoint);
		innerAction.setEndPoint(endPoint);
		appendAction(action);
	}
	
	/**
	 * 
	 * @param vertex1
	 * @param vertex2
	 * @param center
	 * @param passingBy
	 * @param fixedPoints
	 */
	public void addEclipseAction(ScriptoriumPoint vertex1,
			ScriptoriumPoint vertex2, ScriptoriumPoint center,
			ScriptoriumPoint passingBy, List<ScriptoriumPoint> fixedPoints) {
		// Sets up an EllipseAction from two vertices, a center, a passing-by point and the points
		// that must stay fixed.
		EllipseAction innerAction = new EllipseAction();
		ComputeAction action = createAction(innerAction);
		innerAction.setVertex1(vertex1);
		innerAction.setVertex2(vertex2);
		innerAction.setCenter(center);
		innerAction.setPassingByPoint(passingBy);
		innerAction.setFixedPoints(fixedPoints);
		appendAction(action);
	}
	
	/**
	 * 
	 * @param numBranches
	 * @param asymptotes
	 * @param vertex1
	 * @param vertex2
	 * @param center
	 * @param passingBy
	 * @param fixedPoints
	 * @param startPoint
	 * @param endPoint
	 */
	public void addHyperbolaAction(int numBranches, boolean asymptotes,
			ScriptoriumPoint vertex1,
			ScriptoriumPoint vertex2, ScriptoriumPoint center,
			ScriptoriumPoint passingBy, List<ScriptoriumPoint> fixedPoints,
			ScriptoriumPoint startPoint, ScriptoriumPoint endPoint) {
		// Branch count and the asymptotes flag are stored on the hyperbola unchanged; the other
		// arguments are set up as for the ellipse, plus start and end points.
		HyperbolaAction innerAction = new HyperbolaAction();
		ComputeAction action = createAction(innerAction);
		innerAction.setNumBranches(numBranches);
		innerAction.setAsymptotes(asymptotes);
		innerAction.setVertex1(vertex1);
		innerAction.setVertex2(vertex2);
		innerAction.setCenter(center);
		innerAction.setPassingByPoint(passingBy);
		innerAction.setFixedPoints(fixedPoints);
		innerAction.setStartPoint(startPoint);
		innerAction.setEndPoint(endPoint);
		appendAction(action);
	}
	
	/**
	 * 
	 * @param pointsAction
	 * @param fixedPoints
	 * @param projection
	 */
	public void addPointsLine(Map<ScriptoriumPoint, ComputeAction> pointsAction,
			List<ScriptoriumPoint> fixedPoints, DraftProjection projection) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		StraightLineAction innerAction = new StraightLineAction();
		ComputeAction action = createAction(innerAction);
		// Each map entry becomes an action point; a point mapped to null uses the default
		// projection, while a point mapped to an action gets a projection built from that action.
		List<ActionPoint> actionPoints = buildActionPoints(
				pointsAction, projection, drawingDirector);
		innerAction.setActionPoints(actionPoints);
		innerAction.setFixedPoints(fixedPoints);
		appendAction(action);
	}

	/**
	 * 
	 * @param pointsAction 
	 * @param fixedPoint
	 * @param lineDirection
	 * @param defaultProjection
	 */
	public void addDirectionLine(
			Map<ScriptoriumPoint, ComputeAction> pointsAction,
			ScriptoriumPoint fixedPoint, LineDirection lineDirection,
			DraftProjection defaultProjection) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		StraightLineDirectionAction innerAction = 
			new StraightLineDirectionAction();
		ComputeAction action = createAction(innerAction);
		innerAction.setLineDirection(lineDirection);
		innerAction.setFixedPoint(fixedPoint);
		// The moving points are built the same way as for addPointsLine; the line itself is given
		// by the fixed point and the direction.
		List<ActionPoint> actionPoints = buildActionPoints(
				pointsAction, defaultProjection, drawingDirector);
		innerAction.setActionPoints(actionPoints);
		appendAction(action);
	}

	/**
	 * 
	 * @param points
	 * @param action
	 */
	public void addSnapAction(List<ScriptoriumPoint> points,
			ComputeAction action) {
		SnapAction innerAction = new SnapAction();
		ComputeAction computeAction = createAction(innerAction);
		// The snap targets the given existing action and refers to the points through references
		// built by ShapeAdapter.getReferences.
		innerAction.setTarget(action);
		List<PointReference> references = ShapeAdapter.getReferences(points);
		innerAction.setPoints(references);
		appendAction(computeAction);
	}

	/**
	 * 
	 * @param fixedPoint 
	 * @param points 
	 * @param action
	 * @param startPoint 
	 * @param endPoint 
	 */
	public void addTangentAction(final ScriptoriumPoint fixedPoint,
			List<ScriptoriumPoint> points, ComputeAction action,
			ScriptoriumPoint startPoint, ScriptoriumPoint endPoint) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		// Tangent moving points always use the ORTHOGONAL projection; no projection is asked from
		// the user.
		DraftProjection projection = DraftProjection.getValue("ORTHOGONAL");
		KeyExtractor<ActionPoint, ScriptoriumPoint> extractor =
			point -> point.equals(fixedPoint) ? null : new ActionPoint(point, projection, drawingDirector);
		List<ActionPoint> movingPoints = StructuresHelper.buildList(points, extractor);
		TangentAction innerAction = new TangentAction();
		ComputeAction computeAction = createAction(innerAction);
		innerAction.setFixedPoint(fixedPoint);
		innerAction.setCurve(action);
		innerAction.setActionPoints(movingPoints);
		innerAction.setStartPoint(startPoint);
		innerAction.setEndPoint(endPoint);
		appendAction(computeAction);
	}
	
	/**
	 * 
	 * @param action 
	 * 
	 */
	private void appendAction(ComputeAction action) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		// The action is added first and then all actions are applied, so positions are computed
		// before the undo record is made.
		drawingDirector.appendAction(action);
		drawingDirector.applyActions();
		Iterable<ComputeAction> actions = drawingDirector.getComputeActions();
		// The undo record holds the director, the new action and the director's action list, and
		// it goes to the director through editionChanged.
		UndoableEdit undoAction = 
			new UndoAddComputeAction(drawingDirector, action, actions);
		drawingDirector.editionChanged(undoAction);
	}
	
	/**
	 * @param points
	 */
	private void addManyPointsLine(List<ScriptoriumPoint> points) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		Iterable<ComputeAction> actions = drawingDirector.getComputeActions();
		Iterable<ScriptoriumPoint> drawingPoints = drawingDirector.getPointsModel();
		JDialog dialog = new PointsLineDialog(this, points, actions, drawingPoints);
		dialog.setVisible(true);
	}

	/**
	 * @param point
	 * @param projection
	 * @param listener
	 * @return
	 */
	private static List<ActionPoint> buildActionPoints(
			ScriptoriumPoint point, DraftProjection projection, 
			EditionListener listener) {
		// Wraps one point in a one-element list so that single-point actions can use the same
		// setActionPoints call as multi-point ones.
		List<ActionPoint> actionPoints = new ArrayList<ActionPoint>();
		actionPoints.add(new ActionPoint(point, projection, listener));
		return actionPoints;
	}

	/**
	 * @param pointsAction
	 * @param defaultProjection
	 * @param listener
	 * @return
	 */
	private static List<ActionPoint> buildActionPoints(
			Map<ScriptoriumPoint, ComputeAction> pointsAction,
			DraftProjection defaultProjection, EditionListener listener) {
		List<ActionPoint> actionPoints = new ArrayList<ActionPoint>();
		// One ActionPoint per map entry, listed in the map's iteration order, each bound to the
		// given listener.
		for (Map.Entry<ScriptoriumPoint, ComputeAction> entry : pointsAction.entrySet()) {
			ScriptoriumPoint point = entry.getKey();
			ComputeAction action = entry.getValue();
			DraftProjection projection = getProjection(action, defaultProjection);
			ActionPoint actionPoint = new ActionPoint(point, projection, listener);
			actionPoints.add(actionPoint);
		}
		return actionPoints;
	}

	/**
	 * @param action
	 * @param defaultProjection
	 * @return
	 */
	private static DraftProjection getProjection(
			ComputeAction action, DraftProjection defaultProjection) {
		// A null action selects the default projection; otherwise the projection is built from the
		// action.
		return action == null ? defaultProjection : new DraftProjection(action);
	}

	/**
	 * @param points
	 * @param description
	 * @param label
	 * @return
	 */
	private static int choosePoint(List<ScriptoriumPoint> points, 
			String description, String label) {
		String[] options = buildOptions(points);
		// The result is the index of the chosen option, which matches the index in points because
		// buildOptions keeps list order, or -1 if the dialog is closed; callers must check the
		// range.
		int option = JOptionPane.showOptionDialog(null, description,  
				label, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, options, null);
		return option;
	}

	private static DraftProjection chooseProjection() {
		// The values are copied into a list so that the option index can be turned back into a
		// projection in the same order the labels were built.
		List<DraftProjection> projections = new ArrayList<DraftProjection>(DraftProjection.values());
		String[] options = buildOptions(projections);
		int option = JOptionPane.showOptionDialog(null, "choose a projection type",  
				"projection type", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, options, null);
		// A closed dialog gives -1, which fails the range check and returns null.
		return option >= 0 && option < projections.size() ? projections.get(option) : null;
	}

	/**
	 * @param values
	 * @return
	 */
	private static String[] buildOptions(Collection<?> values) {
		// Each label is the value's toString, in the collection's iteration order; an empty
		// collection gives an empty array.
		String[] options = new String[values.size()];
		int index = 0;
		for (Object value : values) {
			options[index] = value.toString();
			index++;	
		}
		return options;
	}

	/**
	 * 
	 * @param innerAction 
	 * @return
	 */
	private ComputeAction createAction(AbstractAction<?> innerAction) {
		NDraftDrawingDirector drawingDirector = getDrawingDirector();
		// The key is computed from the actions already added, so each new action must be appended
		// before the next createAction call, otherwise two actions would get the same key.
		int key = getNextActionId(drawingDirector);
		Drawing drawing = drawingDirector.getDrawing();
		// The wrapper is created on the director's current drawing, and the inner action is
		// attached as its child.
		ComputeAction action = new ComputeAction(drawing, key);
		action.createChild(innerAction);
		return action;
	}

	/**
	 * @param drawingDirector
	 * @return one more than the highest key among the existing actions
	 */
	private static int getNextActionId(NDraftDrawingDirector drawingDirector) {
		int key;
		Iterable<ComputeAction> actions = drawingDirector.getComputeActions();
		// Starting at 0 means the first action gets key 1. Example: existing keys 1, 4 and 2 give
		// 4, so the next key is 5; with no actions the result is 1.
		key = 0;
		for (ComputeAction action : actions) {
			key = Math.max(key, action.getKey()); 
		}
		key++;
		return key;
	}

}
