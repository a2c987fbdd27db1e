/*
 * Coordinates one drawing editor. It ties a Drawing to its points, shapes and groups panels, the
 * drawing area and the palette. It keeps their selection models consistent through
 * selectionChanged. It loads and saves the drawing's styleset and records point edits into an undo
 * history. The constructor only prepares the localized strings and the undo plumbing. setup must
 * run before most other methods, because the models, areas and palette they dereference are
 * assigned there. Edits arrive through editionChanged or the add/remove/record methods and are
 * posted to undoSupport. Two flags, editionChanged and stylesetChanged, track unsaved state for
 * the registered title listeners.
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

import org.lanbenex.pelvadex.file.FileSystemTools;
import org.lanbenex.pelvadex.scriptorium.ecomponents.Edition;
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
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ActionsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeCreateVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeGUI;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapesArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapesModelAdaptor;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.lanbenex.pelvadex.ui.panel.ListArea;

/**
 * Works on the drawing and pointsManager fields it inherits from AbstractDrawingDirector. It adds
 * the shape, group and style models, the undo plumbing and the select/draw mode on top of them.
 */
public class DefaultDrawingDirector extends AbstractDrawingDirector {

	private static final long serialVersionUID = 1L;

	/**
	 * Held only as a generic ListArea, since this class only asks it to repaint.
	 */
	private ListArea<?> shapesArea;
	private GroupsArea groupsArea;

	/**
	 * Both adaptors are compared by identity in selectionChanged to tell which list produced a
	 * selection event.
	 */
	private ShapesModelAdaptor shapesModel;
	private GroupsModelAdaptor groupsModel;
	/**
	 * Replaced by a new model on every setupStyleset call, so any previous style selection is
	 * dropped then; null before the first call.
	 */
	private GenericSelectionModel<ScriptoriumStyle> stylesModel;
	private DrawingPalette drawingPalette;

	/**
	 * Set by every editionChanged notification and cleared only by resetEditionChanged.
	 */
	private boolean editionChanged;
	private boolean stylesetChanged;

	private StyleSet styleset;

	/**
	 * One list serves both drawing-change and styleset-change notifications; an ArrayList allows
	 * duplicates, so a listener added twice is notified twice.
	 */
	private List<DrawingTitleListener> drawingListeners;

	/**
	 * Filled once by initLocale and joined with single spaces into the warning and confirmation
	 * dialog texts.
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
	private SelectManager selectManager;
	private UndoUI undoUI;

	/**
	 * True means clicks select items; false is draw mode, where a picked point is appended to the
	 * selected shape instead of becoming selected.
	 */
	private boolean selectMode;
	/**
	 * Radius for getNearestPoint; a point exactly this far from the click is not picked.
	 */
	private int pointSelectionDistance;

	/**
	 * Does not touch any area or model, so it works before setup; the localized strings and undo
	 * objects exist from here on.
	 */
	public DefaultDrawingDirector(int pointSelectionDistance) {
		super();

		this.pointSelectionDistance = pointSelectionDistance;
		
		initLocale();

		drawingListeners = new ArrayList<DrawingTitleListener>();

		setupUndoSysyem();
	}

	private void initLocale() {
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		// The catalog is looked up under this class's fully qualified name, in the locale stored
		// in the preferences.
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

	private void setupUndoSysyem() {
		this.undoManager = new UndoManager();
		// UndoManager keeps at most 20 edits; posting a 21st discards the oldest one.
		undoManager.setLimit(20);
		undoSupport = new UndoableEditSupport();
		// The adapter is registered as a listener on undoSupport, so every edit posted through
		// undoSupport reaches it, and through it the undo manager.
		UndoAdapter undoAdapter = new UndoAdapter(undoManager, this);
		undoSupport.addUndoableEditListener(undoAdapter);
		// SelectManager posts through the same undoSupport, so selection records share one history
		// with point edits.
		this.selectManager = new SelectManager(this, undoSupport);
	}

	/**
	 * Order matters: the drawing and its listener come first, and pointsManager must know the
	 * drawing before setupStylesetFromDrawing calls reloadStyles. setSelectMode runs last because
	 * it needs both the drawing area and the palette.
	 */
	@Override
	public void setup(Drawing drawing, PointsArea pointsArea,
			ShapesArea shapesArea, ActionsArea actionsArea,
			GroupsArea groupsArea, DrawingArea drawingArea,
			DrawingPalette drawingPalette) {
		// compone l'intero pannello

		this.setDrawing(drawing);
		drawing.setListener(this);

		this.setDrawingArea(drawingArea);
		this.shapesArea = shapesArea;
		this.groupsArea = groupsArea;

		// Must precede setupStylesetFromDrawing, whose setupStyleset reloads the point styles
		// through pointsManager.
		this.pointsManager.setDrawing(this, drawing, pointsArea);

		this.shapesModel = new ShapesModelAdaptor(drawing, this.shapesArea);

		this.setupStylesetFromDrawing();
		this.groupsModel = new GroupsModelAdaptor(drawing, this.groupsArea);

		this.drawingPalette = drawingPalette;
		// Every freshly set-up editor starts in select mode.
		this.setSelectMode(true);
	}

	public void setup(Drawing drawing, PointsArea pointsArea,
			ShapesArea shapesArea, GroupsArea groupsArea,
			DrawingArea drawingArea, DrawingPalette drawingPalette) {
		// The five-argument-style call passes null for the actions area, which setup accepts
		// because it never stores or uses that parameter.
		setup(drawing, pointsArea, shapesArea, null, groupsArea, drawingArea, drawingPalette);
	}

	/**
	 * The given UI is refreshed at once and after every edit, undo and redo.
	 */
	public void setUndoUI(UndoUI undoUI) {
		this.undoUI = undoUI;
		this.refreshUndoRedo();
	}

	@Override
	public void addStyleListener(DrawingTitleListener drawingListener) {
		drawingListeners.add(drawingListener);
	}

	@Override
	public StyleSet getStyleset() {
		return this.styleset;
	}

	/**
	 * Notifies every listener with the drawing's current styleset reference whether or not the
	 * flag actually changed, including when it is reset to false.
	 */
	@Override
	public void setStylesetChanged(boolean modified) {
		stylesetChanged = modified;
		StyleSetReference stylesetReference = drawing.getStylesetReference();
		for (DrawingTitleListener listener : drawingListeners) {
			listener.stylesetChanged(stylesetReference);
		}
	}

	@Override
	public boolean isStylesetChanged() {
		return stylesetChanged;
	}

	/**
	 * Does nothing when the manager returns null. Otherwise it swaps in the new styleset, points
	 * the drawing's reference at its file relative to the edition's default styleset folder, and
	 * rebuilds the style model.
	 */
	public void loadStyleset(Edition edition) {
		EditionManager editionManager = EditionManager.getInstance();
		StyleSet newStyleset = editionManager.loadStyleset();
		if (newStyleset != null) {
			this.styleset = newStyleset;
			StyleSetReference styleSetReference = drawing
					.getStylesetReference();
			File file = this.styleset.getFile();
			File stylesetDefaultFolder = EditionManager
					.getStylesetDefaultFolder(edition);
			URI fileURI = FileSystemTools.getRelativeURI(
					stylesetDefaultFolder, file);
			styleSetReference.setUri(fileURI);
			// setupStyleset also clears the changed flag, so a freshly loaded styleset counts as
			// unmodified.
			setupStyleset();
		}
	}

	/**
	 * Offers the current file name as a suggestion, or null for a styleset that has no file yet.
	 * Only a successful save updates the reference URI and clears the changed flag.
	 */
	public void saveStyleset() {
		String suggestedName = null;
		File file = styleset.getFile();
		if (file != null) {
			suggestedName = file.getName();
		}
		EditionManager manager = EditionManager.getInstance();
		boolean ok = manager.saveStyleset(styleset, true, suggestedName);
		if (ok) {
			// Re-read after saving, because the save may have given the styleset a different file.
			file = styleset.getFile();
			Edition edition = drawing.getEdition();
			// Unlike loadStyleset, the folder comes from the drawing's own edition rather than
			// from a parameter.
			File stylesetDefaultFolder = EditionManager
					.getStylesetDefaultFolder(edition);
			URI fileURI = FileSystemTools.getRelativeURI(
					stylesetDefaultFolder, file);
			StyleSetReference stylesetReference = drawing
					.getStylesetReference();
			stylesetReference.setUri(fileURI);
			setStylesetChanged(false);
		}
	}

	private void setupStylesetFromDrawing() {
		EditionManager editionManager = EditionManager.getInstance();
		StyleSetReference stylesetReference = drawing.getStylesetReference();
		try {
			styleset = editionManager.loadStyleset(stylesetReference);
		} catch (LoadStylesException e) {
			// On a load failure the error is shown and the drawing gets an empty styleset, not
			// the one of a drawing set up before.
			JOptionPane.showMessageDialog(null, e.getMessage(),
					UIConstants.getInstance().errorString,
					JOptionPane.ERROR_MESSAGE);
			styleset = new StyleSet(drawing);
		}
		// Runs in both branches, so the style model always matches whatever styleset ended up
		// assigned.
		setupStyleset();
	}

	/**
	 * The drawing area may still be unset when this runs, hence the null check before repainting.
	 * The final setStylesetChanged(false) also notifies the title listeners.
	 */
	public void setupStyleset() {

		List<ScriptoriumStyle> styles = styleset.getStyles();
		stylesModel = new DefaultGenericSelectionModel<ScriptoriumStyle>(styles);

		DrawingArea drawingArea = getDrawingArea();
		if (drawingArea != null) {
			drawingArea.repaint();
		}

		pointsManager.reloadStyles();
		this.setStylesetChanged(false);
	}

	// DrawingNotifyListener

	@Override
	public void editionChanged(UndoableEdit undoEdit) {
		editionChanged = true;
		for (DrawingTitleListener listener : drawingListeners) {
			listener.drawingChanged();
		}
		pointsManager.updatePointPanel();
		if (undoEdit != null) {
			undoSupport.postEdit(undoEdit);
		}
		this.repaintMainWindow();
	}

	@Override
	public void resetEditionChanged() {
		this.editionChanged = false;
	}

	@Override
	public boolean isEditionChanged() {
		return editionChanged;
	}

	// Select/Draw mode

	@Override
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		DrawingArea drawingArea = getDrawingArea();
		drawingArea.setSelectMode(selectMode);
		drawingPalette.setSelectMode(selectMode);
	}

	private boolean isSelectMode() {
		return selectMode;
	}

	/**
	 * The size of the drawing area component, in its own units.
	 */
	@Override
	public Dimension2D getDrawingDimension() {
		DrawingArea drawingArea = getDrawingArea();
		return drawingArea.getSize();
	} 

	@Override
	public Iterable<ScriptoriumPoint> getPoints() {
		return this.pointsManager;
	}

	@Override
	public GenericSelectionModel<ScriptoriumShape> getShapesModel() {
		return this.shapesModel;
	}

	@Override
	public GenericSelectionModel<ScriptoriumPoint> getPointsModel() {
		return this.pointsManager.getPointsModel();
	}

	@Override
	public GenericSelectionModel<GlyphGroup> getGroupsModel() {
		return this.groupsModel;
	}

	@Override
	public void setPointPanel(PointPanel pointPanel) {
		this.pointsManager.setPointPanel(pointPanel);
	}

	@Override
	public void repaintMainWindow() {
		getDrawingArea().repaint();
		pointsManager.repaint();
		this.shapesArea.repaint();
		this.groupsArea.repaint();
	}

	/**
	 * Builds a new list of six wrappers, each around a fresh shape, on every call; the order here
	 * is the order callers receive.
	 */
	public static List<ShapeGUI> getShapeGUIs() {
		List<ShapeGUI> shapeGUIs = new ArrayList<ShapeGUI>();
		shapeGUIs.add(new ShapeGUI(new Line()));
		shapeGUIs.add(new ShapeGUI(new CircleByCenter()));
		shapeGUIs.add(new ShapeGUI(new Ellipse()));
		shapeGUIs.add(new ShapeGUI(new EllipseByPoints()));
		shapeGUIs.add(new ShapeGUI(new Arc()));
		shapeGUIs.add(new ShapeGUI(new Bezier()));
		return shapeGUIs;
	}

	// Consente il passaggio di informazioni relative agli stili

	@Override
	public GenericSelectionModel<ScriptoriumStyle> getStylesModel() {
		return this.stylesModel;
	}

	/**
	 * Throws if called before any styleset has been set up, because stylesModel is still null
	 * then.
	 */
	@Override
	public Iterator<ScriptoriumStyle> getStyles() {
		return this.stylesModel.iterator();
	}

	@Override
	public void reloadGrid() {
		DrawingArea drawingArea = getDrawingArea();
		drawingArea.drawGrid();
	}

	@Override
	public void setSelectedShape(ScriptoriumShape shape) {
		this.shapesModel.setSelectedItem(shape, true);
	}

	@Override
	public void selectedShape(ScriptoriumShape shape, boolean notify) {
		this.shapesModel.addSelectedItem(shape, notify);
	}

	@Override
	public void setSelectedPoint(ScriptoriumPoint point) {
		this.pointsManager.setSelectedItem(point, true);
	}

	@Override
	public void selectedPoint(ScriptoriumPoint point, boolean notify) {
		this.pointsManager.addSelectedItem(point, notify);
	}

	/**
	 * Clears both selections with notification, unlike unselectAllAction below, which updates the
	 * models silently.
	 */
	@Override
	public void unselectAll() {
		this.pointsManager.setSelectedItem(null, true);
		this.shapesModel.setSelectedItem(null, true);
	}
	
	/**
	 * The *Action methods update the models with notify false and tell SelectManager directly.
	 * postSelectionAction then refreshes the point panel and repaints.
	 */
	@Override
	public void selectShapeAction(ScriptoriumShape shape) {
		this.pointsManager.setSelectedItem(null, false);
		selectManager.setSelectedPoint(null);
		this.shapesModel.setSelectedItem(shape, false);
		selectManager.setSelectedShape(shape);
		postSelectionAction();
	}
	
	@Override
	public void selectPointAction(ScriptoriumPoint point) {
		this.shapesModel.setSelectedItem(null, false);
		selectManager.setSelectedShape(null);
		this.pointsManager.setSelectedItem(point, false);
		selectManager.setSelectedPoint(point);
		postSelectionAction();
	}
	
	@Override
	public void unselectAllAction() {
		this.pointsManager.setSelectedItem(null, false);
		selectManager.setSelectedPoint(null);
		this.shapesModel.setSelectedItem(null, false);
		selectManager.setSelectedShape(null);
		postSelectionAction();
	}

	/**
	 * Reads the old coordinates from the point itself, so it must be called before the point is
	 * actually moved.
	 */
	@Override
	public void recordPointMove(ScriptoriumPoint point, Point2D newPosition) {
		double oldX = point.getX();
		double oldY = point.getY();
		double newX = newPosition.getX();
		double newY = newPosition.getY();
		UndoableEdit effect = new MovePointEffect(point, oldX, oldY, newX, newY);
		this.undoSupport.postEdit(effect);
	}

	/**
	 * Only records the change; the caller must already have applied the new corners, as
	 * setSelectedLabelRect does.
	 */
	@Override
	public void recordChangePointLabelRectangle(ScriptoriumPoint point,
			double oldLlX, double oldLlY, double oldUrX, double oldUrY,
			double newLlX, double newLlY, double newUrX, double newUrY) {
		UndoableEdit effect = new ChangePointLabelRectangleEffect(point, oldLlX, oldLlY, oldUrX, oldUrY, newLlX, newLlY, newUrX, newUrY);
		this.undoSupport.postEdit(effect);
	}
	
	/**
	 * Does nothing until setUndoUI has supplied a UI.
	 */
	protected void refreshUndoRedo() {
		if (this.undoUI != null) {
			this.undoUI.updateUndoRedo(this.undoManager);
		}
	}

	/**
	 * UndoManager.undo throws CannotUndoException when there is nothing to undo; the refresh is
	 * then skipped because the exception propagates.
	 */
	public void undo() {
		this.undoManager.undo();
		this.refreshUndoRedo();
	}

	public void redo() {
		this.undoManager.redo();
		this.refreshUndoRedo();
	}

	@Override
	public ScriptoriumPoint getSelectedPoint() {
		return this.pointsManager.getSelectedItem();
	}
	
	@Override
	public List<ScriptoriumPoint> getSelectedPoints() {
		return this.pointsManager.getSelectedItems();
	}
	
	@Override
	public GlyphGroup getSelectedGroup() {
		return this.groupsModel.getSelectedElement();
	}

	/**
	 * Glyphs are added in list order, and an empty list yields an empty group. The name is the
	 * fixed text "new group", not taken from the message catalog.
	 */
	@Override
	public GlyphGroup addGroup(List<Glyph> glyphs) {
		GlyphGroup group = new GlyphGroup(drawing);
		group.setName("new group");
		for (Glyph glyph : glyphs) {
			group.addGlyph(glyph);
		}
		this.groupsModel.append(group);
		return group;
	}

	@Override
	public void removeGroup(GlyphGroup group) {
		this.groupsModel.removeElement(group);
	}

	/**
	 * The point exists in pointsManager and the layout is updated before the edit is posted, so
	 * undo listeners already see the new point.
	 */
	@Override
	public ScriptoriumPoint addPoint(double x, double y) {
		ScriptoriumPoint point = this.pointsManager.addPoint(x,y);
		UndoableEdit effect = new AddPointEffect(point, pointsManager);
		getDrawingArea().changeLayout();
		this.undoSupport.postEdit(effect);
		return point;
	}

	/**
	 * An unreferenced point is removed at once. A point some curve refers to is removed only if
	 * the user answers OK in the confirmation dialog.
	 */
	@Override
	public void removePoint(ScriptoriumPoint point) {
		boolean found = drawing.isPointReferred(point);
		if (!found) {
			rmPoint(point);
			getDrawingArea().changeLayout();
		} else {
			UIConstants uiConstants = UIConstants.getInstance();
			int option = JOptionPane.showConfirmDialog(null, 
					pointString
					+ " " + belongsString
					+ " " + curvesString
					+ " " + uiConstants.confirmString
					+ " " + removeString,
					uiConstants.warningString,
			        JOptionPane.OK_CANCEL_OPTION);
			if (option == JOptionPane.OK_OPTION) {
				rmPoint(point);
				getDrawingArea().changeLayout();
			}
		}
	}

	/**
	 * Removes first and then records, the mirror of addPoint.
	 */
	private void rmPoint(ScriptoriumPoint point) {
		pointsManager.removePoint(point);
		UndoableEdit effect = new RemovePointEffect(point, pointsManager);
		this.undoSupport.postEdit(effect);
	}

	/**
	 * Stores the image as a URI relative to the edition's default image folder. It replaces the
	 * drawing's background, loads the image into the area, then derives the exportable area from
	 * it.
	 */
	public void setBackgroundImage(File imageFile) {
		BackgroundImage backgroundImage = new BackgroundImage(drawing);
		Edition edition = drawing.getEdition();
		File imageDefaultFolder = EditionManager.getImageDefaultFolder(edition);
		URI imageUri = FileSystemTools.getRelativeURI(imageDefaultFolder, imageFile);
		backgroundImage.setUri(imageUri); 
		drawing.setBackgroundImage(backgroundImage);
		DrawingArea drawingArea = getDrawingArea();
		drawingArea.loadBackgroundImage(backgroundImage);
		setExportableAreaByBackground();
	}

	public void removeBackgroundImage() {
		drawing.removeBackgroundImage();
		DrawingArea drawingArea = getDrawingArea();
		drawingArea.unloadBackgroundImage(); 
	}

	/**
	 * Refuses with a warning when any group contains the shape. Otherwise it removes the shape by
	 * its position in the model, without posting an undo edit.
	 */
	@Override
	public void removeShape(ScriptoriumShape shape) {
		if (belongsToGroup(shape)) {
			UIConstants uiConstants = UIConstants.getInstance();
			JOptionPane.showMessageDialog(null, 
					shapeString
					+ " " + belongsString
					+ " " + groupsString
					+ " " + removeImpossibleString,
					uiConstants.warningString,
					JOptionPane.WARNING_MESSAGE);
		} else {
			int index = this.shapesModel.indexOf(shape);
			this.shapesModel.removeElementAt(index);
		}
	}

	/**
	 * Scans the groups in order and stops at the first one whose glyph list contains the shape,
	 * using List.contains and therefore equals.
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
	 * Asks once for all selected shapes. Each shape still goes through removeShape, so every
	 * grouped shape triggers its own warning and is kept.
	 */
	@Override
	public void removeSelectedShapes() {
		UIConstants uiConstants = UIConstants.getInstance();
		int option = JOptionPane.showConfirmDialog(null,
				undoImpossisbleString
				+ " " + uiConstants.confirmString 
				+ " " + wantRemoveString, 
				UIConstants.getInstance().warningString,
				JOptionPane.OK_CANCEL_OPTION);
		if (option == JOptionPane.OK_OPTION) {
			List<ScriptoriumShape> selectedShapes = getSelectedShapes();
			if (selectedShapes != null) {
				for (ScriptoriumShape selectedShape : selectedShapes) {
					removeShape(selectedShape);
				}
			}
		}
	}

	/**
	 * Switches to draw mode so that points picked next are appended to the new shape, which is
	 * appended to the list and selected with notification.
	 */
	@Override
	public ScriptoriumShape addShape(AbstractShape<?> innerShape) {
		setSelectMode(false);
		ScriptoriumShape shape = createShape(innerShape);
		this.shapesModel.append(shape);
		setSelectedShape(shape);
		return shape;
	}

	/**
	 * Inserts directly after prev without changing mode or selection; splitShape uses this to
	 * place the second half next to the original.
	 */
	public ScriptoriumShape addShape(AbstractShape<?> innerShape, ScriptoriumShape prev) {
		ScriptoriumShape shape = createShape(innerShape);
		this.shapesModel.addAfter(shape, prev);
		return shape;
	}

	/**
	 * The new inner shape comes from a ShapeCreateVisitor run on the old one. The reference at
	 * pointIndex is added to the new shape but not removed from the old, so both halves share it;
	 * with pointIndex 1, reference 1 ends one half and starts the other. The loop then moves the
	 * later references.
	 */
	@Override
	public void splitShape(int pointIndex) {
		ScriptoriumShape selectedShape = getSelectedShape();
		AbstractShape<?> oldShape = selectedShape.getShape();
		ShapeCreateVisitor visitor = new ShapeCreateVisitor();
		oldShape.accept(visitor);
		AbstractShape<?> newShape = visitor.getAbstractShape();
		addShape(newShape, selectedShape);
		List<PointReference> references = oldShape.getPointReferences();
		PointReference point = references.get(pointIndex);
		newShape.addPoint(point);
		for (int i = pointIndex+1; i < references.size(); i++) {
			point = references.get(i);
			newShape.addPoint(point);
			oldShape.removePoint(point);
		}
		// Splitting leaves the editor in select mode even though addShape may have been reached
		// from draw mode.
		setSelectMode(true);
	}

	@Override
	public ScriptoriumShape getShape(int index) {
		return shapesModel.get(index);
	}

	/**
	 * Starts with the selection radius as the bound and tightens it to each closer point, so ties
	 * keep the first point found. With radius 5 and points at distances 3 then 4, the first wins;
	 * with none under 5 the result is null.
	 */
	@Override
	public ScriptoriumPoint getNearestPoint(Point2D clickPoint) {
		ScriptoriumPoint nearestPoint = null;
		double distance = this.pointSelectionDistance;
		for (ScriptoriumPoint point : pointsManager) {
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
	 * When the point is accepted and the shape can take no more, the editor leaves draw mode. A
	 * rejected point returns false and leaves the mode unchanged.
	 */
	@Override
	public boolean addPointToShape(AbstractPointReference<?> point, ScriptoriumShape shape) {
		AbstractShape<?> innerShape = shape.getShape();
		boolean ok = innerShape.addPoint(point);
		if (ok && !innerShape.canAddPoint()) {
			this.setSelectMode(true);
		} 
		return ok;
	}

	/**
	 * Central dispatcher: it identifies the source model by identity and clears the other
	 * selections silently. postSelectionAction runs for every source, including unknown ones.
	 */
	@Override
	public void selectionChanged(GenericSelectionModel<?> source) {
		if (source == groupsModel) {
			// Selecting a group clears the point and shape selections, then the visitor selects
			// the group's glyphs; a null group is passed to the visitor as is.
			pointsManager.setSelectedItem(null, false);
			shapesModel.setSelectedItem(null, false);
			SelectGlyphVisitor visitor = new SelectGlyphVisitor(this);
			GlyphGroup selectedGroup = getSelectedGroup();
			visitor.visit(selectedGroup);
		} else if (source == shapesModel) {
			ScriptoriumShape selectedShape = getSelectedShape();
			pointsManager.setSelectedItem(null, false);
			selectManager.recordShapeSelection(selectedShape);
			groupsModel.setSelectedItem(null, false);
		} else if (source == pointsManager.getPointsModel()) {
			ScriptoriumPoint selectedPoint = getSelectedPoint();
			ScriptoriumShape selectedShape = getSelectedShape();
			// In select mode, or with no shape selected, the point becomes the selection. In draw
			// mode the point selection is cleared and the point is appended to the selected shape
			// instead.
			if (isSelectMode() || selectedShape == null) {
				shapesModel.setSelectedItem(null, false);
				selectManager.recordPointSelection(selectedPoint);
			} else {
				pointsManager.setSelectedItem(null, false);
				if (selectedPoint != null) {
					addPointToShape(selectedPoint, selectedShape);
				}
			}
			groupsModel.setSelectedItem(null, false);
		}
		postSelectionAction();
	}

	/**
	 * Safe to call before setup has assigned a drawing area, since the repaint is skipped then.
	 */
	private void postSelectionAction() {
		this.pointsManager.updateSelection();
		DrawingArea drawingArea = getDrawingArea();
		if (drawingArea != null) {
			drawingArea.repaint();
		}
	}

	@Override
	public ScriptoriumShape getSelectedShape() {
		return this.shapesModel.getSelectedElement() ;
	}

	@Override
	public List<ScriptoriumShape> getSelectedShapes() {
		return this.shapesModel.getSelectedElements() ;
	}

	@Override
	public ScriptoriumStyle getSelectedStyle() {
		ScriptoriumStyle style = 
			this.stylesModel.getSelectedElement();
		return style;
	}

	@Override
	public void setFocusToPointPanel() {
		this.pointsManager.setFocusToPanel();
	}

	@Override
	public void updatePointPanel(ScriptoriumPoint point) {
		this.pointsManager.updatePointPanel(point);
	}

	/**
	 * Label corners are stored relative to the point, and setFrameFromDiagonal orders the corners
	 * whichever way the drag went. For a point at (10,20) dragged from (15,30) to (5,25): the
	 * frame is x 5..15, y 25..30, so the lower-left offset is (-5,5) and the upper-right offset is
	 * (5,10).
	 */
	@Override
	public void setSelectedLabelRect(Point2D startPoint, Point2D endPoint) {
		Rectangle2D newRect = new Rectangle2D.Double();
		newRect.setFrameFromDiagonal(startPoint, endPoint);
		// Requires a selected point; with none, the corner reads below fail.
		ScriptoriumPoint selectedPoint = getSelectedPoint();
		double oldLlX = selectedPoint.getLabelLLCornerX();
		double oldLlY = selectedPoint.getLabelLLCornerY();
		double oldUrX = selectedPoint.getLabelURCornerX();
		double oldUrY = selectedPoint.getLabelURCornerY();
		double newLlX = newRect.getMinX() - selectedPoint.getX();
		double newLlY = newRect.getMinY() - selectedPoint.getY();
		double newUrX = newRect.getMaxX() - selectedPoint.getX();
		double newUrY = newRect.getMaxY() - selectedPoint.getY();
		selectedPoint.setLabelLLCornerX(newLlX);
		selectedPoint.setLabelLLCornerY(newLlY);
		selectedPoint.setLabelURCornerX(newUrX);
		selectedPoint.setLabelURCornerY(newUrY);
		// Recorded after the corners are applied, with the old values captured before any change
		// so the edit can restore them.
		recordChangePointLabelRectangle(selectedPoint, oldLlX, oldLlY, oldUrX, oldUrY, newLlX, newLlY, newUrX, newUrY);
	}
}
