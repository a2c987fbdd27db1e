/*
 * Coordinates a drawing editor: it binds a Drawing to its points, shapes and groups models, the
 * drawing area, the palette, a style set and an undo history. The constructor builds only the
 * locale strings, the points manager and the undo plumbing, so setup must run before any method
 * that reads the drawing, the areas or the models. Point additions, removals, moves and label
 * rectangle changes are posted to an undo support whose listener feeds a 20-step UndoManager.
 * Edition changes reported by the drawing notify the title listeners and repaint every view.
 * selectionChanged keeps the points, shapes and groups selections apart, except outside select
 * mode, where a picked point is appended to the selected shape.
 */
package org.lanbenex.pelvadex.scriptorium.gui.drawings;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import org.lanbenex.pelvadex.file.FileSystemTool;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
import org.lanbenex.pelvadex.scriptorium.ecomponents.EditionListener;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.BackgroundImage;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Drawing;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.Glyph;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.GlyphGroup;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.LoadStylesException;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.AbstractPointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.PointReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.points.ScriptoriumPoint;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.AbstractShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Arc;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Bezier;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.CircleByCenter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Ellipse;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.EllipseByPoints;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.Line;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ScriptoriumShape;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSet;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.SelectGlyphVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.GroupsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.GroupsModelAdaptor;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsManager;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeCreateVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeGUI;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapesArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapesModelAdaptor;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.SelectionListener;
import org.lanbenex.pelvadex.ui.UIConstants;

public class DefaultDrawingDirector extends AbstractDrawingDirector implements
		EditionListener, SelectionListener {

	/**
	 * Undo/redo display; until it is set, refreshUndoRedo does nothing.
	 */
	private UndoUI undoUI;
	
	/**
	 * Holds the points model and point panel, and is itself iterable over the points, which
	 * getPoints and getNearestPoint rely on.
	 */
	private PointsManager pointsManager;

	private ShapesArea shapesArea;
	private GroupsArea groupsArea;

	private ShapesModelAdaptor shapesModel;
	private GroupsModelAdaptor groupsModel;
	private GenericSelectionModel<ScriptoriumStyle> stylesModel;

	private DrawingPalette drawingPalette;
	/**
	 * Set by every editionChanged call and cleared only by resetEditionChanged; it is separate
	 * from stylesetChanged, which tracks the style set alone.
	 */
	private boolean editionChanged;
	private boolean stylesetChanged;
	private StyleSet styleset;

	/**
	 * Told of drawing changes and of style set changes; filled through addStyleListener.
	 */
	private List<DrawingTitleListener>drawingListeners;

	/**
	 * Localized fragments, loaded once in initLocale, which are joined with single spaces into the
	 * dialog texts of removePoint, removeShape and removeShapes.
	 */
	private String pointString;
	private String shapeString;
	private String belongsString;
	private String curvesString;
	private String groupsString;
	private String removeString;
	private String removeImpossibleString;
	private String undoImpossisbleString;
	private String wantRemoveString;

	private UndoManager undoManager;
	private UndoableEditSupport undoSupport;

	/**
	 * When false, a point picked in the points model is appended to the selected shape instead of
	 * staying selected.
	 */
	private boolean selectMode;
	/**
	 * Largest click-to-point distance that getNearestPoint accepts; a point at exactly this
	 * distance is not picked.
	 */
	private int pointSelectionDistance;

	private SelectManager selectManager;

	/**
	 * Builds only the parts that need no drawing; setup must follow before most other methods are
	 * called, since they dereference the drawing, the areas and the models.
	 */
	public DefaultDrawingDirector(int pointSelectionDistance) {

		this.pointSelectionDistance = pointSelectionDistance;
		initLocale();
		drawingListeners = new ArrayList<DrawingTitleListener>();
		pointsManager = new PointsManager();
		setupUndoSysyem();
	}

	/**
	 * Loads a catalog keyed by this class name and the locale preference, then caches each
	 * translated fragment in its field.
	 */
	private void initLocale() {

		MessageCatalog catalog = new MessageCatalog();
        Preferences preferences = Preferences.getInstance();
        String locale = preferences.getProperty("locale");
        catalog.loadCatalog(this.getClass().getName(), locale);
        this.pointString = catalog.translate("point");
        this.shapeString = catalog.translate("shape");
        this.belongsString = catalog.translate("belongs");
        this.curvesString = catalog.translate("curves");
        this.groupsString = catalog.translate("groups");
        this.removeString = catalog.translate("remove");
        this.removeImpossibleString = catalog.translate("removeImpossible");
        this.undoImpossisbleString = catalog.translate("undoImpossisble");
        this.wantRemoveString = catalog.translate("wantRemove");		
	}
	
	/**
	 * Edits posted to undoSupport reach the UndoAdapter built over undoManager and this director,
	 * and the manager keeps at most 20 of them. refreshUndoRedo has no effect here because undoUI
	 * is still null. SelectManager is given the same undoSupport, so its records share this
	 * history.
	 */
	private void setupUndoSysyem() {
		
		this.undoManager = new UndoManager();
		this.undoManager.setLimit(20);

		this.undoSupport = new UndoableEditSupport();
		UndoAdapter undoAdapter = new UndoAdapter(undoManager,
				this);
		this.undoSupport.addUndoableEditListener(undoAdapter);
		this.refreshUndoRedo();
		this.selectManager = new SelectManager(this, this.undoSupport);
	}
	
	/**
	 * Order matters here: the drawing and drawing area are set before the points manager and
	 * models, so that the style set setup can reload point styles and notify listeners.
	 * setSelectMode comes last because it dereferences the drawing area and the palette.
	 */
	public void setup(Drawing drawing, PointsArea pointsArea,
			ShapesArea shapesArea, GroupsArea groupsArea,
			DrawingArea infoArea, DrawingPalette drawingPalette) {

		this.setDrawing(drawing);
		drawing.setListener(this);
		this.setDrawingArea(infoArea);
		this.shapesArea = shapesArea;
		this.groupsArea = groupsArea;
		this.pointsManager.setDrawing(this, drawing, pointsArea);

		this.shapesModel = new ShapesModelAdaptor(drawing,
				this.shapesArea);
		// Needs the drawing, the drawing area and the points manager already wired, since
		// setupStyleset repaints, reloads point styles and notifies listeners with the drawing's
		// reference.
		this.setupStylesetFromDrawing();
		this.groupsModel = new GroupsModelAdaptor(drawing,
				this.groupsArea);
		this.drawingPalette = drawingPalette;
		// Starts in select mode, so clicks select rather than build shapes.
		this.setSelectMode(true);
	}

	/**
	 * Refreshes at once so the new display shows the current undo state.
	 */
	public void setUndoUI(UndoUI undoUI) {

		this.undoUI = undoUI;
		this.refreshUndoRedo();
	}
	
	public void addStyleListener(DrawingTitleListener drawingListener) {
		
		this.drawingListeners.add(drawingListener);
	}
	
	/**
	 * gets the style set
	 * @return the style set
	 */
	public StyleSet getStyleset() {
		
		return this.styleset;
	}
	
	/**
	 * informs the style set has changed, or is unchanged 
	 * @param modified true if the style set has changed
	 */
	public void setStylesetChanged(boolean modified) {
		
		this.stylesetChanged = modified;
		Drawing drawing = this.getDrawing();
		StyleSetReference stylesetReference = drawing.getStylesetReference();
		for (DrawingTitleListener listener : this.drawingListeners) {
			listener.stylesetChanged(stylesetReference);
		}
	}

	/**
	 * asks if the style set has changed
	 * @return true if the style set has changed, false otherwise
	 */
	public boolean isStylesetChanged() {
		
		return this.stylesetChanged;
	}
	

	/**
	 * loads a new style set, associated with the edition
	 * @param edition the edition
	 */
	public void loadStyleset(Edition edition) {
		
		EditionManager editionManager = EditionManager.getInstance();
		StyleSet newStyleset = editionManager.loadStyleset();
		if (newStyleset != null) {
			this.styleset = newStyleset;
			Drawing drawing = this.getDrawing();
			StyleSetReference styleSetReference = drawing.getStylesetReference();
			File file = this.styleset.getFile();
			File stylesetDefaultFolder = editionManager.getStylesetDefaultFolder(edition);
			// The reference stores the file as a URI relative to the default style set folder of
			// the given edition.
			URI fileURI = FileSystemTool.getRelativeURI(
					stylesetDefaultFolder, file);
			styleSetReference.setUri(fileURI);
			this.setupStyleset();
		}
	}

	/**
	 * saves the style set to a file
	 */
	public void saveStyleset() {
		
		// No name is suggested while the style set has no file yet.
		String suggestedName = null;
		File file = this.styleset.getFile();
		if (file != null) {
			suggestedName = file.getName();
		}
		EditionManager manager = EditionManager.getInstance();
		boolean ok = manager.saveStyleset(this.styleset, true, suggestedName);
		if (ok) {
			// The file is read again after the save, so the stored URI follows whichever file the
			// style set has at that point.
			file = this.styleset.getFile();
			Drawing drawing = this.getDrawing();
			Edition edition = drawing.getEdition();
			File stylesetDefaultFolder = manager.getStylesetDefaultFolder(edition);
			URI fileURI = FileSystemTool.getRelativeURI(
					stylesetDefaultFolder, file);
			StyleSetReference stylesetReference = drawing.getStylesetReference(); 
			stylesetReference.setUri(fileURI);
			// Only a successful save clears the changed flag and updates the reference; on failure
			// both stay as they were.
			this.setStylesetChanged(false);
		}
	}

	
	/**
	 * A load failure is shown in an error dialog and replaced by a new StyleSet for the drawing,
	 * so setupStyleset never runs on a null style set.
	 */
	private void setupStylesetFromDrawing() {
		
		Drawing drawing = this.getDrawing();
		EditionManager editionManager = EditionManager.getInstance();
		StyleSetReference stylesetReference = drawing.getStylesetReference();
		try {
			this.styleset = editionManager.loadStyleset(stylesetReference);
		}
		catch (LoadStylesException e) {
			JOptionPane.showMessageDialog(null, e.getMessage(),
					UIConstants.getInstance().errorString,
					JOptionPane.ERROR_MESSAGE);
			this.styleset = new StyleSet(drawing);
		}
		this.setupStyleset();
 }

	/**
	 * Rebuilds the styles model from the style set's list, so any earlier style selection is
	 * dropped. It ends by clearing the changed flag, which also notifies every title listener.
	 */
	public void setupStyleset() {
		
		List<ScriptoriumStyle> styles = this.styleset.getStyles();
		this.stylesModel = new DefaultGenericSelectionModel<ScriptoriumStyle>(
				styles);
		DrawingArea drawingArea = this.getDrawingArea();
		if (drawingArea != null) {
			drawingArea.repaint();
		}
		this.pointsManager.reloadStyles();
		this.setStylesetChanged(false);
	}


	/**
	 * Called by the drawing on each change. A null edit still marks the drawing changed and
	 * repaints, but adds no undo step.
	 */
	public void editionChanged(UndoableEdit undoEdit) {
		
		this.editionChanged = true;
		for (DrawingTitleListener listener : this.drawingListeners) {
			listener.drawingChanged();
		}
		this.pointsManager.updatePointPanel();
		if (undoEdit != null) {
			this.undoSupport.postEdit(undoEdit);
		}
		this.repaintMainWindow();
	}
	
	public void resetEditionChanged() {
		
		this.editionChanged = false;
	}

	public boolean isEditionChanged() {
		
		return this.editionChanged;
	}
	
	/**
	 * Propagates the mode to the drawing area and the palette; both must already be set by setup.
	 */
	public void setSelectMode(boolean selectMode) {
		
		this.selectMode = selectMode;
		DrawingArea drawingArea = this.getDrawingArea();
		drawingArea.setSelectMode(selectMode);
		this.drawingPalette.setSelectMode(selectMode);
	}
	
	private boolean isSelectMode() {
		
		return this.selectMode;
	}

	public Dimension2D getDrawingDimension() {
		
		DrawingArea drawingArea = this.getDrawingArea();
		return drawingArea.getSize();
	}

	/**
	 * Returns the points manager itself, so iteration sees the live points.
	 */
	public Iterable<ScriptoriumPoint> getPoints() {

		return pointsManager;
	}

	public GenericSelectionModel<ScriptoriumShape> getShapesModel() {
		
		return this.shapesModel;
	}

	public GenericSelectionModel<ScriptoriumPoint> getPointsModel() {
		
		return this.pointsManager.getPointsModel();
	}

	public GenericSelectionModel<GlyphGroup> getGroupsModel() {
		
		return this.groupsModel;
	}

	public void setPointPanel(PointPanel pointPanel) {
		
		this.pointsManager.setPointPanel(pointPanel);
	}

	/**
	 * Repaints all four views; every area must be set by setup first.
	 */
	public void repaintMainWindow() {
		this.getDrawingArea().repaint();
		this.pointsManager.repaint();
		this.shapesArea.repaint();
		this.groupsArea.repaint();
	}

	/**
	 * Builds fresh prototypes on each call, always six, in this fixed order.
	 */
	public List<ShapeGUI> getShapeGUIs() {
		List<ShapeGUI> shapeGUIs = new ArrayList<ShapeGUI>();
		shapeGUIs.add(new ShapeGUI(new Line()));
		shapeGUIs.add(new ShapeGUI(new CircleByCenter()));
		shapeGUIs.add(new ShapeGUI(new Ellipse()));
		shapeGUIs.add(new ShapeGUI(new EllipseByPoints()));
		shapeGUIs.add(new ShapeGUI(new Arc()));
		shapeGUIs.add(new ShapeGUI(new Bezier()));
		return shapeGUIs;
	}

	public GenericSelectionModel<ScriptoriumStyle> getStylesModel() {
		
		return this.stylesModel;
	}
	
	public Iterator<ScriptoriumStyle> getStyles() {
		
		return this.stylesModel.iterator();
	}
	
	public void reloadGrid() {

		DrawingArea drawingArea = this.getDrawingArea();
		drawingArea.drawGrid();
	}

	/**
	 * Replaces the shape selection and notifies, while selectedShape adds to the selection with a
	 * caller-chosen notify flag.
	 */
	public void setSelectedShape(ScriptoriumShape shape) {

		this.shapesModel.setSelectedItem(shape, true);
	}

	public void selectedShape(ScriptoriumShape shape, boolean notify) {
		
		this.shapesModel.addSelectedItem(shape, notify);
	}

	public void setSelectedPoint(ScriptoriumPoint point) {
		
		this.pointsManager.setSelectedItem(point, true);
	}

	public void selectedPoint(ScriptoriumPoint point, boolean notify) {
		
		this.pointsManager.addSelectedItem(point, notify);
	}

	/**
	 * Clears both selections with notification, so selectionChanged runs for each model.
	 */
	public void unselectAll() {

		this.pointsManager.setSelectedItem(null, true);
		this.shapesModel.setSelectedItem(null, true);
	}

	/**
	 * Unlike the public setters, these actions pass false as the notify flag and mirror each
	 * change into selectManager themselves before refreshing.
	 */
	protected void selectShapeAction(ScriptoriumShape shape) {
		
		this.pointsManager.setSelectedItem(null, false);
		this.selectManager.setSelectedPoint(null);
		this.shapesModel.setSelectedItem(shape, false);
		this.selectManager.setSelectedShape(shape);
		this.postSelectionAction();
	}

	protected void selectPointAction(ScriptoriumPoint point) {
		
		this.shapesModel.setSelectedItem(null, false);
		this.selectManager.setSelectedShape(null);
		this.pointsManager.setSelectedItem(point, false);
		this.selectManager.setSelectedPoint(point);
		this.postSelectionAction();
	}

	protected void unselectAllAction() {
		
		this.pointsManager.setSelectedItem(null, false);
		this.selectManager.setSelectedPoint(null);
		this.shapesModel.setSelectedItem(null, false);
		this.selectManager.setSelectedShape(null);
		this.postSelectionAction();
	}
	
	/**
	 * Reads the old position from the point, so it must be called before the point is moved; it
	 * only records the move and does not apply it.
	 */
	public void recordPointMove(ScriptoriumPoint point, Point2D newPosition) {

		double oldX = point.getX();
		double oldY = point.getY();
		double newX = newPosition.getX();
		double newY = newPosition.getY();

		UndoableEdit effect = new MovePointEffect(point, oldX, oldY,
				newX, newY);
		this.undoSupport.postEdit(effect);
	}

	/**
	 * Records an already applied change; the caller has set the new corners on the point.
	 */
	public void recordChangePointLabelRectangle(ScriptoriumPoint point,
			double oldLlX, double oldLlY, double oldUrX, double oldUrY,
			double newLlX, double newLlY, double newUrX, double newUrY) {
		
		UndoableEdit effect = new ChangePointLabelRectangleEffect(point,
				oldLlX, oldLlY, oldUrX, oldUrY, newLlX, newLlY, newUrX, newUrY);
		this.undoSupport.postEdit(effect);
	}

	protected void refreshUndoRedo() {
		
		if (this.undoUI != null) {
			this.undoUI.updateUndoRedo(this.undoManager);
		}
	}

	/**
	 * UndoManager.undo throws CannotUndoException when nothing can be undone, so calls should
	 * follow the state shown by undoUI.
	 */
	public void undo() {
		
		this.undoManager.undo();
		this.refreshUndoRedo();
	}

	public void redo() {
		
		this.undoManager.redo();
		this.refreshUndoRedo();
	}

	public ScriptoriumPoint getSelectedPoint() {
		
		return this.pointsManager.getSelectedItem();
	}
	
	public List<ScriptoriumPoint> getSelectedPoints() {
		
		return this.pointsManager.getSelectedItems();
	}
	
	public GlyphGroup getSelectedGroup() {

		return this.groupsModel.getSelectedElement();
	}

	/**
	 * Each new group is named "new group", takes the glyphs in list order and is appended to the
	 * groups model; no undo step is posted.
	 */
	public GlyphGroup addGroup(List<Glyph> glyphs) {

		Drawing drawing = this.getDrawing();
		GlyphGroup group = new GlyphGroup(drawing);
		group.setName("new group");
		for (Glyph glyph : glyphs) {
			group.addGlyph(glyph);
		}
		this.groupsModel.append(group);
		return group;
	}

	public void removeGroup(GlyphGroup group) {

		this.groupsModel.removeElement(group);
	}

	/**
	 * The point is added before its AddPointEffect is built, and the layout is updated before the
	 * edit is posted.
	 */
	public ScriptoriumPoint addPoint(double x, double y) {

		ScriptoriumPoint point = this.pointsManager.addPoint(x, y);
		UndoableEdit effect = new AddPointEffect(point, this.pointsManager);
		this.getDrawingArea().changeLayout();
		this.undoSupport.postEdit(effect);
		return point;
	}

	/**
	 * A point referred to by the drawing is removed only after confirmation; an unreferred point
	 * is removed at once.
	 */
	public void removePoint(ScriptoriumPoint point) {

		Drawing drawing = this.getDrawing();
		boolean found = drawing.isPointReferred(point);
		if (!found) {
			this.rmPoint(point);
		} else {
			UIConstants uiConstants = UIConstants.getInstance();
			int option = JOptionPane.showConfirmDialog(null, new StringBuilder(
					this.pointString).append(" ").append(this.belongsString)
					.append(" ").append(this.curvesString).append(" ")
					.append(uiConstants.confirmString)
					.append(" ").append(this.removeString).toString(),
					uiConstants.warningString,
			        JOptionPane.OK_CANCEL_OPTION);
			// In Swing YES_OPTION has the same value as OK_OPTION, so pressing OK confirms.
			if (option == JOptionPane.YES_OPTION) {
				this.rmPoint(point);
				this.getDrawingArea().changeLayout();
			}
		}
	}

	/**
	 * The effect keeps the points manager, so undo can put the removed point back.
	 */
	private void rmPoint(ScriptoriumPoint point) {

		this.pointsManager.removePoint(point);
		UndoableEdit effect = new RemovePointEffect(point, this.pointsManager);
		this.undoSupport.postEdit(effect);

	}

	/**
	 * The image is stored as a URI relative to the edition's default image folder, then loaded
	 * into the area, and the exportable area is set from the background.
	 */
	public void setBackgroundImage(File imageFile) {
		
		Drawing drawing = this.getDrawing();
		BackgroundImage backgroundImage = new BackgroundImage(drawing);
		EditionManager manager = EditionManager.getInstance();
		Edition edition = drawing.getEdition();
		File imageDefaultFolder = manager.getImageDefaultFolder(edition);
		URI imageUri = FileSystemTool.getRelativeURI(imageDefaultFolder, imageFile);
		backgroundImage.setUri(imageUri);
		drawing.setBackgroundImage(backgroundImage);
		DrawingArea drawingArea = this.getDrawingArea();
		drawingArea.loadBackgroundImage(backgroundImage);
		this.setExportableAreaByBackground();
	}

	public void removeBackgroundImage() {

		Drawing drawing = this.getDrawing();
		drawing.removeBackgroundImage();
		DrawingArea drawingArea = this.getDrawingArea();
		drawingArea.unloadBackgroundImage();
	}
	
	/**
	 * A shape that belongs to any group is kept and a warning is shown instead; a removal is not
	 * posted to the undo history.
	 */
	public void removeShape(ScriptoriumShape shape) {

		boolean found = this.belongsToGroup(shape);
		if (!found) {
			int index = this.shapesModel.indexOf(shape);
			this.shapesModel.removeElementAt(index);
		} else {
			UIConstants uiConstants = UIConstants.getInstance();
			JOptionPane.showMessageDialog(null, new StringBuilder(
					this.shapeString).append(" ").append(this.belongsString)
					.append(" ").append(this.groupsString).append(" ")
					.append(this.removeImpossibleString).toString(), uiConstants.warningString, JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Scans groups until the first one whose glyphs contain the shape; with no groups the result
	 * is false.
	 */
	private boolean belongsToGroup(ScriptoriumShape shape) {

		boolean found = false;
		GenericSelectionModel<GlyphGroup> groups = this.getGroupsModel();
		Iterator<GlyphGroup> iterator = groups.iterator();
		while (!found && iterator.hasNext()) {
			GlyphGroup group = iterator.next();
			List<Glyph> glyphs = group.getGlyphs();
			found = glyphs.contains(shape);
		}
		return found;
	}
	
	/**
	 * The confirmation warns that removal cannot be undone. Each selected shape goes through
	 * removeShape, so a grouped one shows its own warning and stays.
	 */
	public void removeShapes() {

		UIConstants uiConstants = UIConstants.getInstance();
		int option = JOptionPane.showConfirmDialog(null, new StringBuilder(
				this.undoImpossisbleString).append(" ")
				.append(uiConstants.confirmString).append(" ")
				.append(this.wantRemoveString).toString(),
				UIConstants.getInstance().warningString,
		        JOptionPane.OK_CANCEL_OPTION);
		if (option == JOptionPane.YES_OPTION) {
			List<ScriptoriumShape> selectedShapes = this.getSelectedShapes();
			if (selectedShapes != null) {
				for (ScriptoriumShape selectedShape : selectedShapes) {
					this.removeShape(selectedShape);
				}
			}
		}
	}

	/**
	 * Leaves select mode so the next picked points are appended to the new shape, which is
	 * appended to the model and made the sole selection.
	 */
	public ScriptoriumShape addShape(AbstractShape<?> innerShape) {

		this.setSelectMode(false);
		ScriptoriumShape shape = this.createShape(innerShape);
		this.shapesModel.append(shape);
		this.setSelectedShape(shape);
		return shape;
	}

	/**
	 * Inserts the shape right after prev, leaving the mode and the selection unchanged.
	 */
	public ScriptoriumShape addShape(AbstractShape<?> innerShape,
			ScriptoriumShape prev) {

		ScriptoriumShape shape = this.createShape(innerShape);
		this.shapesModel.addAfter(shape, prev);
		return shape;
	}

	/**
	 * Gives the shape a new id from the drawing, wraps the inner shape, registers it with the
	 * drawing and makes the inner shape visible.
	 */
	private ScriptoriumShape createShape(AbstractShape<?> innerShape) {

		Drawing drawing = this.getDrawing();
		ScriptoriumShape shape = new ScriptoriumShape(drawing);
		shape.setId(drawing.newShapeId());
		shape.createChild(innerShape);
		drawing.addShape(shape);
		innerShape.setVisible(true);
		return shape;
	}

	/**
	 * Requires a selected shape and a valid pointIndex. The new shape is of the same kind, built
	 * by ShapeCreateVisitor, and inserted after the old one. The point at pointIndex is added to
	 * the new shape but kept in the old one, so both shapes share it as their joint.
	 */
	public void splitShape(int pointIndex) {

		ScriptoriumShape selectedShape = this.getSelectedShape();
		AbstractShape<?> oldShape = selectedShape.getShape();
		ShapeCreateVisitor visitor = new ShapeCreateVisitor();
		oldShape.accept(visitor);
		AbstractShape<?> newShape = visitor.getAbstractShape();
		this.addShape(newShape, selectedShape);
		List<PointReference> references = oldShape.getPointsReferences();
		PointReference point = references.get(pointIndex);
		newShape.addPoint(point);
		for (int index = pointIndex + 1; index < references.size(); index++) {
			point = references.get(index);
			newShape.addPoint(point);
			oldShape.removePoint(point);
		}
		// Returns to select mode, which addShape with a previous shape does not change.
		this.setSelectMode(true);
	}

	public ScriptoriumShape getShape(int index) {
		
		return this.shapesModel.get(index);
	}

	/**
	 * Starting from pointSelectionDistance, each closer point lowers the bound. With a bound of 5
	 * and points at distances 4 and 3, the second is returned; null when none is under the bound.
	 * On equal distances the first found is kept.
	 */
	public ScriptoriumPoint getNearestPoint(Point2D clickPoint) {	
		
		ScriptoriumPoint nearestPoint = null;
		double distance = this.pointSelectionDistance;
		for (ScriptoriumPoint point : this.pointsManager) {
			double x = point.getX();
			double y = point.getY();
			double d = clickPoint.distance(x, y);
			if (d < distance) {
				nearestPoint = point;
				distance = d;
			}
		}
		return nearestPoint;
	}

	/**
	 * Once the inner shape cannot take another point, select mode is restored, ending the shape's
	 * construction.
	 */
	public boolean addPointToShape(AbstractPointReference<?> point,
			ScriptoriumShape shape) {
		
		AbstractShape<?> innerShape = shape.getShape();
		boolean ok = innerShape.addPoint(point);
		if (ok && !innerShape.canAddPoint()) {
			this.setSelectMode(true);
		}
		return ok;
	}
	
	/**
	 * Each branch clears the other selections with the notify flag off, so clearing them does not
	 * call back into this listener.
	 */
	public void selectionChanged(GenericSelectionModel<?> source) {
		
		if (source == this.groupsModel) {
			this.pointsManager.setSelectedItem(null, false);
			this.shapesModel.setSelectedItem(null, false);
			SelectGlyphVisitor visitor = new SelectGlyphVisitor(this);
			GlyphGroup selectedGroup = this.getSelectedGroup();
			visitor.visit(selectedGroup);
		} 
		else if (source == this.shapesModel) {
			ScriptoriumShape selectedShape = this.getSelectedShape();
			this.pointsManager.setSelectedItem(null,
					false);
			this.selectManager.recordShapeSelection(selectedShape);
			this.groupsModel.setSelectedItem(null, false); 
		}
		else if (source == this.pointsManager.getPointsModel()) {
			ScriptoriumPoint selectedPoint = this.getSelectedPoint();
			ScriptoriumShape selectedShape = this.getSelectedShape();
			if (!this.isSelectMode() && selectedShape != null) {
				this.pointsManager.setSelectedItem(null,
						false);
				if (selectedPoint != null) {
					this.addPointToShape(selectedPoint, selectedShape);
				}
			}
			else {
				this.shapesModel.setSelectedItem(null,
						false);
				this.selectManager.recordPointSelection(selectedPoint);
			}
			this.groupsModel.setSelectedItem(null, false);
		}
		this.postSelectionAction();
	}
 
	/**
	 * Keeps the point panel in step with the selection; repaint is skipped when the area is not
	 * set.
	 */
	private void postSelectionAction() {
		
		this.pointsManager.updateSelection();
		DrawingArea drawingArea = this.getDrawingArea();
		if (drawingArea != null) {
			drawingArea.repaint();
		}
	}

	public ScriptoriumShape getSelectedShape() {
		
		return this.shapesModel.getSelectedElement();
	}

	public List<ScriptoriumShape> getSelectedShapes() {
		
		return this.shapesModel.getSelectedElements();
	}

	/**
	 * Null when no style is selected.
	 */
	public ScriptoriumStyle getSelectedStyle() {

		ScriptoriumStyle style = this.stylesModel.getSelectedElement();
		return style;
	}
	
	public void setFocusToPointPanel() {
		
		this.pointsManager.setFocusToPanel();
	}

	public void updatePointPanel(ScriptoriumPoint point) {
		
		this.pointsManager.updatePointPanel(point);
	}

	/**
	 * Requires a selected point. For a point at (10, 20) and a drag from (15, 30) to (5, 25), the
	 * rectangle runs from (5, 25) to (15, 30), giving corners LL (-5, 5) and UR (5, 10).
	 */
	public void setSelectedLabelRect(Point2D startPoint, Point2D endPoint) {
		
		Rectangle2D newRect = new Rectangle2D.Double();
		newRect.setFrameFromDiagonal(startPoint, endPoint);

		ScriptoriumPoint selectedPoint = this.getSelectedPoint();

		double oldLlX = selectedPoint.getLabelLLCornerX();
		double oldLlY = selectedPoint.getLabelLLCornerY();
		double oldUrX = selectedPoint.getLabelURCornerX();
		double oldUrY = selectedPoint.getLabelURCornerY();

		// label corners are stored relative to the point position
		double newLlX = newRect.getMinX() - selectedPoint.getX();
		double newLlY = newRect.getMinY() - selectedPoint.getY();
		double newUrX = newRect.getMaxX() - selectedPoint.getX();
		double newUrY = newRect.getMaxY() - selectedPoint.getY();
		
		// The new corners are applied before the change is recorded, as
		// recordChangePointLabelRectangle expects.
		selectedPoint.setLabelLLCornerX(newLlX);
		selectedPoint.setLabelLLCornerY(newLlY);
		
		selectedPoint.setLabelURCornerX(newUrX);
		selectedPoint.setLabelURCornerY(newUrY);
		
		this.recordChangePointLabelRectangle(selectedPoint, oldLlX, oldLlY,
				oldUrX, oldUrY, newLlX, newLlY, newUrX, newUrY);

	}

}
