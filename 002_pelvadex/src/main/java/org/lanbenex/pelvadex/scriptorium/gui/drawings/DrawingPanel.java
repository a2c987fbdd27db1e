/*
 * Builds the editing screen for one drawing: a palette on top, a scrollable drawing area, a points
 * list with a single-point panel, and shape and group lists. The constructor creates one
 * DefaultDrawingDirector. setup binds that director to the drawing and to every sub-widget, so
 * setup must run before the widgets or any form are used. The view toggles only forward a flag to
 * the drawing area. Each form opener creates its frame once, keeps it in a field and calls the
 * frame's setup with the director on every call, and closing disposes whichever of these frames
 * were created.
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
import org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.GroupsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsArea;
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
 * An integrated interface to a Drawing component
 */
public class DrawingPanel
    extends ScriptoriumPanel<Drawing> {

  static final long serialVersionUID = 1L;

  // Variables declaration
  private DefaultDrawingDirector director;

  private DrawingArea drawingArea;

  private PointsArea pointsArea;

  private ShapesArea shapesArea;

  private GroupsArea groupsArea;

  private DefaultDrawingPalette palette;

  private String pointsAreaTitle;

  private String pointsPanelTitle;

  private String shapesAreaTitle;

  private String groupsAreaTitle;

  private String releaseString;

  private AttributesFrame attributesFrame;

  private ExportableAreaFrame exportableAreaFrame;

  private DrawingTranslationFrame drawingTranslationFrame;

  private DrawingMagnificationFrame drawingMagnificationFrame;

  private DrawingRotationFrame drawingRotationFrame;

  private DrawingInversionFrame drawingInversionFrame;

  private GridFrame gridFrame;

  private BackgroundTransformFrame bgImageTransformFrame;

  private DefaultFrame<StylesPanel, StylesManager> stylesFrame;

  private PointPanel pointPanel;

  private final EditionManager editionManager;

  // End of variables declaration

  /** Constructor */
  public DrawingPanel() {
    // Runs first because the titled borders below read their titles from the fields it fills;
    // called later, the borders would be built with null titles.
    initLocale();
    Preferences preferences = Preferences.getInstance();
    // Prepare the drawing director
    int pointSelectionDistance = preferences.getInteger("point_selection_distance");
    // The selection distance is read from the preferences once, here, and handed to the director
    // at construction.
    this.director = new DefaultDrawingDirector(pointSelectionDistance);
    // Prepare the widgets.
    this.palette = new DefaultDrawingPalette();
    this.drawingArea = new DrawingArea(new DrawingAreaMouseListener(), false, false);
    // The drawing area sits inside a scroll pane, so it can be larger than the region shown.
    JScrollPane scroll_pane = new JScrollPane(this.drawingArea);
    this.pointsArea = new PointsArea(true, true, true);
    LineBorder lineBorder = new LineBorder(Color.black);
    TitledBorder titledBorder = new TitledBorder(lineBorder, this.pointsAreaTitle);
    this.pointsArea.setBorder(titledBorder);
    // Giving the same width for the maximum, minimum and preferred size keeps the points list 260
    // pixels wide, and the zero height leaves the vertical size to the layout.
    this.pointsArea.setMaximumSize(new Dimension(260, 0));
    this.pointsArea.setMinimumSize(new Dimension(260, 0));
    this.pointsArea.setPreferredSize(new Dimension(260, 0));
    // Built without content; it gets the director only in setup.
    this.pointPanel = new PointPanel(null);
    TitledBorder pointTitledBorder = new TitledBorder(lineBorder, this.pointsPanelTitle);
    this.pointPanel.setBorder(pointTitledBorder);
    this.shapesArea = new ShapesArea(true, true, true);
    TitledBorder shapeTitledBorder = new TitledBorder(lineBorder, this.shapesAreaTitle);
    this.shapesArea.setBorder(shapeTitledBorder);
    // Here the height is held at 150 pixels and the width is left to the layout.
    this.shapesArea.setMaximumSize(new Dimension(0, 150));
    this.shapesArea.setMinimumSize(new Dimension(0, 150));
    this.shapesArea.setPreferredSize(new Dimension(0, 150));
    this.groupsArea = new GroupsArea();
    TitledBorder groupsTitledBorder = new TitledBorder(lineBorder, this.groupsAreaTitle);
    this.groupsArea.setBorder(groupsTitledBorder);
    // The groups list is held at 250 pixels wide in the same way as the points list.
    this.groupsArea.setMaximumSize(new Dimension(250, 0));
    this.groupsArea.setMinimumSize(new Dimension(250, 0));
    this.groupsArea.setPreferredSize(new Dimension(250, 0));
    // Prepare the panel itself.
    setLayout(new GridBagLayout());
    UITools.addComponent(this, this.palette, 0, 0, 2, 1, 100, 0, 2, 2);
    UITools.addComponent(this, scroll_pane, 0, 1, 1, 2, 100, 100, 1, 2);
    UITools.addComponent(this, this.pointsArea, 1, 1, 1, 1, 0, 100, 1, 2);
    UITools.addComponent(this, this.pointPanel, 1, 2, 1, 1, 0, 0, 1, 2);
    UITools.addComponent(this, this.shapesArea, 0, 3, 1, 1, 100, 0, 1, 2);
    UITools.addComponent(this, this.groupsArea, 1, 3, 1, 1, 0, 0, 1, 2);
    setBorder(lineBorder);
    // Used by loadBackgroundImage to let the user pick an image file.
    editionManager = EditionManager.getInstance();
  }

  // Private methods
  /** Loads the locale catalog */
  private void initLocale() {
    MessageCatalog catalog = new MessageCatalog();
    String locale = Preferences.getInstance().getProperty("locale");
    // The catalog is looked up by this class's fully qualified name plus the locale preference, so
    // each panel class has its own translations.
    catalog.loadCatalog(getClass().getName(), locale);
    this.pointsAreaTitle = catalog.translate("pointsAreaTitle");
    this.pointsPanelTitle = catalog.translate("pointsPanelTitle");
    this.shapesAreaTitle = catalog.translate("shapesAreaTitle");
    this.groupsAreaTitle = catalog.translate("groupsAreaTitle");
    this.releaseString = catalog.translate("releaseLabel");
  }

  // Public methods
  /**
   * Setup the drawing director. It must be called as soon as possible in order to
   * initialize the other components properly.
   * @param scriptoriumDirector the scriptorium director
   * @param drawing the drawing
   */
  @Override
  public void setup(ScriptoriumDirector scriptoriumDirector, Drawing drawing) {
    super.setup(scriptoriumDirector, drawing);
    // The director is bound to the drawing and to the widgets before each widget is given the
    // director, so every widget receives a director that already holds the drawing.
    this.director.setup(drawing, this.pointsArea, this.shapesArea, null, this.groupsArea, this.drawingArea, this.palette);
    // Propagate the drawing director.
    this.palette.setup(this.director);
    this.drawingArea.setup(this.director);
    this.pointsArea.setup(this.director);
    this.pointPanel.setup(this.director, null);
    this.groupsArea.setup(this.director);
    this.shapesArea.setup(this.director);
  }

  /**
   * @return the drawing director
   */
  public DefaultDrawingDirector getDrawingDirector() {
    return this.director;
  }

  /**
   * Set and show the grid form
   */
  public void setGrid() {
    // The frame is created on first use and reused afterwards, and its setup is called again with
    // the director on every call. Every form opener below follows the same pattern.
    if (this.gridFrame == null) {
      this.gridFrame = new GridFrame();
    }
    this.gridFrame.setup(this.director);
  }

  /**
   * Set and show the attributes form
   */
  public void openAttributesForm() {
    if (this.attributesFrame == null) {
      this.attributesFrame = new AttributesFrame();
    }
    this.attributesFrame.setup(this.director);
  }

  /**
   * Set and show the exportable area form
   */
  public void openExportableAreaForm() {
    if (this.exportableAreaFrame == null) {
      this.exportableAreaFrame = new ExportableAreaFrame();
    }
    // ExportableAreaFrame.setup fills its fields from the director and then makes the window
    // visible, so each call refreshes the values shown.
    this.exportableAreaFrame.setup(this.director);
  }

  /**
   * Set and show the drawing translation form
   */
  public void openDrawingTranslationForm() {
    if (this.drawingTranslationFrame == null) {
      this.drawingTranslationFrame = new DrawingTranslationFrame();
    }
    this.drawingTranslationFrame.setup(this.director);
  }

  /**
   * Set and show the drawing magnification form
   */
  public void openDrawingMagnificationForm() {
    if (this.drawingMagnificationFrame == null) {
      this.drawingMagnificationFrame = new DrawingMagnificationFrame();
    }
    this.drawingMagnificationFrame.setup(this.director);
  }

  /**
   * Set and show the drawing rotation form
   */
  public void openDrawingRotationForm() {
    if (this.drawingRotationFrame == null) {
      this.drawingRotationFrame = new DrawingRotationFrame();
    }
    this.drawingRotationFrame.setup(this.director);
  }

  /**
   * Set and show the drawing inversion form
   */
  public void openDrawingInversionForm() {
    if (this.drawingInversionFrame == null) {
      this.drawingInversionFrame = new DrawingInversionFrame();
    }
    this.drawingInversionFrame.setup(this.director);
  }

  /**
   * Set and show the drawing background image transformation form
   */
  public void openBackgroundImageTransformForm() {
    if (this.bgImageTransformFrame == null) {
      this.bgImageTransformFrame = new BackgroundTransformFrame();
    }
    this.bgImageTransformFrame.setup(this.director);
  }

  /**
   * Set the invisible points' and figures' visibility.
   * @param showInvisibles a boolean value
   */
  public void setShowInvisibles(boolean showInvisibles) {
    // This toggle and the ones below change only the drawing area; the director is not told.
    this.drawingArea.setShowInvisibles(showInvisibles);
  }

  /**
   * Set the background image visibility.
   * @param showBgImage a boolean value
   */
  public void setShowBackground(boolean showBgImage) {
    this.drawingArea.setShowBackground(showBgImage);
  }

  /**
   * Set the drawing visibility.
   * @param showDrawing a boolean value
   */
  public void setShowDrawing(boolean showDrawing) {
    this.drawingArea.setShowDrawing(showDrawing);
  }

  /**
   * Set the labels visibility.
   * @param showLabels a boolean value
   */
  public void setShowLabels(boolean showLabels) {
    this.drawingArea.setShowLabels(showLabels);
  }

  /**
   * Set the point rectangles visibility.
   * @param showRectangles a boolean value
   */
  public void setShowPointRectangles(boolean showRectangles) {
    this.drawingArea.setShowPointRectangles(showRectangles);
  }

  /**
   * Set the shading property.
   * @param shading a boolean value
   */
  public void setShading(boolean shading) {
    this.drawingArea.setShading(shading);
  }

  /**
   * Set the grid visibility.
   * @param showGrid a boolean value
   */
  public void setShowGrid(boolean showGrid) {
    this.drawingArea.setShowGrid(showGrid);
  }

  /**
   * Set the magnetic property.
   * @param magnetic a boolean value
   */
  public void setMagnetic(boolean magnetic) {
    this.drawingArea.setMagnetic(magnetic);
  }

  /**
   * Load a new background image.
   */
  public void loadBackgroundImage() {
    File imageFile = this.editionManager.chooseImageFile();
    // A null result leaves the current background and the layout untouched.
    if (imageFile != null) {
      this.director.setBackgroundImage(imageFile);
      // Lays the panel out again so the widgets reflect the new background.
      validate();
    }
  }

  /**
   * Unload the background image.
   */
  public void unloadBackgroundImage() {
    this.director.removeBackgroundImage();
    validate();
  }

  /**
   * Load a new styleset.
   */
  public void loadStyleset() {
    // The styleset goes into the edition that owns the director's current drawing, so setup must
    // have been called first.
    Drawing drawing = this.director.getDrawing();
    Edition edition = drawing.getEdition();
    this.director.loadStyleset(edition);
    validate();
  }

  /**
   * Releases resources held by the panel
   */
  @Override
  public boolean closing() {
    // The sub-widgets release their resources first. Then each frame that was ever opened is
    // disposed; frames never opened are still null and are skipped.
    this.pointsArea.closing();
    this.shapesArea.closing();
    this.pointPanel.closing();
    if (this.stylesFrame != null) {
      this.stylesFrame.dispose();
    }
    if (this.drawingTranslationFrame != null) {
      this.drawingTranslationFrame.dispose();
    }
    if (this.drawingMagnificationFrame != null) {
      this.drawingMagnificationFrame.dispose();
    }
    if (this.drawingRotationFrame != null) {
      this.drawingRotationFrame.dispose();
    }
    if (this.bgImageTransformFrame != null) {
      this.bgImageTransformFrame.dispose();
    }
    if (this.exportableAreaFrame != null) {
      this.exportableAreaFrame.dispose();
    }
    if (this.drawingInversionFrame != null) {
      this.drawingInversionFrame.dispose();
    }
    if (this.gridFrame != null) {
      this.gridFrame.dispose();
    }
    if (this.attributesFrame != null) {
      this.attributesFrame.dispose();
    }
    // The base class supplies the return value.
    return super.closing();
  }

  /**
   * Shows the styles editor
   */
  public void openStylesFrame() {
    // The frame and its panel are built only once, sized 300 by 400, and disposed rather than
    // hidden when the user closes them.
    if (this.stylesFrame == null) {
      StylesPanel stylesPanel = new StylesPanel();
      this.stylesFrame = new DefaultFrame<>(stylesPanel);
      this.stylesFrame.setSize(300, 400);
      this.stylesFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }
    GenericSelectionModel<ScriptoriumStyle> styles = this.director.getStylesModel();
    // A new manager is built on every call and bound to the director's current styles model, so
    // the frame edits the latest styles each time it opens.
    StylesManager manager = new StylesManager(this.director);
    manager.setModel(styles);
    this.stylesFrame.setup(manager);
  }

  /**
   * Shows the release frame
   */
  public void showReleaseFrame() {
    Version version = Version.getInstance();
    String releaseNumber = version.getReleaseNumber();
    String releaseDate = version.getReleaseDate();
    // String.valueOf turns a missing translation into the text "null" instead of throwing. The
    // message is the label, then the release number, then the release date in parentheses.
    String message = new StringBuilder(String.valueOf(this.releaseString)).append(releaseNumber).append(" (").append(releaseDate).append(")").toString();
    // With a null parent the dialog is not placed relative to this panel.
    JOptionPane.showMessageDialog(null, message, "Scriptorium", JOptionPane.INFORMATION_MESSAGE);
  }
}
