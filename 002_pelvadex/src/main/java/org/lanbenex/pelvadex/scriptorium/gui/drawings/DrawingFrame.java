/*
 * Builds and drives the Swing window used to edit a Drawing: it loads localized labels, assembles
 * seven menus (edit, options, background, shapes, styles, conversions, info) and routes menu
 * clicks to the panel and its drawing director. The constructor fixes the order of setup: labels
 * are loaded before the menus that use them, the menus exist before the conversion entries are
 * disabled, and the frame registers itself with the director so undo and redo enablement follows
 * the history through updateUndoRedo. Most items are handled by this frame's actionPerformed,
 * which tests the event source by identity, while the conversion entries carry their own action
 * objects. Two int fields hold three-state cycles that decide which layers and markers the panel
 * shows.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.undo.UndoManager;

import org.lanbenex.pelvadex.file.InvalidFileFormat;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Arc;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Bezier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.CircleByCenter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Ellipse;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.EllipseByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Line;
import org.lanbenex.pelvadex.scriptorium.gui.EditionComponentFrame;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.operations.ApplyStylesetAction;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.operations.ExportDirectorFactory;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.operations.ExportSvgAction;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.operations.LabelConvertAction;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.UIConstants;

/**
 * Binds the base frame to Drawing as the edited component and DrawingPanel as its view;
 * implementing UndoUI lets the director call back into updateUndoRedo.
 */
public class DrawingFrame
 extends EditionComponentFrame<Drawing, DrawingPanel> implements UndoUI {

	// sottodirectory che contiene le tabelle di conversione
	private static final String CONVERSION_TABLES = "conversion_tables";

	static final long serialVersionUID = 1L;

	// ***** Esternazione ****
	private String							editLabel;
	private String							undoLabel;
	private String							redoLabel;
	private String							translateDrawingLabel;
	private String							magnificateDrawingLabel;
	private String							rotateDrawingLabel;
	private String							invertDrawingLabel;
	private String							optionsLabel;
	private String							attributesLabel;
	private String							exportableAreaLabel;
	private String							toggleVisibilityLabel;
	private String							labelsAndRectanglesLabel;
	private String							backgroundAndDrawingLabel;
	private String							shadingLabel;
	private String							toggleGridLabel;
	private String							snapToGridLabel;
	private String							setGridLabel;
	private String							backgroundLabel;
	private String							setImageLabel;
	private String							removeImageLabel;
	private String							transformImageLabel;
	private String							shapesLabel;
	private String 							lineLabel;
	private String							circleByCenterLabel;
	private String 							circleByApproxLabel;
	private String							ellipseLabel;
	private String 							ellipseByPointsLabel;
	private String							arcLabel;
	private String 							curveOfBezierLabel;
	private String							stylesLabel;
	private String							loadStylesLabel;
	private String							editStylesLabel;
	private String							saveStylesLabel;
	private String							conversionsLabel;
	private String							applyStylesetLabel;
	private String							convertLabelsLabel;
	private String							exportSvgLabel;
	private String							infoMenuLabel;
	private String 							infoLabel;

	// *** Voci di menu ***
	private JMenuItem undoJMI;
	private JMenuItem redoJMI;
	private JMenuItem translateDrawingJMI;
	private JMenuItem magnificateDrawingJMI;
	private JMenuItem rotateDrawingJMI;
	private JMenuItem invertDrawingJMI;
	private JMenuItem attributesJMI;
	private JMenuItem exportableAreaJMI;
	private JCheckBoxMenuItem toggleVisibilityJMI;
	private JMenuItem backgroundAndDrawingJMI;
	private JMenuItem labelsAndRectanglesJMI;
	private JCheckBoxMenuItem shadingJMI;
	private JCheckBoxMenuItem toggleGridJMI;
	private JCheckBoxMenuItem snapToGridJMI;
	private JMenuItem setGridJMI;
	private JMenuItem setImageJMI;
	private JMenuItem removeImageJMI;
	private JMenuItem transformImageJMI;
	private JMenuItem lineJMI;
	private JMenuItem circleByCenterJMI;
	private JMenuItem circleByApproxJMI;
	private JMenuItem ellipseJMI;
	private JMenuItem ellipseByPointsJMI;
	private JMenuItem arcJMI;
	private JMenuItem curveOfBezierJMI;
	private JMenuItem loadStylesJMI;
	private JMenuItem editStylesJMI;
	private JMenuItem saveStylesJMI;
	private JMenuItem applyStylesetJMI;
	private JMenuItem convertLabelsJMI;
	private JMenuItem exportSvgJMI;
	private JMenuItem infoJMI;

	// *** Finestre di dialogo ****
	private String 	theresAStylesetString;
	/**
	 * Unlike the other dialog text, this comes from DiagramsDrawingFrame's catalog and is appended
	 * after theresAStylesetString in the save prompt.
	 */
	private String 	wantSaveString;

	// *** Altri membri ****
	private int backgroundAndDrawing;
	/**
	 * Three-state cycle from 0 to 2 for labels and point rectangles, advanced only by
	 * getLabelsAndRectangles; 0 shows both, as does the backgroundAndDrawing cycle above it at 0.
	 */
	private int labelsAndRectangles;

	/**
	 * Costruttore di default.
	 *
	 */
	public DrawingFrame() {
		super(new DrawingPanel());
		setSize(800, 600);
		// initLocale must run before initMenubar, because every menu item takes its text from the
		// label fields filled here.
		initLocale();
		// Only the background cycle is set explicitly; labelsAndRectangles keeps the Java default
		// of 0, so both cycles start from their show-everything state.
		backgroundAndDrawing = 0;
		initMenubar();
		// Only valid once initMenubar has created the three conversion entries; they stay disabled
		// until a later call passes true.
		setConversionsEnabled(false);
		// The director keeps the undo and redo items in step with its history.
		getDrawingDirector().setUndoUI(this);
	}

	/**
	 * Reads the locale preference once and fills every label field from four message catalogs:
	 * this class's own, DiagramsDrawingFrame's for the save prompt, DrawingPanel's for the shapes
	 * menu title and DefaultDrawingPalette's for the shape names.
	 */
	protected void initLocale() {
		String locale = 
		 Preferences.getInstance().getProperty("locale");

		// *** MessageCatalog per la frame ***
		MessageCatalog mc = new MessageCatalog();
		// Each catalog is looked up by the fully qualified class name together with the locale
		// taken from preferences.
		mc.loadCatalog(DrawingFrame.class.getName(), locale);
		editLabel = mc.translate("edit");
		undoLabel = mc.translate("undo");
		redoLabel = mc.translate("redo");
		translateDrawingLabel = mc.translate("translateDrawing");
		magnificateDrawingLabel = mc.translate("magnificateDrawing");
		rotateDrawingLabel = mc.translate("rotateDrawing");
		invertDrawingLabel = mc.translate("invertDrawing");
		optionsLabel = mc.translate("options");
		attributesLabel = mc.translate("attributes");
		exportableAreaLabel = mc.translate("exportableArea");
		toggleVisibilityLabel = mc.translate("toggleVisibility");
		backgroundAndDrawingLabel = mc.translate("backgroundAndDrawing");
		labelsAndRectanglesLabel = mc.translate("labelsAndRectangles");
		shadingLabel = mc.translate("showShading");
		toggleGridLabel = mc.translate("toggleGrid");
		snapToGridLabel = mc.translate("snapToGrid");
		setGridLabel = mc.translate("setGrid");
		backgroundLabel = mc.translate("background");
		setImageLabel = mc.translate("setImage");
		removeImageLabel = mc.translate("removeImage");
		transformImageLabel = mc.translate("transformImage");
		stylesLabel = mc.translate("styles");
		loadStylesLabel = mc.translate("loadStyles");
		editStylesLabel = mc.translate("editStyles");
		saveStylesLabel = mc.translate("saveStyles");
		infoMenuLabel = mc.translate("infoMenu");
		// The conversions menu title is read from the key batchMenu, not from a key matching the
		// field name.
		conversionsLabel = mc.translate("batchMenu");
		applyStylesetLabel = mc.translate("applyStyleset");
		convertLabelsLabel = mc.translate("convertLabels");
		exportSvgLabel = mc.translate("exportSvg");
		infoLabel = mc.translate("info");

		// *** Finestre di dialogo ***
		theresAStylesetString = mc.translate("theresAStyleset");

		// A fresh catalog is created for each foreign class, so keys from one never mix with those
		// of another.
		MessageCatalog mc2 = new MessageCatalog();
		mc2.loadCatalog(DiagramsDrawingFrame.class.getName(), locale);
		wantSaveString = mc2.translate("wantSave");

		// *** MessageCatalog del DrawingPanel ***
		mc2 = new MessageCatalog();
		mc2.loadCatalog(DrawingPanel.class.getName(), locale);
		shapesLabel = mc2.translate("shapesAreaTitle");

		// *** MessageCatalog del DefaultDrawingPalette ***
		mc2 = new MessageCatalog();
		mc2.loadCatalog(DefaultDrawingPalette.class.getName(), locale);
		lineLabel = mc2.translate("line_label");
		circleByCenterLabel = mc2.translate("circleByCenter_label");
		circleByApproxLabel = mc2.translate("circleByApprox_label");
		ellipseLabel = mc2.translate("ellipse_label");
		ellipseByPointsLabel = mc2.translate("ellipseByPoints_label");
		arcLabel = mc2.translate("arc_label");
		curveOfBezierLabel = mc2.translate("curveOfBezier_label");
	}
	/**
	 * Puts the background-and-drawing cycle back to state 0 and applies that state's flags
	 * directly, showing both layers; the labels-and-rectangles cycle and the checkbox options are
	 * left as they are.
	 */
	public void resetOptions() {
		backgroundAndDrawing = 0;
		DrawingPanel p = getPanel();
		p.setShowDrawing(true);
		p.setShowBackground(true);
	}

    /**
     * Reads six boolean preferences first so the checkbox items start in the same state that is
     * pushed into the panel at the end; afterwards each checkbox handler copies getState into the
     * panel, keeping menu and panel in step.
     */
    protected void initMenubar() {
		Preferences prefer = Preferences.getInstance();
		boolean magnetic = 
		 prefer.getBoolean("snap_to_grid");
		boolean showInvisibles =
		 prefer.getBoolean("show_invisibles");
		boolean showBackground =
		 prefer.getBoolean("show_background_image");
		boolean showLabels =
		 prefer.getBoolean("show_labels");
		boolean shading =
		 prefer.getBoolean("shading");
		boolean showGrid = prefer.getBoolean("show_grid");
  		// *** ****************** ***
		// ***   ***   Edit   ***   ***
		// *** ****************** ***
		JMenu menuEdit = new JMenu(editLabel);
		undoJMI = new JMenuItem(undoLabel);
		redoJMI = new JMenuItem(redoLabel);
		// Ctrl+Z and Ctrl+Y here; later Ctrl+B and Ctrl+L are used for the display cycles while
		// Alt+B and Alt+L go to the Bezier and line items, so only the modifier tells them apart.
		undoJMI.setAccelerator(
		 KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
		redoJMI.setAccelerator(
		 KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
		translateDrawingJMI = new JMenuItem(translateDrawingLabel);
		magnificateDrawingJMI = new JMenuItem(magnificateDrawingLabel);
		rotateDrawingJMI = new JMenuItem(rotateDrawingLabel);
		invertDrawingJMI = new JMenuItem(invertDrawingLabel);
		menuEdit.add(undoJMI);
		menuEdit.add(redoJMI);
		menuEdit.addSeparator();
		menuEdit.add(translateDrawingJMI);
		menuEdit.add(magnificateDrawingJMI);
		menuEdit.add(rotateDrawingJMI);
		menuEdit.add(invertDrawingJMI);
		// *** ****************** ***
		// *** Options (Drawing) ***
		// *** ****************** ***
		JMenu menuOptions = new JMenu(optionsLabel);
		attributesJMI = new JMenuItem(attributesLabel);
		exportableAreaJMI = new JMenuItem(exportableAreaLabel);
		// Checkbox items keep their own selected state, which actionPerformed reads with getState;
		// the two cycling items are plain items because their state lives in the int counters.
		toggleVisibilityJMI = new JCheckBoxMenuItem(toggleVisibilityLabel,
		 showInvisibles);
		backgroundAndDrawingJMI =
		 new JMenuItem(backgroundAndDrawingLabel);
		labelsAndRectanglesJMI =
		 new JMenuItem(labelsAndRectanglesLabel);
		shadingJMI = new JCheckBoxMenuItem(shadingLabel, shading);
		toggleGridJMI = new JCheckBoxMenuItem(toggleGridLabel, showGrid);
		snapToGridJMI = new JCheckBoxMenuItem(snapToGridLabel, magnetic);
		setGridJMI = new JMenuItem(setGridLabel);
		toggleVisibilityJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
		 InputEvent.CTRL_MASK));
		backgroundAndDrawingJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,
		 InputEvent.CTRL_MASK));
		labelsAndRectanglesJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,
		 InputEvent.CTRL_MASK));
		menuOptions.add(attributesJMI);
		menuOptions.addSeparator();
		menuOptions.add(exportableAreaJMI);
		menuOptions.add(toggleVisibilityJMI);
		menuOptions.add(shadingJMI);
		menuOptions.add(backgroundAndDrawingJMI);
		menuOptions.add(labelsAndRectanglesJMI);
		menuOptions.addSeparator();
		menuOptions.add(toggleGridJMI);
		menuOptions.add(snapToGridJMI);
		menuOptions.add(setGridJMI);
		// *** ********************** ***
		// *** ***   Background   *** ***
		// *** ********************** ***
		JMenu menuBackground = new JMenu(backgroundLabel);
		setImageJMI = new JMenuItem(setImageLabel);
		removeImageJMI = new JMenuItem(removeImageLabel);
		transformImageJMI = new JMenuItem(transformImageLabel);
		setImageJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
		 InputEvent.CTRL_MASK));
		removeImageJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
		 InputEvent.CTRL_MASK));
		transformImageJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
		 InputEvent.CTRL_MASK));
		menuBackground.add(setImageJMI);
		menuBackground.add(removeImageJMI);
		menuBackground.add(transformImageJMI);
		// *** ****************** ***
		// *** ***   Shapes   *** ***
		// *** ****************** ***
		JMenu menuShapes = new JMenu(shapesLabel);
		lineJMI = new JMenuItem(lineLabel);
		circleByCenterJMI = new JMenuItem(circleByCenterLabel);
		circleByApproxJMI = new JMenuItem(circleByApproxLabel);
		ellipseJMI = new JMenuItem(ellipseLabel);
		ellipseByPointsJMI = new JMenuItem(ellipseByPointsLabel);
		arcJMI = new JMenuItem(arcLabel);
		curveOfBezierJMI = new JMenuItem(curveOfBezierLabel);
		lineJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,
		 InputEvent.ALT_MASK));
		circleByCenterJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
		 InputEvent.ALT_MASK));
		circleByApproxJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
		 InputEvent.ALT_MASK));
		ellipseJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
		 InputEvent.ALT_MASK));
		ellipseByPointsJMI.setAccelerator(KeyStroke.getKeyStroke(
		 KeyEvent.VK_E, InputEvent.ALT_MASK));
		arcJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
		 InputEvent.ALT_MASK));
		curveOfBezierJMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,
		 InputEvent.ALT_MASK));
		// The shapes menu order differs from the order in which the items were created; only these
		// add calls decide what the user sees.
		menuShapes.add(lineJMI);
		menuShapes.add(circleByCenterJMI);
		menuShapes.add(ellipseJMI);
		menuShapes.add(arcJMI);
		menuShapes.add(curveOfBezierJMI);
		menuShapes.add(circleByApproxJMI);
		menuShapes.add(ellipseByPointsJMI);
		// *** **************** ***
		// *** ***   Styles   *** ***
		// *** **************** ***
		JMenu menuStyles = new JMenu(stylesLabel);
		loadStylesJMI = new JMenuItem(loadStylesLabel);
		editStylesJMI = new JMenuItem(editStylesLabel);
		saveStylesJMI = new JMenuItem(saveStylesLabel);
		menuStyles.add(loadStylesJMI);
		menuStyles.add(editStylesJMI);
		menuStyles.add(saveStylesJMI);
		// *** ******************* ***
		// *** ***   Batch menu  *** ***
		// *** ******************* ***
		JMenu menuConvert = setConversionsMenu();
		convertLabel();
		// *** ********************* ***
		// *** ***   Adding ears  *** ***
		// *** ********************* ***
		undoJMI.addActionListener(this);
		redoJMI.addActionListener(this);
		translateDrawingJMI.addActionListener(this);
		magnificateDrawingJMI.addActionListener(this);
		rotateDrawingJMI.addActionListener(this);
		invertDrawingJMI.addActionListener(this);
		attributesJMI.addActionListener(this);
		exportableAreaJMI.addActionListener(this);
		toggleVisibilityJMI.addActionListener(this);
		backgroundAndDrawingJMI.addActionListener(this);
		labelsAndRectanglesJMI.addActionListener(this);
		shadingJMI.addActionListener(this);
		toggleGridJMI.addActionListener(this);
		snapToGridJMI.addActionListener(this);
		setGridJMI.addActionListener(this);
		setImageJMI.addActionListener(this);
		transformImageJMI.addActionListener(this);
		removeImageJMI.addActionListener(this);
		lineJMI.addActionListener(this);
		circleByCenterJMI.addActionListener(this);
		circleByApproxJMI.addActionListener(this);
		ellipseJMI.addActionListener(this);
		ellipseByPointsJMI.addActionListener(this);
		arcJMI.addActionListener(this);
		curveOfBezierJMI.addActionListener(this);
		loadStylesJMI.addActionListener(this);
		editStylesJMI.addActionListener(this);
		saveStylesJMI.addActionListener(this);

		applyStylesetJMI.addActionListener(new ApplyStylesetAction());
		// A single DraftExportDirectorFactory is handed to the SVG export action when the action
		// is built.
		ExportDirectorFactory factory = new DraftExportDirectorFactory();
		exportSvgJMI.addActionListener(new ExportSvgAction(factory));
		// *** ******************** ***
		// *** ***   Info menu  *** ***
		// *** ******************** ***
		JMenu menuInfo = new JMenu(infoMenuLabel);
		infoJMI = new JMenuItem(infoLabel);
		menuInfo.add(infoJMI);
		infoJMI.addActionListener(this);
		// *** ***************************** ***
		// *** ***   Adding menus to menu  *** ***
		// *** ***************************** ***
		JMenuBar mainMenu = new JMenuBar();
		mainMenu.add(menuEdit);
		mainMenu.add(menuOptions);
		mainMenu.add(menuBackground);
		mainMenu.add(menuShapes);
		mainMenu.add(menuStyles);
		mainMenu.add(menuConvert);
		mainMenu.add(menuInfo);
		setJMenuBar(mainMenu);

		// *** *************************** ***
		// *** ***   Preferences tasks  *** ***
		// *** *************************** ***
		DrawingPanel panel = getPanel();
		panel.setShowInvisibles(showInvisibles);
		panel.setShowBackground(showBackground);
		panel.setShowDrawing(true); // Disegno sempre visibile
		panel.setShowLabels(showLabels);
		panel.setShowPointRectangles(true); // Rettangoli sempre visibili
		panel.setShading(shading);
		panel.setShowGrid(showGrid);
		panel.setMagnetic(magnetic);

	}
    /**
     * Builds the conversions menu with three entries; convertLabelsJMI is created as a JMenu, so
     * it acts as a submenu and the items convertLabel adds to it appear as its children.
     */
    private JMenu setConversionsMenu() {
		JMenu menuConvert = new JMenu(conversionsLabel);
		applyStylesetJMI = new JMenuItem(applyStylesetLabel);
		convertLabelsJMI = new JMenu(convertLabelsLabel);
		exportSvgJMI = new JMenuItem(exportSvgLabel);
		menuConvert.add(applyStylesetJMI);
		menuConvert.add(convertLabelsJMI);
		menuConvert.add(exportSvgJMI);
		return menuConvert;
	}

	/**
	 * Fills the label-conversion submenu from class-path resources: conversion_tables/list names
	 * one table per line, and each name becomes an item backed by conversion_tables/<name>.csv.
	 * For example a line abc yields an item titled abc whose action was built from
	 * conversion_tables/abc.csv. An empty list leaves the submenu without items.
	 */
	private void convertLabel() {
		try {
			ClassLoader cl = getClass().getClassLoader();
			try (InputStream is =
			 cl.getResourceAsStream(CONVERSION_TABLES + "/list");
			 BufferedReader in = new BufferedReader( new InputStreamReader(is));) {
				String tableName = null;
				while ((tableName = in.readLine()) != null) {
					JMenuItem convertLabelJMI = new JMenuItem(tableName);
					// The csv stream is closed as soon as this block ends, right after the
					// LabelConvertAction constructor returns, so anything the action needs from
					// the table has to be read during construction.
					try (InputStream is2 =
					 cl.getResourceAsStream(CONVERSION_TABLES + "/" +
					 tableName + ".csv")) {
						ActionListener al =
						 new LabelConvertAction(tableName, is2);
						convertLabelJMI.addActionListener(al);
						convertLabelsJMI.add(convertLabelJMI);
					}
				}
			}
		} catch (IOException | InvalidFileFormat e) {
			// An IOException or InvalidFileFormat from any table is rethrown unchecked, so it
			// escapes initMenubar and the constructor and no frame is built.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Asks the panel on every call instead of caching, so callers always get the director the
	 * panel currently holds.
	 */
	public DefaultDrawingDirector getDrawingDirector() {
		DrawingPanel panel = getPanel();
		DefaultDrawingDirector drawingDirector =
		 panel.getDrawingDirector();
		return drawingDirector;
	}
    @Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		DefaultDrawingDirector drawingDirector = getDrawingDirector();

		if (drawingDirector != null) {
			if (source == lineJMI) {
				drawingDirector.addShape(new Line());
			} else if (source == circleByCenterJMI) {
				drawingDirector.addShape(new CircleByCenter());
			} else if (source == circleByApproxJMI) {
				EllipseByPoints eBP = new EllipseByPoints();
				drawingDirector.addShape(eBP);
				eBP.setCircle(true);	// N.B.: dopo l'aggiunta al director
			} else if (source == ellipseJMI) {
				drawingDirector.addShape(new Ellipse());
			} else if (source == ellipseByPointsJMI) {
				EllipseByPoints eBP = new EllipseByPoints();
				drawingDirector.addShape(eBP);
				eBP.setCircle(false);	// N.B.: dopo l'aggiunta al director
			} else if (source == arcJMI) {
				drawingDirector.addShape(new Arc());
			} else if (source == saveStylesJMI) {
				drawingDirector.saveStyleset();
			} else if (source == curveOfBezierJMI) {
				drawingDirector.addShape(new Bezier());
			} else if (source == undoJMI) {
				drawingDirector.undo();
			} else if (source == redoJMI) {
				drawingDirector.redo();
			}
		}

		// Panel-side actions need no director check, since the forms and toggles work on the panel
		// itself.
		DrawingPanel panel = getPanel();
		// Edit, Options (Drawing)
		if (source == translateDrawingJMI) {
			panel.openDrawingTranslationForm();
		} else if (source == magnificateDrawingJMI) {
			panel.openDrawingMagnificationForm();
		} else if (source == rotateDrawingJMI) {
			panel.openDrawingRotationForm();
		} else if (source == invertDrawingJMI) {
			panel.openDrawingInversionForm();
		} else if (source == attributesJMI) {
			panel.openAttributesForm();
		} else if (source == exportableAreaJMI ) {
			panel.openExportableAreaForm();
		} else if (source == toggleVisibilityJMI) {
			panel.setShowInvisibles(toggleVisibilityJMI.getState());
		} else if (source == backgroundAndDrawingJMI) {
			// Each press advances the counter and then re-applies the flags for the new state.
			backgroundAndDrawing = getBackgroundAndDrawing();
			setShowBackgroundAndDrawing(panel);
		} else if (source == labelsAndRectanglesJMI) {
			labelsAndRectangles = getLabelsAndRectangles();
			setShowLabelsAndRectangles(panel);
		} else if (source == shadingJMI) {
			panel.setShading(shadingJMI.getState());
		} else if (source == toggleGridJMI) {
			panel.setShowGrid(toggleGridJMI.getState());
		} else if (source == snapToGridJMI) {
			panel.setMagnetic(snapToGridJMI.getState());
		} else if (source == setGridJMI) {
			// After the grid settings change, grid visibility is re-applied from the checkbox so
			// the panel follows the menu state.
			panel.setGrid();
			panel.setShowGrid(toggleGridJMI.getState());
		// Styles
		} else if (source == loadStylesJMI) {
			if (checkStylesetSaved()) {
				panel.loadStyleset();
			}
		} else if (source == editStylesJMI) {
			panel.openStylesFrame();
		// Background
		} else if (source == setImageJMI) {
			panel.loadBackgroundImage();
		} else if (source == removeImageJMI) {
			panel.unloadBackgroundImage();
		} else if (source == transformImageJMI) {
			panel.openBackgroundImageTransformForm();
		// Info
		} else if (source == infoJMI) {
			panel.showReleaseFrame();
		} else {
			super.actionPerformed(event);
		}
	}

	/**
	 * Advances the counter through 0, 1, 2 and back to 0, storing and returning the new value; for
	 * example from 2 it becomes 3 and is reset to 0. The counter does not read the panel's flags,
	 * so after resetOptions or at startup the next press always leads to state 1.
	 */
	private int getBackgroundAndDrawing() {
		backgroundAndDrawing++;
		if (backgroundAndDrawing == 3) {
			backgroundAndDrawing = 0;
		}
		return backgroundAndDrawing;
	}

	/**
	 * Same 0, 1, 2 cycle as getBackgroundAndDrawing, applied to the labels counter; from 1 the
	 * next press gives 2.
	 */
	private int getLabelsAndRectangles() {
		labelsAndRectangles++;
		if (labelsAndRectangles == 3) {
			labelsAndRectangles = 0;
		}
		return labelsAndRectangles;
	}

	/**
	 * Maps the counter to panel flags: 0 shows labels and point rectangles, 1 only rectangles, 2
	 * neither, so labels never appear without rectangles. A value outside 0 to 2 would change
	 * nothing, and getLabelsAndRectangles never produces one.
	 */
	private void setShowLabelsAndRectangles(DrawingPanel panel) {
		if (labelsAndRectangles == 0) {
			panel.setShowLabels(true);
			panel.setShowPointRectangles(true);
		} else if (labelsAndRectangles == 1) {
			panel.setShowLabels(false);
			panel.setShowPointRectangles(true);
		} else if (labelsAndRectangles == 2) {
			panel.setShowLabels(false);
			panel.setShowPointRectangles(false);
		}
	}

	/**
	 * Maps 0 to drawing and background, 1 to drawing only and 2 to background only, so the two are
	 * never hidden at the same time.
	 */
	private void setShowBackgroundAndDrawing(DrawingPanel panel) {
		if (backgroundAndDrawing == 0) {
			panel.setShowDrawing(true);
			panel.setShowBackground(true);
		} else if (backgroundAndDrawing == 1) {
			panel.setShowDrawing(true);
			panel.setShowBackground(false);
		} else if (backgroundAndDrawing == 2) {
			panel.setShowDrawing(false);
			panel.setShowBackground(true);
		}
	}
	/**
	 * Returns whether the caller may go on and replace the current styleset. With no unsaved
	 * changes it returns true without asking. Otherwise Yes saves and returns true, No returns
	 * true without saving, and Cancel or closing the dialog returns false, because those results
	 * differ from NO_OPTION.
	 */
	public boolean checkStylesetSaved() {
		boolean saved = true;
		DefaultDrawingDirector director = getDrawingDirector();
		if (director.isStylesetChanged()) {
			int option = JOptionPane.showConfirmDialog(null,
			 theresAStylesetString + " " + wantSaveString,
			 UIConstants.getInstance().warningString,
			 JOptionPane.YES_NO_CANCEL_OPTION);
			if (option == JOptionPane.YES_OPTION) {
				director.saveStyleset();
			} else {
				saved = option == JOptionPane.NO_OPTION;
			}
		}
		return saved;
	}
  	/**
  	 * Called through the UndoUI link set in the constructor; each item is enabled exactly when the
  	 * manager reports that step is possible, so with an empty history both are disabled.
  	 */
  	public void updateUndoRedo(UndoManager undoManager) {
		boolean canUndo = undoManager.canUndo();
		boolean canRedo = undoManager.canRedo();
		undoJMI.setEnabled(canUndo);
		redoJMI.setEnabled(canRedo);
	}
	/**
	 * Switches the three conversion entries together; disabling convertLabelsJMI also blocks the
	 * whole submenu of tables beneath it.
	 */
	public void setConversionsEnabled(boolean b) {
		applyStylesetJMI.setEnabled(b);
		convertLabelsJMI.setEnabled(b);
		exportSvgJMI.setEnabled(b);
	}
}
