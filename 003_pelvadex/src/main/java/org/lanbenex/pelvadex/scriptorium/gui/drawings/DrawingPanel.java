/*
 * Builds the editing screen for one Drawing: a palette, a scrollable drawing area, a list of
 * points, a single-point panel, a list of shapes and a list of groups, all placed in a
 * GridBagLayout. The constructor only creates these components and a DefaultDrawingDirector tuned
 * by the point_selection_distance preference. setup must then be called with a drawing, so that
 * the director receives every component and every component receives the director. The other
 * public methods forward display toggles to the drawing area, load or remove background images and
 * style sets through the director, or create a tool frame on first use and reuse it afterwards.
 * closing closes the lists and point panel and disposes the transformation, style, background and
 * exportable-area frames that have been created, then defers to the superclass.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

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
import org.lanbenex.pelvadex.scriptorium.gui.drawings.drawing_transformations.DrawingInversionFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.drawing_transformations.DrawingMagnificationFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.drawing_transformations.DrawingRotationFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.drawing_transformations.DrawingTranslationFrame;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.GroupsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapesArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.StylesManager;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.styles.StylesPanel;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.utils.Version;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.window.DefaultFrame;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UITools;

/**
 * The panel used to edit a drawing: it contains the palette, the drawing area
 * and the lists of points, shapes and groups.
 */
public class DrawingPanel extends ScriptoriumPanel<Drawing> {

    static final long serialVersionUID = 1L;

    /**
     * The "brain" of a drawing.
     */
    private DefaultDrawingDirector director;

    /** The area in which shapes are drawn. */
    private DrawingArea drawingArea;

    /** The point list. */
    private PointsArea pointsArea;

    /** The shape list. */
    private ShapesArea shapesArea;

    /** The group list. */
    private GroupsArea groupsArea;

    /** The palette. */
    private DrawingPalette palette;

    /** The title bar of the points area. */
    private String pointsAreaTitle;

    /** The title bar of the point panel. */
    private String pointsPanelTitle;

    /** The title bar of the shapes area. */
    private String shapesAreaTitle;

    /** The title bar of the groups area. */
    private String groupsAreaTitle;

    /**
     * The localized prefix of the release dialog message, read from the catalog key releaseLabel.
     */
    private String releaseString;

    /**
     * A frame to contain an AttributesPanel instance.
     */
    private AttributesFrame attributesFrame;

    /**
     * A frame to contain an ExportableAreaPanel instance.
     */
    private ExportableAreaFrame exportableAreaFrame;

    /**
     * The translation frame. Only one instance is created.
     */
    private DrawingTranslationFrame drawingTranslationFrame;

    /**
     * The magnification frame. Only one instance is created.
     */
    private DrawingMagnificationFrame drawingMagnificationFrame;

    /**
     * The rotation frame. Only one instance is created.
     */
    private DrawingRotationFrame drawingRotationFrame;

    /**
     * Created on the first call to openDrawingInversionForm and reused on later calls.
     */
    private DrawingInversionFrame drawingInversionFrame;

    /**
     * Created on the first call to setGrid and reused on later calls.
     */
    private GridFrame gridFrame;

    /**
     * The frame containing the transformations of the background image.
     */
    private BackgroundTransformFrame bgImageTransformFrame;

    /**
     * The styles frame. Only one instance is created.
     */
    private DefaultFrame<StylesPanel, StylesManager> stylesFrame;
    /**
     * Constructed with null and set up together with the other components in setup.
     */
    private PointPanel pointPanel;

    /**
     * Constructs a drawing panel without a drawing. In order to edit a drawing
     * the setup method has to be called.
     */
    public DrawingPanel() {
        // Must run first, because the titled borders built below read the localized titles it
        // sets.
        initLocale();
        Preferences preferences = Preferences.getInstance();
        // This preference value is passed straight to the director's constructor; the panel does
        // not use it otherwise.
        int pointSelectionDistance = preferences
                .getInteger("point_selection_distance");
        director = new DefaultDrawingDirector(pointSelectionDistance);
        palette = new DrawingPalette();
        drawingArea = new DrawingArea();
        // The scroll pane, not the drawing area itself, is the component placed in the layout.
        JScrollPane scroll_pane = new JScrollPane(drawingArea);
        pointsArea = new PointsArea();
        LineBorder lineBorder = new LineBorder(Color.black);
        TitledBorder titledBorder = new TitledBorder(lineBorder, pointsAreaTitle);
        pointsArea.setBorder(titledBorder);
        // Giving the same 260-pixel width as the minimum, maximum and preferred size holds the
        // points list at that width wherever the layout honors these sizes. The zero height leaves
        // the height to the layout.
        pointsArea.setMaximumSize(new Dimension(260, 0));
        pointsArea.setMinimumSize(new Dimension(260, 0));
        pointsArea.setPreferredSize(new Dimension(260, 0));
        // No director exists for the panel yet, so it is built with null and wired later by
        // pointPanel.setup(director, null).
        pointPanel = new PointPanel(null);
        TitledBorder pointTitledBorder = new TitledBorder(lineBorder, pointsPanelTitle);
        pointPanel.setBorder(pointTitledBorder);

        shapesArea = new ShapesArea();
        TitledBorder shapeTitledBorder = new TitledBorder(lineBorder, shapesAreaTitle);
        shapesArea.setBorder(shapeTitledBorder);
        // Here the height is the pinned dimension: 150 pixels, with the width left to the layout.
        shapesArea.setMaximumSize(new Dimension(0, 150));
        shapesArea.setMinimumSize(new Dimension(0, 150));
        shapesArea.setPreferredSize(new Dimension(0, 150));
        groupsArea = new GroupsArea();
        TitledBorder groupsTitledBorder = new TitledBorder(lineBorder, groupsAreaTitle);
        groupsArea.setBorder(groupsTitledBorder);
        // The groups list is pinned to 250 pixels wide, narrower than the 260 used for the points
        // list.
        groupsArea.setMaximumSize(new Dimension(250, 0));
        groupsArea.setMinimumSize(new Dimension(250, 0));
        groupsArea.setPreferredSize(new Dimension(250, 0));

        // The layout is installed before any UITools.addComponent call, so that each call's
        // numeric arguments apply to GridBagLayout.
        setLayout(new GridBagLayout());
        UITools.addComponent(this, palette, 0, 0, 2, 1, 100, 0,
                2,
                2);
        UITools.addComponent(this, scroll_pane, 0, 1, 1, 2, 100, 100,
                1,
                2);
        UITools.addComponent(this, pointsArea, 1, 1, 1, 1, 0, 100,
                1,
                2);
        UITools.addComponent(this, pointPanel, 1, 2, 1, 1, 0, 0,
                1,
                2);
        UITools.addComponent(this, shapesArea, 0, 3, 1, 1, 100,
                0,
                1,
                2);
        UITools.addComponent(this, groupsArea, 1, 3, 1, 1, 0,
                0,
                1,
                2);
        // The same black LineBorder instance frames the panel and sits inside every titled border
        // created above.
        setBorder(lineBorder);
    }

    /**
     * Resolves the four area titles and the release label from the catalog named after this class,
     * for the locale stored in Preferences.
     */
    private void initLocale() {
        MessageCatalog catalog = new MessageCatalog();
        String locale = Preferences.getInstance().getProperty(
                "locale");
        catalog.loadCatalog(this.getClass().getName(), locale);
        pointsAreaTitle = catalog.translate("pointsAreaTitle");
        pointsPanelTitle = catalog.translate("pointsPanelTitle");
        shapesAreaTitle = catalog.translate("shapesAreaTitle");
        groupsAreaTitle = catalog.translate("groupsAreaTitle");
        releaseString = catalog.translate("releaseLabel");
    }

    /**
     * Sets up the panel with the given drawing and connects the drawing
     * director to the palette, the drawing area and the lists.
     *
     * @param scriptoriumDirector
     *            the application director.
     * @param drawing
     *            the new drawing to edit.
     */
    @Override
    public void setup(ScriptoriumDirector scriptoriumDirector, Drawing drawing) {
        // The wiring runs both ways: first the director receives the drawing and every view
        // component, then each component receives the director. The palette ignores clicks until
        // its own setup has run.
        super.setup(scriptoriumDirector, drawing);
        director.setup(drawing, pointsArea, shapesArea, groupsArea,
                drawingArea, palette);
        palette.setup(director);
        drawingArea.setup(director);
        pointsArea.setup(director);
        pointPanel.setup(director, null);
        groupsArea.setup(director);
        shapesArea.setup(director);
    }

    public DefaultDrawingDirector getDrawingDirector() {
        return director;
    }

    /**
     * The first call creates the grid frame; every call, including later ones, runs setup again
     * with the current director on the same frame.
     */
    public void setGrid() {
        if (gridFrame == null) {
            gridFrame = new GridFrame();
        }
        gridFrame.setup(director);
    }

    /**
     * Follows the same create-once-then-setup pattern as setGrid, here for the attributes frame.
     */
    public void openAttributesForm() {
        if (attributesFrame == null) {
            attributesFrame = new AttributesFrame();
        }
        attributesFrame.setup(director);
    }

    public void openExportableAreaForm() {
        if (exportableAreaFrame == null) {
            exportableAreaFrame = new ExportableAreaFrame();
        }
        exportableAreaFrame.setup(director);
    }

    /**
     * The translation, magnification, rotation, inversion and background-transform methods below
     * all repeat this pattern, each with its own single frame.
     */
    public void openDrawingTranslationForm() {
        if (drawingTranslationFrame == null) {
            drawingTranslationFrame = new DrawingTranslationFrame();
        }
        drawingTranslationFrame.setup(director);
    }

    public void openDrawingMagnificationForm() {
        if (drawingMagnificationFrame == null) {
            drawingMagnificationFrame = new DrawingMagnificationFrame();
        }
        drawingMagnificationFrame.setup(director);
    }

    public void openDrawingRotationForm() {
        if (drawingRotationFrame == null) {
            drawingRotationFrame = new DrawingRotationFrame();
        }
        drawingRotationFrame.setup(director);
    }

    public void openDrawingInversionForm() {
        if (drawingInversionFrame == null) {
            drawingInversionFrame = new DrawingInversionFrame();
        }
        drawingInversionFrame.setup(director);
    }

    public void openBackgroundImageTransformForm() {
        if (bgImageTransformFrame == null) {
            bgImageTransformFrame = new BackgroundTransformFrame();
        }
        bgImageTransformFrame.setup(director);
    }

    /**
     * This and the following display setters forward the flag unchanged to the drawing area; the
     * panel keeps no copy of it.
     */
    public void setShowInvisibles(boolean showInvisibles) {
        drawingArea.setShowInvisibles(showInvisibles);
    }

    public void setShowBackground(boolean showBgImage) {
        drawingArea.setShowBackground(showBgImage);
    }

    public void setShowDrawing(boolean showDrawing) {
        drawingArea.setShowDrawing(showDrawing);
    }

    public void setShowLabels(boolean showLabels) {
        drawingArea.setShowLabels(showLabels);
    }

    public void setShowPointRectangles(boolean showRectangles) {
        drawingArea.setShowPointRectangles(showRectangles);
    }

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
     * If the chooser returns null, the background is left untouched and no revalidation happens.
     */
    public void loadBackgroundImage() {
        EditionManager editionManager = EditionManager.getInstance();
        File imageFile = editionManager.chooseImageFile();
        if (imageFile != null) {
            director.setBackgroundImage(imageFile);
            // Revalidates the component tree after the director has taken the new image.
            validate();
        }
    }

    public void unloadBackgroundImage() {
        director.removeBackgroundImage();
        validate();
    }

    /**
     * Reads the edition through the director's current drawing, so this belongs after setup has
     * given the director a drawing.
     */
    public void loadStyleset() {
        Drawing drawing = director.getDrawing();
        Edition edition = drawing.getEdition();
        director.loadStyleset(edition);
        validate();
    }

    /**
     * The lists and the point panel are closed before any frame is disposed, and the superclass
     * decides the returned result. Only frames that were ever opened are disposed.
     */
    @Override
    public boolean closing() {
        pointsArea.closing();
        shapesArea.closing();
        pointPanel.closing();
        if (stylesFrame != null) {
            stylesFrame.dispose();
        }
        if (drawingTranslationFrame != null) {
            drawingTranslationFrame.dispose();
        }
        if (drawingMagnificationFrame != null) {
            drawingMagnificationFrame.dispose();
        }
        if (drawingRotationFrame != null) {
            drawingRotationFrame.dispose();
        }
        if (drawingInversionFrame != null) {
            drawingInversionFrame.dispose();
        }
        if (bgImageTransformFrame != null) {
            bgImageTransformFrame.dispose();
        }
        if (exportableAreaFrame != null) {
            exportableAreaFrame.dispose();
        }
        boolean closed = super.closing();
        return closed;
    }

    /**
     * Opens the styles form window.
     */
    public void openStylesFrame() {
        // The frame is built once at 300 by 400 and is disposed when closed, but a new
        // StylesManager over the director's current styles model is installed on every call.
        if (stylesFrame == null) {
            StylesPanel stylesPanel = new StylesPanel();
            stylesFrame = new DefaultFrame<StylesPanel, StylesManager>(stylesPanel);
            stylesFrame.setSize(300, 400);
            stylesFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        }
        GenericSelectionModel<ScriptoriumStyle> styles = director
                .getStylesModel();
        StylesManager manager = new StylesManager(director);
        manager.setModel(styles);
        stylesFrame.setup(manager);
    }

    /**
     * The message is the localized label followed directly by the release number, then the release
     * date in parentheses, shown in an information dialog titled "Scriptorium".
     */
    public void showReleaseFrame() {
        Version version = Version.getInstance();
        String releaseNumber = version.getReleaseNumber();
        String releaseDate = version.getReleaseDate();
        String message = releaseString + releaseNumber + " (" + releaseDate
                + ")";
        JOptionPane.showMessageDialog(null, message, "Scriptorium",
                JOptionPane.INFORMATION_MESSAGE);
    }

}
