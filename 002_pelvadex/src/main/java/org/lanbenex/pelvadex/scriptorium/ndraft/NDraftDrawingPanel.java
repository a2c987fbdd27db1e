package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumDirector;
import org.lanbenex.pelvadex.scriptorium.gui.ScriptoriumPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.AttributesFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.BackgroundTransformFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingAreaMouseListener;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.ExportableAreaFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.GridFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.GroupsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ActionsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapesArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.StylesManager;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.StylesPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.transformations.DrawingInversionFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.transformations.DrawingMagnificationFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.transformations.DrawingRotationFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.transformations.DrawingTranslationFrame;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.utils.Version;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;
import org.lanbenex.pelvadex.ui.window.DefaultFrame;

/**
 * The panel that draws a scriptorium drawing in the NDraft sense.
 */
public class NDraftDrawingPanel extends ScriptoriumPanel<Drawing> {

	static final long serialVersionUID = 1L;
	private NDraftDrawingDirector director;
	// swing objects:
	private DrawingArea drawingArea;
	private PointsArea pointsArea;
	private ShapesArea shapesArea;
	private ActionsArea actionsArea;
	private NDraftDrawingPalette palette;
	// labels for the application:
	private String pointsAreaTitle; // the title for the points area
	private String pointsPanelTitle; // the title for the points panel
	private String shapesAreaTitle; // the title for the shapes area
	private String actionsAreaTitle; // the title for the actions area
	private String releaseString; // the release label
	// frames:
	private AttributesFrame attributesFrame;
	private ExportableAreaFrame exportableAreaFrame;
	private DrawingTranslationFrame drawingTranslationFrame;
	private DrawingMagnificationFrame drawingMagnificationFrame;
	private DrawingRotationFrame drawingRotationFrame;
	private DrawingInversionFrame drawingInversionFrame;
	private GridFrame gridFrame;
	private BackgroundTransformFrame bgImageTransformFrame;
	private DefaultFrame<StylesPanel, StylesManager> stylesFrame;
	// point info panel:
	private PointPanel pointPanel;
	// the global edition manager:
	private final EditionManager editionManager;

	public NDraftDrawingPanel() {
		// The locale must be loaded first, because the border titles below are read from the
		// fields it fills. Moving it later would leave the borders without titles.
		initLocale();
		Preferences preferences = Preferences.getInstance();
		int pointSelectionDistance = preferences
				.getInteger("point_selection_distance");
		// The selection distance comes from the user preferences and is fixed for the life of this
		// director.
		director = new NDraftDrawingDirector(pointSelectionDistance);
		palette = new NDraftDrawingPalette();
		// The listener is created before the area because the area takes it in its constructor.
		// The area is then handed back to the listener on the next lines.
		DrawingAreaMouseListener mouseListener = new NDraftDrawingAreaMouseListener();
		drawingArea = new DrawingArea(mouseListener, true, false);
		mouseListener.setDrawingArea(drawingArea);
		JScrollPane scroll_pane = new JScrollPane(drawingArea);
		pointsArea = new PointsArea(false, false, false);
		LineBorder lineBorder = new LineBorder(Color.black);
		TitledBorder titledBorder = new TitledBorder(lineBorder,
				this.pointsAreaTitle);
		pointsArea.setBorder(titledBorder);
		// All three sizes share the width 260 so the points column neither grows nor shrinks
		// sideways. The height of 0 leaves the vertical size to the layout.
		pointsArea.setMaximumSize(new Dimension(260, 0));
		pointsArea.setMinimumSize(new Dimension(260, 0));
		pointsArea.setPreferredSize(new Dimension(260, 0));
		pointPanel = new PointPanel(null);
		TitledBorder pointTitledBorder = new TitledBorder(lineBorder,
				this.pointsPanelTitle);
		pointPanel.setBorder(pointTitledBorder);
		shapesArea = new ShapesArea(false, false, false);
		TitledBorder shapeTitledBorder = new TitledBorder(lineBorder,
				shapesAreaTitle);
		shapesArea.setBorder(shapeTitledBorder);
		// Maximum, minimum and preferred heights are all 150, which pins the shapes strip to that
		// height.
		shapesArea.setMaximumSize(new Dimension(0, 150));
		shapesArea.setMinimumSize(new Dimension(0, 150));
		shapesArea.setPreferredSize(new Dimension(0, 150));
		actionsArea = new ActionsArea();
		TitledBorder actionTitledBorder = new TitledBorder(lineBorder,
				this.actionsAreaTitle);
		actionsArea.setBorder(actionTitledBorder);
		// The actions strip is pinned to the same 150 height as the shapes strip.
		actionsArea.setMaximumSize(new Dimension(0, 150));
		actionsArea.setMinimumSize(new Dimension(0, 150));
		actionsArea.setPreferredSize(new Dimension(0, 150));

		setLayout(new GridBagLayout());
		UITools.addComponent(this, palette, 0, 0, 3, 1, 100, 0, 2, 2);
		UITools.addComponent(this, scroll_pane, 0, 1, 2, 2, 100, 100, 1, 2);
		UITools.addComponent(this, pointsArea, 2, 1, 1, 3, 0, 100, 1, 2);
		UITools.addComponent(this, pointPanel, 2, 4, 1, 1, 0, 0, 1, 2);
		UITools.addComponent(this, shapesArea, 0, 3, 2, 1, 100, 0, 1, 2);
		UITools.addComponent(this, actionsArea, 0, 4, 2, 1, 100, 0, 1, 2);
		setBorder(lineBorder);
		// The field is final and assigned once here; loadBackgroundImage relies on it.
		this.editionManager = EditionManager.getInstance();
	}

	/**
	 * Loads the catalog named after this class for the preferred locale and stores the translated
	 * labels. The constructor reads them when it builds the borders.
	 */
	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		this.pointsAreaTitle = catalog.translate("pointsAreaTitle");
		this.pointsPanelTitle = catalog.translate("pointsPanelTitle");
		this.shapesAreaTitle = catalog.translate("shapesAreaTitle");
		this.actionsAreaTitle = catalog.translate("actionsAreaTitle");
		this.releaseString = catalog.translate("releaseLabel");
	}

	/**
	 * sets up all components.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void setup(ScriptoriumDirector scriptoriumDirector, Drawing drawing) {
		// The parent setup runs first. The director is then set up with the areas before any of
		// them receives it, so each area gets a director that already holds the drawing.
		super.setup(scriptoriumDirector, drawing);
		// A new groups area is created on every setup. It is only handed to the director and never
		// added to this panel.
		GroupsArea groupsArea = new GroupsArea();
		director.setup(drawing, pointsArea, shapesArea, actionsArea, groupsArea,
				drawingArea, palette);
		palette.setup(director); // we pass the director to the objects we want
									// to enable
		drawingArea.setup(director); // setup the drawing area
		pointsArea.setup(director); // setup the points area
		pointPanel.setup(director, null);
		shapesArea.setup(director);
		actionsArea.setup(director);
	}

	/**
	 * gets the NDraftDrawingDirector
	 * 
	 * @return the NDraftDrawingDirector
	 */
	public NDraftDrawingDirector getDrawingDirector() {
		return director;
	}

	public void setGrid() {
		// The frame is built on first use and kept afterwards. Each call re-runs its setup against
		// the current director, and the other open...Form methods follow the same pattern.
		if (gridFrame == null)
			gridFrame = new GridFrame();
		gridFrame.setup(this.director);
	}

	/**
	 * opens the attributes frame
	 */
	public void openAttributesForm() {
		if (attributesFrame == null)
			attributesFrame = new AttributesFrame();
		attributesFrame.setup(this.director);
	}

	/**
	 * opens the exportable area frame
	 */
	public void openExportableAreaForm() {
		if (this.exportableAreaFrame == null)
			this.exportableAreaFrame = new ExportableAreaFrame();
		this.exportableAreaFrame.setup(director);
	}

	/**
	 * opens the translation frame
	 */
	public void openDrawingTranslationForm() {
		if (this.drawingTranslationFrame == null)
			this.drawingTranslationFrame = new DrawingTranslationFrame();
		this.drawingTranslationFrame.setup(this.director);
	}

	/**
	 * opens the magnification frame
	 */
	public void openDrawingMagnificationForm() {
		if (this.drawingMagnificationFrame == null)
			this.drawingMagnificationFrame = new DrawingMagnificationFrame();
		this.drawingMagnificationFrame.setup(this.director);
	}

	/**
	 * opens the rotation frame
	 */
	public void openDrawingRotationForm() {
		if (this.drawingRotationFrame == null)
			this.drawingRotationFrame = new DrawingRotationFrame();
		this.drawingRotationFrame.setup(this.director);
	}

	/**
	 * opens the inversion frame
	 */
	public void openDrawingInversionForm() {
		if (this.drawingInversionFrame == null)
			this.drawingInversionFrame = new DrawingInversionFrame();
		this.drawingInversionFrame.setup(this.director);
	}

	/**
	 * opens the background image transform frame
	 */
	public void openBackgroundImageTransformForm() {
		if (this.bgImageTransformFrame == null)
			this.bgImageTransformFrame = new BackgroundTransformFrame();
		this.bgImageTransformFrame.setup(this.director);
	}

	public void setShowInvisibles(boolean showInvisibles) {
		drawingArea.setShowInvisibles(showInvisibles);
	}

	/**
	 * sets whether the image must be shown or not
	 * 
	 * @param showBgImage
	 *            whether the image must be shown or not
	 */
	public void setShowBackground(boolean showBgImage) {
		this.drawingArea.setShowBackground(showBgImage);
	}

	/**
	 * sets whether the drawing must be shown or not
	 * 
	 * @param showDrawing
	 *            whether the drawing must be shown or not
	 */
	public void setShowDrawing(boolean showDrawing) {
		drawingArea.setShowDrawing(showDrawing);
	}

	/**
	 * sets whether labels must be rendered or not
	 * 
	 * @param showLabels
	 *            whether labels must be rendered or not
	 */
	public void setShowLabels(boolean showLabels) {
		drawingArea.setShowLabels(showLabels);
	}

	/**
	 * sets whether the displacement rectangles of points must be rendered or
	 * not
	 * 
	 * @param showRectangles
	 *            whether the displacement rectangles of points must be rendered
	 *            or not
	 */
	public void setShowPointRectangles(boolean showRectangles) {
		drawingArea.setShowPointRectangles(showRectangles);
	}

	/**
	 * sets whether the drawing must be shaded or not
	 * 
	 * @param shading
	 *            whether the drawing must be shaded
	 */
	public void setShading(boolean shading) {
		drawingArea.setShading(shading);
	}

	public void setShowGrid(boolean showGrid) {
		drawingArea.setShowGrid(showGrid);
	}

	public void setMagnetic(boolean magnetic) {
		drawingArea.setMagnetic(magnetic);
	}

	/**
	 * loads a background image into the drawing
	 */
	public void loadBackgroundImage() {
		// choose the image file:
		File imageFile = this.editionManager.chooseImageFile();
		// A null file leaves the background as it was and skips the re-layout.
		if (imageFile != null) {
			this.director.setBackgroundImage(imageFile);
			// Re-lays out the panel after the background change.
			this.validate();
		}
	}

	/**
	 * unloads the background image from the drawing
	 */
	public void unloadBackgroundImage() {
		this.director.removeBackgroundImage();
		this.validate();
	}

	/**
	 * loads a stylesset for the edition to which the drawing belongs
	 */
	public void loadStyleset() {
		Drawing drawing = this.director.getDrawing();
		// The styleset belongs to the edition of the drawing the director holds, so setup must
		// have run before this is called.
		Edition edition = drawing.getEdition();
		this.director.loadStyleset(edition);
		this.validate();
	}

	/*
	 * {@inheritDoc}
	 */
	@Override
	public boolean closing() {
		// The child areas are closed first. Frames are disposed only if they were ever created,
		// since each one is built lazily. The parent's answer decides whether closing goes ahead.
		this.pointsArea.closing();
		this.shapesArea.closing();
		this.pointPanel.closing();
		if (this.stylesFrame != null)
			this.stylesFrame.dispose();
		if (this.drawingTranslationFrame != null)
			this.drawingTranslationFrame.dispose();
		if (this.drawingMagnificationFrame != null)
			this.drawingMagnificationFrame.dispose();
		if (this.drawingRotationFrame != null)
			this.drawingRotationFrame.dispose();
		if (this.drawingInversionFrame != null)
			this.drawingInversionFrame.dispose();
		if (this.bgImageTransformFrame != null)
			this.bgImageTransformFrame.dispose();
		if (this.exportableAreaFrame != null)
			this.exportableAreaFrame.dispose();
		if (this.gridFrame != null)
			this.gridFrame.dispose();
		if (this.attributesFrame != null)
			this.attributesFrame.dispose();
		return super.closing();
	}

	public void openStylesFrame() {
		// The frame is built once. Closing the window disposes it, but the field keeps the
		// instance, so later calls reuse it.
		if (this.stylesFrame == null) {
			StylesPanel stylesPanel = new StylesPanel();
			this.stylesFrame = new DefaultFrame<StylesPanel, StylesManager>(
					stylesPanel);
			this.stylesFrame.setSize(300, 400);
			this.stylesFrame
					.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		}
		GenericSelectionModel<ScriptoriumStyle> styles = this.director
				.getStylesModel();
		// A new manager is bound on every call to the director's current styles model, so the
		// frame always shows the present styles.
		StylesManager manager = new StylesManager(this.director);
		manager.setModel(styles);
		stylesFrame.setup(manager);
	}

	public void showReleaseFrame() {
		Version version = Version.getInstance();
		String releaseNumber = version.getReleaseNumber();
		String releaseDate = version.getReleaseDate();
		// The label is joined directly to the number, so it has to carry its own trailing space.
		// For example, "Release " and "2.1" give "Release 2.1 (" plus the date and ")".
		String message = this.releaseString + releaseNumber + " ("
				+ releaseDate + ")";
		// With a null parent the dialog is not tied to any window of this panel.
		JOptionPane.showMessageDialog(null, message, "Scriptorium",
				JOptionPane.INFORMATION_MESSAGE);
	}
}
