/*
 * Binds a Drawing to its editor panels (points, shapes, groups, actions, drawing area and palette)
 * and keeps their selections, repaints and style set in step. Selection changes from the shapes,
 * points and groups models all come back through selectionChanged, which clears the other models
 * and records the choice in selectManager. Edits are posted through undoSupport into undoManager,
 * and editionChanged is the common hook that flags a change, notifies title listeners and
 * repaints. Compute actions are run in list order over the drawing's points to snap them and to
 * produce extra shapes. The constructor builds the history, and setup must run before any method
 * that touches the panels or models.
 */
package org.lanbenex.pelvadex.scriptorium.ndraft;

import java.awt.Shape;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import org.lanbenex.pelvadex.exceptions.InvalidValueException;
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
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.shapes.ShapeAdapter;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.ScriptoriumStyle;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSet;
import org.lanbenex.pelvadex.scriptorium.ecomponents.drawing.styles.StyleSetReference;
import org.lanbenex.pelvadex.scriptorium.ecomponents.visitors.SelectGlyphVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.OntologyInitialiser;
import org.lanbenex.pelvadex.scriptorium.gui.Preferences;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.AbstractDrawingDirector;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingPalette;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.DrawingTitleListener;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.MovePointEffect;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.UndoAdapter;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.GroupsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.groups.GroupsModelAdaptor;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointPanel;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.points.PointsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ActionsArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeCreateVisitor;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapeGUI;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapesArea;
import org.lanbenex.pelvadex.scriptorium.gui.drawings.shapes.ShapesModelAdaptor;
import org.lanbenex.pelvadex.scriptorium.ndraft.actions.ComputeAction;
import org.lanbenex.pelvadex.scriptorium.services.EditionManager;
import org.lanbenex.pelvadex.scriptorium.services.Highlighter;
import org.lanbenex.pelvadex.tools.MessageCatalog;
import org.lanbenex.pelvadex.ui.DefaultGenericSelectionModel;
import org.lanbenex.pelvadex.ui.GenericSelectionModel;
import org.lanbenex.pelvadex.ui.UIConstants;
import org.lanbenex.pelvadex.ui.panel.ListArea;

public class NDraftDrawingDirector extends AbstractDrawingDirector {
	private static final long serialVersionUID = 1L;

	/**
	 * Only repaint is called on this area here, so the wildcard type is enough.
	 */
	private ListArea<?> shapesArea;
	private ShapesModelAdaptor shapesModel;
	
	private GenericSelectionModel<ScriptoriumStyle> stylesModel;
	private DrawingPalette drawingPalette;
    
    /**
     * Set by editionChanged and cleared by resetEditionChanged; setup clears it last because
     * resetHistory passes through editionChanged and sets it.
     */
    private boolean editionChanged;
    /**
     * Changed only through setStylesetChanged, which also notifies every title listener on each
     * call, even when the value is the same.
     */
    private boolean stylesetChanged;
    
    private StyleSet styleset;
    
    /**
     * Every listener receives both drawingChanged from editionChanged and stylesetChanged from
     * setStylesetChanged.
     */
    private List<DrawingTitleListener> drawingListeners;
    
    // Localised messages
    private String pointString;
    private String actionString;
    private String shapeString;
    private String belongsString;
    private String curvesString;
    private String groupsString;
    
    /**
     * These translated words are joined with single spaces into the warning and confirmation texts
     * of removePoint, removeAction, removeShape and confirmUnoable.
     */
    private String removeString;
    private String removeImpossibleString;
    private String undoImpossisbleString;
    private String wantRemoveString;
    
    // History
    private NDraftUndoManager undoManager;
    /**
     * Every edit posted here goes to the UndoAdapter, which is built on undoManager.
     */
    private UndoableEditSupport undoSupport;
    
    // Mode
    private SelectManager selectManager;
    /**
     * When false and a shape is selected, a point chosen in the points model is appended to that
     * shape instead of being selected; addShape turns it off and addPointToShape turns it back on
     * once the shape is full.
     */
    private boolean selectMode;
    
    // Point by proximity
    private int pointSelectionDistance;
    
    // Glyph groups
    private GroupsArea groupsArea;
    private GroupsModelAdaptor groupsModel;
    
    // Action
    private ActionsArea actionsArea;
    
    
    /**
     * The distance is an exclusive bound in drawing coordinates for getNearestPoint; the undo
     * objects are built here, so resetHistory can run later in setup.
     */
    public NDraftDrawingDirector(int pointSelectionDistance){
		super();
		this.pointSelectionDistance = pointSelectionDistance;
		initLocale();
		drawingListeners = new ArrayList<DrawingTitleListener>();
		setupUndoSysyem();
	}
	
	/**
	 * Messages are loaded from the catalog named after this class, in the locale stored in the
	 * preferences.
	 */
	private void initLocale(){
		MessageCatalog catalog = new MessageCatalog();
		Preferences preferences = Preferences.getInstance();
		String locale = preferences.getProperty("locale");
		catalog.loadCatalog(getClass().getName(), locale);
		
		actionString = catalog.translate("action");
		pointString = catalog.translate("point");
		shapeString = catalog.translate("shape");
		belongsString = catalog.translate("belongs");
		curvesString = catalog.translate("curves");
		groupsString = catalog.translate("groups");
		removeString = catalog.translate("remove");
		removeImpossibleString = catalog.translate("removeImpossible");
		undoImpossisbleString = catalog.translate("undoImpossisble");
		wantRemoveString = catalog.translate("wantRemove");
	}
	
	/**
	 * The manager's limit caps the history at 20 edits, and selectManager is created here too,
	 * because the selection actions use it before any drawing is set.
	 */
	private void setupUndoSysyem(){
		undoManager = new NDraftUndoManager();
		undoManager.setLimit(20); // TODO: put it into preferences
		
		undoSupport = new UndoableEditSupport();
		// The adapter wraps undoManager and is the only listener on undoSupport, so posting an
		// edit and recording it in the history are one step.
		UndoAdapter undoAdapter = new UndoAdapter(undoManager);
		undoSupport.addUndoableEditListener(undoAdapter);
		
		selectManager = new SelectManager();
	}
    
    /**
     * The order of the steps matters: the style set needs drawing, setSelectMode needs drawingArea
     * and drawingPalette, and resetHistory repaints through shapesArea and groupsArea. It must
     * therefore come after all of them, followed by clearing the change flag and running the
     * actions.
     */
    @Override
    public void setup(Drawing drawing, PointsArea pointsArea, ShapesArea shapesArea, 
    		ActionsArea actionsArea, GroupsArea groupsArea, 
    		DrawingArea drawingArea, DrawingPalette drawingPalette){
    	// Base objects
    	this.setDrawing(drawing);
    	// Registers this director as the drawing's listener before any model is built on the
    	// drawing.
    	drawing.setListener(this);
    	this.setDrawingArea(drawingArea);
    	this.shapesArea = shapesArea;
    	this.actionsArea = actionsArea;
    	// Kept for repaintMainWindow, refreshHistoryWindow and handleHistorySave, and for the
    	// group lookups in belongsToGroup.
    	this.groupsArea = groupsArea;
    	
    	// Points
    	pointsManager.setDrawing(this, drawing, pointsArea);
    	
    	// Shapes
    	shapesModel = new ShapesModelAdaptor(drawing, this.shapesArea);
    	
    	// Styles
    	setupStylesetFromDrawing();
    	
    	// Groups
    	groupsModel = new GroupsModelAdaptor(drawing, this.groupsArea);
    	
        // Drawing palette
        this.drawingPalette = drawingPalette;
        
        // Select mode
        setSelectMode(true);
        
        // History init
        resetHistory();
        
        // Reset the change flag
        resetEditionChanged();
        
        // TODO (re-)build chains of points
        applyActions();
    }
    
    /**
     * Despite the name, listeners added here also receive drawingChanged from editionChanged.
     */
    @Override
    public void addStyleListener(DrawingTitleListener drawingListener){
    	this.drawingListeners.add(drawingListener);
    }

	@Override
	public StyleSet getStyleset() {
		return styleset;
	}
	
	/**
	 * The drawing's current style set reference is sent with each notice, so listeners see the
	 * reference as updated by loadStyleset or saveStyleset.
	 */
	@Override
	public void setStylesetChanged(boolean modified){
		this.stylesetChanged = modified;
		StyleSetReference stylesetReference = drawing.getStylesetReference();
		for (DrawingTitleListener listener : drawingListeners){
			listener.stylesetChanged(stylesetReference);
		}
	}
	
	@Override
	public boolean isStylesetChanged() {
		return stylesetChanged;
	}
	
	/**
	 * A null result from the manager leaves the current style set, its reference and the interface
	 * untouched.
	 */
	public void loadStyleset(Edition edition) {
		EditionManager editionManager = EditionManager.getInstance();
    	StyleSet newStyleset = editionManager.loadStyleset();
    	if (newStyleset != null){
    		this.styleset = newStyleset;
    		// Update the drawingReference (for the name of the stylesheet)
    		StyleSetReference styleSetReference = drawing.getStylesetReference();
    		// The reference stores the style set's file as a URI relative to the edition's default
    		// style set folder, not as an absolute path.
    		File file = styleset.getFile();
    		File stylesetDefaultFolder = EditionManager
					.getStylesetDefaultFolder(edition);
    		URI fileURI = FileSystemTools.getRelativeURI(
    				stylesetDefaultFolder, file);
    		styleSetReference.setUri(fileURI);
    		// Update the interface
    		setupStyleset();
    	}
	}
	
	/**
	 * The current file name, if any, is offered as the suggested name; a style set without a file
	 * is saved with no suggestion.
	 */
	public void saveStyleset() {
		String suggestedName = null;
		File file = styleset.getFile();
		if (file != null) {
			suggestedName = file.getName();
		}
		EditionManager manager = EditionManager.getInstance();
		boolean ok = manager.saveStyleset(styleset, true, suggestedName);
		if (ok){
			// The file is read again after a successful save, so the reference follows whatever
			// file the style set holds after saving.
			file = styleset.getFile();
	    	Edition edition = drawing.getEdition();
	    	File stylesetDefaultFolder = EditionManager
					.getStylesetDefaultFolder(edition);
	    	URI fileURI = FileSystemTools.getRelativeURI(
	    			stylesetDefaultFolder, file);
			StyleSetReference stylesetReference = drawing
					.getStylesetReference();
			stylesetReference.setUri(fileURI);
			// Clearing the flag also sends the updated reference to every title listener.
			setStylesetChanged(false);
		}
	}
	
	private void setupStylesetFromDrawing(){
		// Retrieve the style sheet
		EditionManager editionManager = EditionManager.getInstance();
		StyleSetReference stylesetReference = drawing.getStylesetReference();
		// On failure the error is shown and an empty styleset is used.
		try {
			styleset = editionManager.loadStyleset(stylesetReference);
		} catch (LoadStylesException e) {
			JOptionPane.showMessageDialog(null, e.getMessage(), 
					UIConstants.getInstance().errorString, 
					JOptionPane.ERROR_MESSAGE);
			styleset = new StyleSet(drawing);
		}
		// Runs on both the loaded and the fallback style set, so the styles model and flag are
		// rebuilt either way.
		setupStyleset();
	}

	/**
	 * A new selection model is built from the style list each time, so any style chosen in the
	 * previous model is dropped. The area check lets this run before a drawing area is set.
	 */
	public void setupStyleset(){
		// List styles
		List<ScriptoriumStyle> styles = styleset.getStyles();
		stylesModel = new DefaultGenericSelectionModel<ScriptoriumStyle>(styles);
		// Redraw the drawing area and reload the point styles
		DrawingArea drawingArea = getDrawingArea();
		if (drawingArea != null){
			drawingArea.repaint();
		}
		pointsManager.reloadStyles();
		// Not modified
		setStylesetChanged(false);
	}
	
	/**
	 * A null edit still flags the change, notifies listeners and repaints, but adds nothing to the
	 * history; the point panel is refreshed before the edit is posted.
	 */
	@Override
    public void editionChanged(UndoableEdit undoEdit){
    	// Flag it
    	editionChanged = true;
    	
    	// Notice listeners
    	for (DrawingTitleListener listener : drawingListeners){
    		listener.drawingChanged();
    	}
    	
    	// Redraw points
    	pointsManager.updatePointPanel();
    	
    	// Save undo edit
    	if (undoEdit != null){
    		undoSupport.postEdit(undoEdit);
    	}
    	
    	// Redraw
    	repaintMainWindow();
    }
    
    /**
     * Set edition flag to false
     */
    @Override
    public void resetEditionChanged() {
    	editionChanged = false;
    }
    
    /**
     * 
     * @return An indication of modifications to the drawing
     */
    @Override
    public boolean isEditionChanged() {
    	return editionChanged;
    }
    
    /**
     * Needs both drawingArea and drawingPalette to be set, which setup does before its first call
     * here.
     */
    @Override
    public void setSelectMode(boolean selectMode){
    	this.selectMode = selectMode;
    	DrawingArea drawingArea = getDrawingArea();
    	drawingArea.setSelectMode(selectMode);
    	drawingPalette.setSelectMode(selectMode);
    }
    
    private boolean isSelectMode(){
    	return selectMode;
    }
    
    /**
     * Returns the on-screen size of the drawing area component, as java.awt.Dimension is a
     * Dimension2D.
     */
    @Override
    public Dimension2D getDrawingDimension(){
    	DrawingArea drawingArea = getDrawingArea();
    	return drawingArea.getSize();
    }
    
    /**
     * Returns the points manager itself, so each iteration reflects the current points rather than
     * a copy.
     */
    @Override
    public Iterable<ScriptoriumPoint> getPoints(){
    	return pointsManager;
    }
    
    @Override
    public GenericSelectionModel<ScriptoriumShape> getShapesModel(){
    	return shapesModel;
    }
    
    @Override
    public GenericSelectionModel<ScriptoriumPoint> getPointsModel(){
    	return pointsManager.getPointsModel();
    }
    
    @Override
    public GenericSelectionModel<GlyphGroup> getGroupsModel(){
    	return groupsModel;
    }
    
    @Override
    public void setPointPanel(PointPanel pointPanel){
    	pointsManager.setPointPanel(pointPanel);
    }
    
    /**
     * Force a redrawing of all the components that include a graphical representation
     * of elements.
     */
    @Override
    public void repaintMainWindow(){
    	getDrawingArea().repaint();
		pointsManager.repaint();
		shapesArea.repaint();
		groupsArea.repaint();
    }
    
    /**
     * Builds fresh prototype shapes on every call, always the same six in the same order.
     */
    public static List<ShapeGUI> getShapeGUIs(){
    	List<ShapeGUI> shapeGUIs = new ArrayList<ShapeGUI>();
    	shapeGUIs.add(new ShapeGUI(new Line()));
    	shapeGUIs.add(new ShapeGUI(new CircleByCenter()));
    	shapeGUIs.add(new ShapeGUI(new Ellipse()));
    	shapeGUIs.add(new ShapeGUI(new EllipseByPoints()));
    	shapeGUIs.add(new ShapeGUI(new Arc()));
		shapeGUIs.add(new ShapeGUI(new Bezier()));
    	return shapeGUIs;
    }

	@Override
	public GenericSelectionModel<ScriptoriumStyle> getStylesModel() {
		return stylesModel;
	}
	
	/**
	 * Iterates the model built by the last setupStyleset, not the style set directly.
	 */
	@Override
	public Iterator<ScriptoriumStyle> getStyles(){
		return stylesModel.iterator();
	}
	
	/**
	 * Force a redrawing of the grid.
	 */
	@Override
	public void reloadGrid(){
		DrawingArea drawingArea = getDrawingArea();
		drawingArea.drawGrid();
	}
	
	/**
	 * Replaces the shape selection and notifies, while selectedShape below adds to it with the
	 * caller's choice of notification; the two point methods follow the same split.
	 */
	@Override
	public void setSelectedShape(ScriptoriumShape shape){
		shapesModel.setSelectedItem(shape, true);
	}
	
	@Override
	public void selectedShape(ScriptoriumShape shape, boolean notify){
		shapesModel.addSelectedItem(shape, notify);
	}
	
	@Override
	public void setSelectedPoint(ScriptoriumPoint point){
		pointsManager.setSelectedItem(point, true);
	}
	
	@Override
	public void selectedPoint(ScriptoriumPoint point, boolean notify){
		pointsManager.addSelectedItem(point, notify);
	}
	
	/**
	 * Clears points and shapes only; the group selection is left as it is.
	 */
	@Override
	public void unselectAll(){
		pointsManager.unselectAll();
		shapesModel.unselectAll();
	}
	
	/**
	 * These three actions clear the other kind of selection, so a shape and a point are never both
	 * selected through them. They pass false for notification, set selectManager directly and then
	 * redraw through postSelectionAction.
	 */
	@Override
	public void selectShapeAction(ScriptoriumShape shape){
		pointsManager.setSelectedItem(null, false);
		selectManager.setSelectedPoint(null);
		shapesModel.setSelectedItem(shape, false);
		selectManager.setSelectedShape(shape);
		postSelectionAction();
	}
	
	@Override
	public void selectPointAction(ScriptoriumPoint point){
		shapesModel.setSelectedItem(null, false);
		selectManager.setSelectedShape(null);
		pointsManager.setSelectedItem(point, false);
		selectManager.setSelectedPoint(point);
		postSelectionAction();
	}
	
	@Override
	public void unselectAllAction(){
		pointsManager.setSelectedItem(null, false);
		selectManager.setSelectedPoint(null);
		shapesModel.setSelectedItem(null, false);
		selectManager.setSelectedShape(null);
		postSelectionAction();
	}

	/**
	 * The old position is read from the point itself, so this must be called before the point is
	 * moved. The edit is only recorded here, not applied.
	 */
	@Override
	public void recordPointMove(ScriptoriumPoint point, Point2D newPosition){
		double oldX = point.getX();
		double oldY = point.getY();
		
		double newX = newPosition.getX();
		double newY = newPosition.getY();

		UndoableEdit effect = new MovePointEffect(point, oldX, oldY, newX, newY);
		undoSupport.postEdit(effect);
	}
	
	/**
	 * Only records the change; setSelectedLabelRect has already applied the new corners before
	 * calling this.
	 */
	@Override
	public void recordChangePointLabelRectangle(ScriptoriumPoint point,
			double oldLlX, double oldLlY, double oldUrX, double oldUrY,
			double newLlX, double newLlY, double newUrX, double newUrY) {
		UndoableEdit effect = new ChangePointLabelRectangleEffect(point, 
				oldLlX, oldLlY, oldUrX, oldUrY, newLlX, newLlY, newUrX, newUrY);
		undoSupport.postEdit(effect);
	}
	
	/**
	 * Nothing to undo is ignored silently, and the history tree is refreshed only after a
	 * successful undo; redo below works the same way.
	 */
	public void undo(){
		try {
			undoManager.undo();
			refreshHistoryWindow();
		}
		catch (CannotUndoException e) {
		}
	}
	
	private void refreshHistoryWindow() {
		actionsArea.fillHistoryTree();
	}
	
	public void redo(){
		try {
			undoManager.redo();
			refreshHistoryWindow();
		}
		catch (CannotRedoException e) {
		}
	}
	
	/**
	 * 
	 * @return The point that is selected in the points panel
	 */
	@Override
	public ScriptoriumPoint getSelectedPoint(){
		return pointsManager.getSelectedItem();
	}
	
	@Override
	public List<ScriptoriumPoint> getSelectedPoints(){
		return pointsManager.getSelectedItems();
	}
	
	@Override
	public GlyphGroup getSelectedGroup(){
		return groupsModel.getSelectedElement();
	}
	
	/**
	 * The group is always named "new group", takes the glyphs in list order (an empty list gives
	 * an empty group) and posts no undo edit.
	 */
	@Override
	public GlyphGroup addGroup(List<Glyph> glyphs){
		GlyphGroup group = new GlyphGroup(drawing);
		group.setName("new group");
		for (Glyph glyph : glyphs){
			group.addGlyph(glyph);
		}
		groupsModel.append(group);
		return group;
	}
	
	@Override
	public void removeGroup(GlyphGroup group){
		groupsModel.removeElement(group);
	}
	
	/**
	 * The point is added first, then the layout is updated and the add is recorded; editionChanged
	 * is not called here.
	 */
	@Override
	public ScriptoriumPoint addPoint(double x, double y){
		ScriptoriumPoint point = pointsManager.addPoint(x, y);
		UndoableEdit effect = new AddPointEffect(point, pointsManager);
		getDrawingArea().changeLayout();
		undoSupport.postEdit(effect);
		return point;
	}
	
	/**
	 * A point used by a shape is removed only after the user confirms, and only that path updates
	 * the layout afterwards.
	 */
	@Override
	public void removePoint(ScriptoriumPoint point){
		boolean found = drawing.isPointReferred(point);
		if (!found){
			rmPoint(point);
		}
		else {
			UIConstants uiConstants = UIConstants.getInstance();
			int option = JOptionPane.showConfirmDialog(null, pointString + " " 
					+ belongsString + " " + curvesString + " "
					+ uiConstants.confirmString + " " + removeString, 
					uiConstants.warningString, 
					JOptionPane.OK_CANCEL_OPTION);
			if (option == JOptionPane.OK_OPTION){
				rmPoint(point);
				getDrawingArea().changeLayout();
			}
		}
	}
	
	/**
	 * Removes first and then records, so the history entry describes a removal that has already
	 * happened.
	 */
	private void rmPoint(ScriptoriumPoint point){
		pointsManager.removePoint(point);
		UndoableEdit effect = new RemovePointEffect(point, pointsManager);
		undoSupport.postEdit(effect);
	}
	
	/**
	 * The image is stored as a URI relative to the edition's default image folder, then loaded
	 * into the area, after which the exportable area is set from the image.
	 */
	public void setBackgroundImage(File imageFile) {
		BackgroundImage backgroundImage = new BackgroundImage(drawing);
		Edition edition = drawing.getEdition();
		File imageDefaultFolder = EditionManager
				.getImageDefaultFolder(edition);
		URI imageUri = FileSystemTools.getRelativeURI(
				imageDefaultFolder, imageFile);
		backgroundImage.setUri(imageUri);
		drawing.setBackgroundImage(backgroundImage);
		DrawingArea drawingArea = getDrawingArea();
		drawingArea.loadBackgroundImage(backgroundImage);
		setExportableAreaByBackground();
	}
	
	public void removeBackgroundImage(){
		drawing.removeBackgroundImage();
		DrawingArea drawingArea = getDrawingArea();
		drawingArea.unloadBackgroundImage();
	}
	
	/**
	 * An action that another action refers to is refused with a warning. Otherwise it is removed
	 * and every point's snap is reset, but the remaining actions are not run again here.
	 */
	public void removeAction(ComputeAction action){
		if (isReferenced(action)){
			UIConstants uiConstants = UIConstants.getInstance();
			JOptionPane.showMessageDialog(null, 
					actionString + " " + removeImpossibleString, 
					uiConstants.warningString, 
					JOptionPane.WARNING_MESSAGE);
		}
		else {
			drawing.removeAction(action);
			// Reset the snap of the points
			resetPointsHistory();
			// Redraw
			repaintMainWindow();
		}
	}
	
	/**
	 * Stops at the first action that refers to the given one; an empty action list gives false.
	 */
	private boolean isReferenced(ComputeAction action){
		boolean referenced = false;
		List<ComputeAction> actions = drawing.getComputeActions();
		for (Iterator<ComputeAction> iterator=actions.iterator();
				!referenced && iterator.hasNext();){
			ComputeAction next = iterator.next();
			referenced = next.isReferenced(action);
		}
		return referenced;
	}
	
	private void resetPointsHistory(){
		for (ScriptoriumPoint point : pointsManager.getPointsModel()){
			point.resetSnap();
		}
	}
	
	/**
	 * A shape that is a glyph of any group is refused with a warning; otherwise it is removed by
	 * its index in the shapes model, with no undo edit posted.
	 */
	@Override
	public void removeShape(ScriptoriumShape shape){
		if (belongsToGroup(shape)){
			UIConstants uiConstants = UIConstants.getInstance();
			JOptionPane.showMessageDialog(null, 
					shapeString + " " + belongsString + " " + groupsString
					+ " " + removeImpossibleString, 
					uiConstants.warningString, 
					JOptionPane.WARNING_MESSAGE);
		}
		else {
			int index = shapesModel.indexOf(shape);
			shapesModel.removeElementAt(index);
		}
	}
	
	/**
	 * Scans groups in model order and stops at the first group whose glyph list contains the
	 * shape.
	 */
	private boolean belongsToGroup(ScriptoriumShape shape) {
		boolean found = false;
		GenericSelectionModel<GlyphGroup> groups = getGroupsModel();
		for (Iterator<GlyphGroup> iterator=groups.iterator();
				!found && iterator.hasNext();){
			GlyphGroup group = iterator.next();
			List<Glyph> glyphs = group.getGlyphs();
			found = glyphs.contains(shape);
		}
		return found;
	}
	
	/**
	 * confirmUnoable asks with OK and Cancel, and JOptionPane's OK_OPTION and YES_OPTION are both
	 * 0, so this test accepts the OK button. Shapes in a group are skipped one by one, with a
	 * warning for each.
	 */
	@Override
	public void removeSelectedShapes(){
		if (confirmUnoable() == JOptionPane.YES_OPTION){
			List<ScriptoriumShape> selectedShapes = getSelectedShapes();
			if (selectedShapes != null){
				for (ScriptoriumShape shape : selectedShapes){
					removeShape(shape);
				}
			}
		}
	}
	
	private int confirmUnoable(){
		UIConstants uiConstants = UIConstants.getInstance();
		int option = JOptionPane.showConfirmDialog(null, undoImpossisbleString 
				+ " " + uiConstants.confirmString + " " + wantRemoveString, 
				UIConstants.getInstance().warningString,
				JOptionPane.OK_CANCEL_OPTION);
		return option;
	}
	
	/**
	 * Select mode is switched off so that the points chosen next are added to this new shape,
	 * which is appended and selected with notification.
	 */
	@Override
	public ScriptoriumShape addShape(AbstractShape<?> innerShape){
    	setSelectMode(false);
    	ScriptoriumShape shape = createShape(innerShape);
    	shapesModel.append(shape);
    	setSelectedShape(shape);
    	return shape;
	}
	
	/**
	 * Inserts the new shape right after prev without touching the selection or the select mode.
	 */
	public ScriptoriumShape addShape(AbstractShape<?> innerShape, ScriptoriumShape prev){
		ScriptoriumShape shape = createShape(innerShape);
		shapesModel.addAfter(shape, prev);
    	return shape;
	}
	
	/**
	 * Needs a selected shape and a valid point index. The point at pointIndex is added to the new
	 * shape without being removed, so both shapes share it. Each later point is added to the new
	 * shape and removed from the old one.
	 */
	@Override
	public void splitShape(int pointIndex){
		ScriptoriumShape selectedShape = getSelectedShape();
		AbstractShape<?> oldShape = selectedShape.getShape();

		ShapeCreateVisitor visitor = new ShapeCreateVisitor();
		oldShape.accept(visitor);
		AbstractShape<?> newShape = visitor.getAbstractShape();
		
		addShape(newShape, selectedShape);
		
		List<PointReference> references = oldShape.getPointReferences();
		PointReference point = references.get(pointIndex);
		newShape.addPoint(point);
		for (int index=pointIndex + 1; index < references.size(); index++){
			point = references.get(index);
			newShape.addPoint(point);
			oldShape.removePoint(point);
		}
		
    	setSelectMode(true);
	}
	
	@Override
	public ScriptoriumShape getShape(int index){
    	return shapesModel.get(index);
    }
	
	/**
	 * Keeps the closest point strictly within the selection distance. With a distance of 5 and
	 * points 3 and 4 away, the first found wins, then the one 3 away replaces it. A point exactly
	 * 5 away is never chosen, equal distances keep the earlier point, and null means none is close
	 * enough.
	 */
	@Override
	public ScriptoriumPoint getNearestPoint(Point2D clickPoint){
		ScriptoriumPoint nearestPoint = null;
		double distance = pointSelectionDistance;
		for (ScriptoriumPoint point : pointsManager){
			double x = point.getX();
			double y = point.getY();
			double d  = clickPoint.distance(x, y);
			if (d < distance){
				nearestPoint = point;
				distance = d;
			}
		}
		return nearestPoint;
	}
    
    /**
     * Returns the inner shape's answer; once the shape accepts no more points, select mode is
     * restored so later clicks select points again.
     */
    @Override
    public boolean addPointToShape(AbstractPointReference<?> point, ScriptoriumShape shape){
    	AbstractShape<?> innerShape = shape.getShape();
    	boolean ok = innerShape.addPoint(point);
    	if (ok){
	    	// Unselect the shape if it cannot receive further points
	    	if (!innerShape.canAddPoint()){
	    		setSelectMode(true);
	    		}
    	}
    	return ok;
    }

	/**
	 * Selecting a group clears the point and shape selections and then selects the group's glyphs
	 * through the visitor. Selecting a shape clears the group selection and adds the shape's
	 * points to the point selection.
	 */
	@Override
	public void selectionChanged(GenericSelectionModel<?> source) {
		if (source == groupsModel){
			pointsManager.setSelectedItem(null, false);
	    	shapesModel.setSelectedItem(null, false);
			SelectGlyphVisitor visitor = new SelectGlyphVisitor(this);
			GlyphGroup selectedGroup = getSelectedGroup();
			visitor.visit(selectedGroup);
		}
		else if (source == shapesModel) {
			ScriptoriumShape selectedShape = getSelectedShape();
			selectManager.recordShapeSelection(selectedShape);
			groupsModel.setSelectedItem(null, false);
			if (selectedShape != null){
				AbstractShape<?> innerShape = selectedShape.getShape();
				for (ScriptoriumPoint point : getShapePoints(innerShape)){
					pointsManager.addSelectedItem(point, true);
				}
			}
		}
		else if (source == pointsManager.getPointsModel()){
			// Outside select mode with a shape selected, the chosen point is appended to that
			// shape and the point selection is cleared. Otherwise the shape selection is cleared
			// and the point is recorded.
			ScriptoriumPoint selectedPoint = getSelectedPoint();
			ScriptoriumShape selectedShape = getSelectedShape();
	    	if ( !isSelectMode() && (selectedShape != null) ){
	    		pointsManager.setSelectedItem(null, false);
	    		if (selectedPoint != null){
	    			addPointToShape(selectedPoint, selectedShape);
	    		}
	    	}
	    	else {
	    		shapesModel.setSelectedItem(null, false);
	    		
	    		selectManager.recordPointSelection(selectedPoint);
	    	}
			groupsModel.setSelectedItem(null, false);
		}
		postSelectionAction();
	}
	
	/**
	 * Updates the point display for the new selection, then repaints the area when one is set.
	 */
	private void postSelectionAction(){
		// Force redraw points
		pointsManager.updateSelection();
		
		// Trigger repaint of shape
		DrawingArea drawingArea = getDrawingArea();
		if (drawingArea != null){
			drawingArea.repaint();
		}
	}
	
	@Override
	public ScriptoriumShape getSelectedShape(){
    	return shapesModel.getSelectedElement();
    }
	
	@Override
	public List<ScriptoriumShape> getSelectedShapes(){
    	return shapesModel.getSelectedElements();
    }
    
    @Override
    public ScriptoriumStyle getSelectedStyle(){
    	return stylesModel.getSelectedElement();
    }
    
    @Override
    public void setFocusToPointPanel(){
		pointsManager.setFocusToPanel();
	}
    
    @Override
    public void updatePointPanel(ScriptoriumPoint point){
    	pointsManager.updatePointPanel(point);
    }

	/**
	 * Needs a selected point. setFrameFromDiagonal orders the corners, so the drag direction does
	 * not matter, and corners are stored relative to the point. For a point at (10,20) and a drag
	 * from (15,30) to (12,25), the corners become (2,5) and (5,10).
	 */
	@Override
	public void setSelectedLabelRect(Point2D startPoint, Point2D endPoint) {
		Rectangle2D newRect = new Rectangle2D.Double();
		newRect.setFrameFromDiagonal(startPoint, endPoint);
		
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
		
		recordChangePointLabelRectangle(selectedPoint,
				oldLlX, oldLlY, oldUrX, oldUrY,
				newLlX, newLlY, newUrX, newUrY);
	}

    /**
     * Only adds the action to the drawing; it is not run and no undo edit is posted.
     */
    public void appendAction(ComputeAction action){
		drawing.addAction(action);
	}
	
	public void applyActions(){
		Iterable<ScriptoriumPoint> drawingPoints = getPoints();
		Iterable<ComputeAction> actions = getComputeActions();
		applyActions(drawingPoints, actions);
	}
	
	/**
	 * Every point's snap is reset first, then the actions run in list order, each seeing all
	 * points and actions. A failing action shows a message and the loop goes on with the next one.
	 */
	public static void applyActions(Iterable<ScriptoriumPoint> drawingPoints,
			Iterable<ComputeAction> drawingActions){
		resetSnap(drawingPoints);
		for (ComputeAction action : drawingActions){
			try {
				action.execute(drawingPoints, drawingActions);
			} catch (InvalidValueException exc){
				// The highlighter renders the failing action, and later the offending point, as
				// plain text for the message.
				Highlighter highlighter = new Highlighter(OntologyInitialiser.NULL);
				highlighter.setDrawingPoints(drawingPoints);
				highlighter.setDrawingActions(drawingActions);
				action.accept(highlighter);
				String actionText = highlighter.getRawText();
				String value = exc.getValue();
				// The exception's value is read as a point reference number. If it has none, or
				// no point matches it, only the exception message is shown.
				ScriptoriumPoint point = value == null ? null : ShapeAdapter.getReferredItem(
						Integer.parseInt(value), drawingPoints);
				String excMessage;
				if (point == null) {
					excMessage = exc.getMessage();
				}
				else {
					point.accept(highlighter);
					String pointText = highlighter.getRawText();
					excMessage = "point " + pointText + " " 
							+ exc.getMessage();
				}
				// The <html> prefix makes the Swing dialog render the message as HTML.
				String message = "<html>impossible action " 
						+ actionText + ": " + excMessage + "</html>";
				JOptionPane.showMessageDialog(null, message);
			}
		}
	}
	
	private static void resetSnap(Iterable<ScriptoriumPoint> points){
		for (ScriptoriumPoint point : points){
			point.resetSnap();
		}
	}
	
	/**
	 * Empties the history, then posts one UndoAddComputeAction per existing action through
	 * editionChanged, so each action starts as a history entry. This also sets the change flag and
	 * notifies listeners.
	 */
	public void resetHistory(){
		undoManager.discardAllEdits();
		Iterable<ComputeAction> actions = drawing.getComputeActions();
		for (ComputeAction action : actions){
			UndoableEdit undoAction = new UndoAddComputeAction(this, 
					action, actions);
			editionChanged(undoAction);
		}
	}

	public NDraftUndoManager getUndoManager() {
		return undoManager;
	}
	
	/**
	 * Returns false only when the user cancels. If the next edit to undo is not the last edit,
	 * some edits are undone, and the user picks what to keep. "current stage" (0) resets the
	 * history to that edit, "final stage" (1) redoes up to the last edit, and any other answer,
	 * including closing the dialog, gives false.
	 */
	public boolean handleHistorySave(){
		boolean ok = true;
		Vector<UndoableEdit> edits = undoManager.getEdits();
		if (!edits.isEmpty()){
			UndoableEdit lastEdit = edits.get(edits.size() - 1);
			UndoableEdit undoEdit = undoManager.editToBeUndone();
			if (undoEdit != lastEdit){
				int option = JOptionPane.showOptionDialog(null, 
						"choose an option", 
						"Save current of final stage", 
						JOptionPane.YES_NO_OPTION, 
						JOptionPane.QUESTION_MESSAGE, null, 
						new String[]{"current stage", "final stage", "cancel"}, 
						null);
				if (option == 0){
					undoManager.resetTo(undoEdit);
				}
				else if (option == 1){
					undoManager.redoTo(lastEdit);
				}
				else {
					ok = false;
				}
				actionsArea.fillHistoryTree();
			}
		}
		return ok;
	}
	
	public void toggleOriginal() {
		DrawingArea drawingArea = getDrawingArea();
		drawingArea.toggleOriginal();
	}

	@Override
	public Iterable<Shape> getComputedShapes() {
		List<ComputeAction> actions = drawing.getComputeActions();
        Iterable<ScriptoriumPoint> points = getPoints();
		return getComputedShapes(points, actions);
	}
	
	/**
	 * Gives one shape per action whose computed shape is not null, in action order; an empty
	 * action list gives an empty list.
	 */
	public static Iterable<Shape> getComputedShapes(
			Iterable<ScriptoriumPoint> points, List<ComputeAction> actions) {
		List<Shape> computedShapes = new ArrayList<Shape>();
		for (ComputeAction action : actions) {
			Shape computedShape = action.computeShape(points, actions);
			if (computedShape != null) {
				computedShapes.add(computedShape);
			}
		}
		return computedShapes;
	}
}
